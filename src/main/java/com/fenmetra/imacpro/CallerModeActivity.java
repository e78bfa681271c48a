/*
 * Runs a caller-mode maneuver sequence, showing one maneuver at a time with its title, image and
 * editable notes, stepped through by buttons or horizontal flings. The launching intent's maneuver
 * class, wind direction and year select the sequence: showStartOfSequence loads the saved batch
 * from a file named after them, or fills it from a matching XML resource when the batch is empty.
 * Buttons and flings both go through handleClickOrSwipeAndShowNextManeuver, which moves
 * mNextManeuverNumber, toggles the back button and opens CallerModeMenuActivity for a result after
 * the last maneuver. Notes are written back into the batch and saved when the keyboard's done or
 * enter action fires.
 */
package com.fenmetra.imacpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CallerModeActivity extends Activity {
	public static final String WIND_DIRECTION_KEY = "wind_direction";
	
	private static final String DEBUG_TAG = "Caller Mode Activity Log";
	/**
	 * Request code for the end-of-sequence menu; onActivityResult compares against it to tell that
	 * the menu has closed.
	 */
	private static final int OPEN_MENU = 10001;
	
	public static final String MANEUVER_CLASS_KEY = "maneuver_class";
	
	public static final String XML_TAG_MANEUVER = "maneuver";
	public static final String XML_TAG_MANEUVER_ATTRIBUTE_IMAGEURI = "imageUri";
	public static final String XML_TAG_MANEUVER_ATTRIBUTE_NOTES = "notes";
	public static final String XML_TAG_MANEUVER_ATTRIBUTE_NUMBER = "number";
	public static final String XML_TAG_MANEUVER_ATTRIBUTE_TITLE = "title";
	public static final String XML_TAG_MANEUVER_BLOCK = "maneuvers";
	
	/**
	 * Constant names travel as strings in intent extras, are rebuilt with valueOf and also form
	 * the batch file names, so renaming one breaks incoming extras and saved data.
	 */
	public enum ManeuverClass { BASIC, INTERMEDIATE, SPORTSMAN, ADVANCED, ALT_ADVANCED, UNLIMITED, ALT_UNLIMITED, INVITE };
	public enum WindDirection { LEFT, RIGHT };
	
	private Vibrator vibrator;
	
	private int year;
	
	/**
	 * Number of the maneuver on screen. It stays between 1 and 10, except
	 * briefly at 0 during a back swipe from the first maneuver.
	 */
	int mNextManeuverNumber = 1;
	
	private TextSwitcher mManeuverTitle;
	private ImageSwitcher mManeuverImage;
	private EditText mManeuverNotes;
	
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	private Animation fadeIn;
    private Animation fadeOut;
    private Animation endBump;
    
    
    /**
     * Set when the menu returns so that onResume keeps the current maneuver; cleared by
     * showStartOfSequence and by every backward step.
     */
    private boolean isEndOfSequence = false;
    
    /**
     * The framework calls onResume after onCreate, so this is also where the first maneuver is
     * loaded and shown; each later return to the front reloads the batch from storage unless the
     * flag is set.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	// restart the sequence unless returning from the end-of-sequence menu
    	if(!isEndOfSequence)
    		showStartOfSequence();
    }
    
    /**
     * onActivityResult is delivered just before onResume, so raising the flag here is what stops
     * onResume from resetting the sequence; the result code is ignored, so any way of leaving the
     * menu counts.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(requestCode == OPEN_MENU)
    		isEndOfSequence = true;
    }
    
    /**
     * Resets to maneuver 1 with the back button disabled, reloads the batch and draws maneuver 1,
     * the title via setCurrentText so it skips the switcher animation. The year must be read
     * first, since getBatchFilename and getBatchId both use it.
     */
    private void showStartOfSequence()
    {
    	isEndOfSequence = false;
    	
    	// retrieve year from launch intent
    	year = getIntent().getExtras().getInt("year");
    	
    	ImageButton backButton = (ImageButton) findViewById(R.id.Button_Back);
		backButton.setEnabled(false);
		
		int startingManeuverNumber = 1;
		mNextManeuverNumber = startingManeuverNumber;
		
		// load the saved batch
		mManeuvers = ManeuverBatch.load(this, getBatchFilename());
			
		// if the batch is empty, populate it from the XML file
		if (mManeuvers.size() == 0) {
			// A failed parse or a missing resource is only logged, leaving the batch empty or
			// partly filled; maneuvers absent from it are then simply not shown.
			try {
				initializeManeuverBatch();
				
			} catch (Exception e) {
				Log.e(DEBUG_TAG, "Loading initial maneuver batch failed", e);
			}
		}
		
		// show the first maneuver
		if (mManeuvers.containsKey(startingManeuverNumber)) {
			mManeuverTitle.setCurrentText(getManeuverTitle(startingManeuverNumber));
			mManeuverNotes.setText(getManeuverNotes(startingManeuverNumber));
			Uri image = Uri.parse(getManeuverImageUri(startingManeuverNumber));
			mManeuverImage.setImageURI(image);
		}
    }
    
	/** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
      
    	setContentView(R.layout.caller_mode);
    	
    	isEndOfSequence = false;
    	
    	vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    	
        // retrieve year from launch intent
    	year = getIntent().getExtras().getInt("year");
    	
    	mManeuverTitle = (TextSwitcher) findViewById(R.id.TextSwitcher_ManeuverTitle);
		mManeuverTitle.setFactory(new MyTitleSwitcherFactory());
    	
    	mManeuverImage = (ImageSwitcher) findViewById(R.id.ImageSwitcher_ManeuverImage);
		mManeuverImage.setFactory(new MyImageSwitcherFactory());
    	
    	mManeuverNotes = (EditText) findViewById(R.id.editText_notes);
    	
    	TextView.OnEditorActionListener  listener = new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView sender, int actionId, KeyEvent event) {
				
				// Because && binds tighter than ||, IME_ACTION_DONE alone triggers a save, while
				// an unspecified action, as sent for the enter key, saves only on its key-down
				// event so one press does not save twice. Returning true consumes every action,
				// including those that don't save.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event.getAction() == KeyEvent.ACTION_DOWN) {
					saveNotes();
		        }
		        return true;
			}
		};
		
    	slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
    	slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
    	slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
    	slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this,  R.anim.fade_out);
        endBump = AnimationUtils.loadAnimation(this, R.anim.end_bump);
        
			// Gesture detection
		gestureDetector = new GestureDetector(new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {					
				return gestureDetector.onTouchEvent(event);
			}
		};
        mManeuverNotes.setOnEditorActionListener(listener);
    }
    
    public void onBackButton(View v)
    {
    	vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
    	
    	mManeuverImage.setInAnimation(fadeIn);
        mManeuverImage.setOutAnimation(fadeOut);
    	
    	handleClickOrSwipeAndShowNextManeuver(false);
    }
    
    public void onNextButton(View v)
    {
    	vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
    	
    	mManeuverImage.setInAnimation(fadeIn);
        mManeuverImage.setOutAnimation(fadeOut);
    	
    	handleClickOrSwipeAndShowNextManeuver(true);
    }
    
	/**
	 * Moves one maneuver forward or back, updates the back button and displays the new number if
	 * the batch holds it. The back button is touched only when the number lands on 1 or 2, which
	 * covers every crossing of that boundary because the number changes by exactly one per call.
	 */
	public void handleClickOrSwipeAndShowNextManeuver(boolean showNextManeuver)
	{
		if(showNextManeuver)
			mNextManeuverNumber++;
		else {
			mNextManeuverNumber--;
			isEndOfSequence = false;
		}
			
		if(mNextManeuverNumber == 1) {
			ImageButton backButton = (ImageButton) findViewById(R.id.Button_Back);
			backButton.setEnabled(false);
		}
		else if(mNextManeuverNumber == 2) { 
			ImageButton backButton = (ImageButton) findViewById(R.id.Button_Back);
			backButton.setEnabled(true);
		}
		else if(mNextManeuverNumber > ManeuverBatch.MANEUVER_BATCH_SIZE) {
			
			// Stepping past the last maneuver clamps back to it and opens the menu; with a batch
			// size of N, next on N gives N+1, becomes N, and the code below redraws maneuver N
			// with animations cleared so the screen does not visibly change.
			mNextManeuverNumber = ManeuverBatch.MANEUVER_BATCH_SIZE;
			
			mManeuverImage.setInAnimation(null);
	        mManeuverImage.setOutAnimation(null);
	        
			
			// show menu activity
			Bundle extras = getIntent().getExtras();
			ManeuverClass mvrClass =  ManeuverClass.valueOf(
					extras.getString(MANEUVER_CLASS_KEY));
			WindDirection direction = WindDirection.valueOf(
					extras.getString(WIND_DIRECTION_KEY));
			
			Intent i = new Intent(this, CallerModeMenuActivity.class);
		    i.putExtra(MANEUVER_CLASS_KEY, mvrClass.toString());
		    i.putExtra(WIND_DIRECTION_KEY, direction.toString());
		    i.putExtra("year", year);
		    // reuse an existing menu activity instead of stacking a new one
		    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    // Started for a result so that onActivityResult sees OPEN_MENU when the menu closes
		    // and keeps this position.
		    startActivityForResult(i, OPEN_MENU);
		    
		    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		    
		}
		
		// Numbers outside the batch, such as 0 during a back fling from maneuver 1, leave the
		// screen untouched.
		if (mManeuvers.containsKey(mNextManeuverNumber)) {
			
			TextSwitcher titleTextSwitcher = (TextSwitcher) findViewById(R.id.TextSwitcher_ManeuverTitle);
			titleTextSwitcher.setText(getManeuverTitle(mNextManeuverNumber));
			
			mManeuverNotes.setText(getManeuverNotes(mNextManeuverNumber));
			
			ImageSwitcher maneuverImageSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcher_ManeuverImage);
			Uri image = Uri.parse(getManeuverImageUri(mNextManeuverNumber));
			maneuverImageSwitcher.setImageURI(image);
			
		}
	}
	
    
    
    private String getManeuverTitle(Integer maneuverNumber) {
    	String title = null;
    	    	
    	Maneuver curManeuver = mManeuvers.get(maneuverNumber);
		if (curManeuver != null) {
			title = curManeuver.mTitle;
		}
		
		return title;
    	
    }
    
    private String getManeuverNotes(Integer maneuverNumber) {
    	String notes = null;
    	    	
    	Maneuver curManeuver = mManeuvers.get(maneuverNumber);
		if (curManeuver != null) {
			notes = curManeuver.mNotes;
		}
		
		return notes;
    }
    
    
    private String getManeuverImageUri(Integer maneuverNumber) {
    	String uri = null;
    	    	
    	Maneuver curManeuver = mManeuvers.get(maneuverNumber);
		if (curManeuver !=null) {
			uri = curManeuver.mImageUri;
		}
		
		return uri;
    }
    
    
	ManeuverBatch mManeuvers;
	
	/**
	 * Builds the storage file name from the intent's class and direction plus the year field, so
	 * year must already be set. Years up to 2012 get no suffix: ADVANCED with LEFT gives
	 * ADVANCED_LEFT.dat, while year 2014 gives ADVANCED_LEFT_2014.dat.
	 */
	private String getBatchFilename() {
		Bundle extras = getIntent().getExtras();
		ManeuverClass mvrClass =  ManeuverClass.valueOf(
				extras.getString(MANEUVER_CLASS_KEY));
		WindDirection direction = WindDirection.valueOf(
				extras.getString(WIND_DIRECTION_KEY));
		
		String filename;
		
		if(year <= 2012)
			filename = mvrClass.name() + "_" + direction.name() + ".dat";

		else
			filename = mvrClass.name() + "_" + direction.name() + "_" + year + ".dat";

		return filename;
	}
	
	private int getResourceIdForName(String suffix)
	{
		// For year 2013 and suffix advanced_b this looks up the XML resource y2013_advanced_b;
		// getIdentifier returns 0 when no such resource exists.
		String fullResourceName = "y" + year + "_" + suffix;
		return getResources().getIdentifier(fullResourceName, "xml", getPackageName());
	}

	
	/**
	 * Maps class and direction to a year-specific XML resource, LEFT choosing the _b name and
	 * RIGHT the _c name. INVITE falls to the default branch and returns 0, which makes
	 * getResources().getXml fail; showStartOfSequence then logs the error.
	 */
	private int getBatchId() {
		Bundle extras = getIntent().getExtras();
		ManeuverClass mvrClass =  ManeuverClass.valueOf(
				extras.getString(MANEUVER_CLASS_KEY));
		WindDirection direction = WindDirection.valueOf(
				extras.getString(WIND_DIRECTION_KEY));
		
		int id = 0;
		
		switch (mvrClass)
		{
		case BASIC:
			if(direction == WindDirection.LEFT) {
				id = getResourceIdForName("basic_b");
			}
			else {
				id = getResourceIdForName("basic_c");
			}
			break;
		case INTERMEDIATE:
			if(direction == WindDirection.LEFT) {
				id = getResourceIdForName("intermediate_b");
			}
			else {
				id = getResourceIdForName("intermediate_c");
			}
			break;
		case SPORTSMAN:
			if(direction == WindDirection.LEFT) {
				id = getResourceIdForName("sportsman_b");
			}
			else {
				id = getResourceIdForName("sportsman_c");
			}
			break;
		case ADVANCED:
			if(direction == WindDirection.LEFT) {
				id = getResourceIdForName("advanced_b");
			}
			else {
				id = getResourceIdForName("advanced_c");
			}
			break;			
		case ALT_ADVANCED:
			if(direction == WindDirection.LEFT) {
				id = getResourceIdForName("alt_advanced_b");
			}
			else
				id = getResourceIdForName("alt_advanced_c");
			break;
		case UNLIMITED:
			if(direction == WindDirection.LEFT) {
				id = getResourceIdForName("unlimited_b");
			}
			else {
				id = getResourceIdForName("unlimited_c");
			}
			break;
		case ALT_UNLIMITED:
			if(direction == WindDirection.LEFT) {
				id = getResourceIdForName("alt_unlimited_b");
			}
			else {
				id = getResourceIdForName("alt_unlimited_c");
			}
			break;
		default:
			Log.d(DEBUG_TAG, "Unknown combination of maneuver class and wind direction!");
			
		}
		
		// return constant that links to respective maneuver XML
		return id;
	}
	
	/**
	 * Populates a maneuver batch from the XML resource for the current class and wind direction.
	 * 
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void initializeManeuverBatch() throws XmlPullParserException, IOException {

		// Walks the pull parser to the end of the document and adds one batch entry per maneuver
		// start tag, keyed by its number attribute; every other tag is skipped.
		XmlResourceParser maneuverBatch = getResources().getXml(getBatchId());
		
		while (maneuverBatch.next() != XmlResourceParser.END_DOCUMENT) {
			if(maneuverBatch.getEventType() == XmlResourceParser.START_TAG)
			{
				if (maneuverBatch.getName().equals(XML_TAG_MANEUVER)) {
					String maneuverNumber = maneuverBatch.getAttributeValue(null, XML_TAG_MANEUVER_ATTRIBUTE_NUMBER);
					// Integer.valueOf throws NumberFormatException for a missing or non-numeric
					// number attribute, ending the whole parse; showStartOfSequence catches and
					// logs it.
					Integer maneuverNum = Integer.valueOf(maneuverNumber);
					String maneuverTitle = maneuverBatch.getAttributeValue(null, XML_TAG_MANEUVER_ATTRIBUTE_TITLE);
					
					String maneuverImageUrl =maneuverBatch.getAttributeValue(null, XML_TAG_MANEUVER_ATTRIBUTE_IMAGEURI);
						
					String maneuverNotes = maneuverBatch.getAttributeValue(null, XML_TAG_MANEUVER_ATTRIBUTE_NOTES);
						
					mManeuvers.put(maneuverNum, new Maneuver(maneuverNum, maneuverTitle, maneuverImageUrl, maneuverNotes));
		
				}
			}
		}
		maneuverBatch.close();
	}
	
	private void hideKeyboard() {
	    // hide the soft keyboard.
	    InputMethodManager inputManager = 
	        (InputMethodManager)getSystemService(
	            Context.INPUT_METHOD_SERVICE
	        );
	    inputManager.hideSoftInputFromWindow(mManeuverNotes.getWindowToken(), 0);
	}
	
	/**
	 * Copies the edit text into the maneuver on screen, hides the keyboard and saves the whole
	 * batch; if no maneuver exists under the current number nothing happens and the keyboard stays
	 * open.
	 */
	private void saveNotes()
	{
		if (mManeuvers.containsKey(mNextManeuverNumber)) {
			String entry = mManeuverNotes.getText().toString();
			Maneuver currentManeuver = mManeuvers.get(mNextManeuverNumber);
			currentManeuver.mNotes = entry;

			hideKeyboard();
			
			mManeuvers.save(this);
		}
	}
    
    /** Class to handle custom flip animations for title. */
	private class MyTitleSwitcherFactory  implements ViewSwitcher.ViewFactory {

		/**
		 * Inflated against the switcher for its layout parameters but not attached; ViewSwitcher
		 * attaches the view itself and calls makeView once for each of its two children.
		 */
		public View makeView() {
			TextView myText = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.text_switcher_view, mManeuverTitle, false);
			return myText;
		}
		
	}
	
	   /** Class to handle custom flip animations for image. */
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
		
		public View makeView() {
            ImageView i = (ImageView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.image_switcher_view, mManeuverImage, false);
            return i;
        }
	}
	
	// for gesture control
    
    View.OnTouchListener gestureListener;
	private GestureDetector gestureDetector;
    /**
     * Fling limits in pixels and pixels per second: a fling counts only if it drifts no more than
     * 250 vertically and travels over 120 horizontally faster than 200, so a fling from x=400 to
     * x=250 at 300 with 40 of drift goes to the next maneuver.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	
	/**
	 * Touches reaching the activity go to the gesture detector, which calls back into
	 * MyGestureDetector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
  
                // right to left swipe
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	mManeuverImage.setInAnimation(slideLeftIn);
    		        mManeuverImage.setOutAnimation(slideLeftOut);
    		        
                    handleClickOrSwipeAndShowNextManeuver(true);
                } 
                // left to right swipe
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	mManeuverImage.setInAnimation(slideRightIn);
    		        mManeuverImage.setOutAnimation(slideRightOut);
                    handleClickOrSwipeAndShowNextManeuver(false);
                    // A back fling from maneuver 1 drops the number to 0, outside the sequence;
                    // stepping forward again returns to 1, disables the back button and plays the
                    // bump animation on the image instead of a slide.
                    if(mNextManeuverNumber < 1)
                    {
                    	mManeuverImage.setInAnimation(endBump);
        		        mManeuverImage.setOutAnimation(null);
                    	handleClickOrSwipeAndShowNextManeuver(true);
                    }
                }
            } catch (Exception e) {
                // ignore failed swipes
            }
            return false;
        }

    }
    

}
