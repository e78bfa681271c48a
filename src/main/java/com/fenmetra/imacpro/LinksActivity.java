/*
 * Shows a menu of link categories from a string-array resource and, on a tap, vibrates and opens
 * the in-app screen for that category: tips, web, world (the country list in
 * InternationalActivity) or unknowns.
 */
package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.fenmetra.imacpro.util.MainArrayAdapter;

public class LinksActivity extends ListActivity
{
	private Vibrator vibrator;
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.list_view);
      
      String[] values = getResources().getStringArray(R.array.links_array);

      setListAdapter(new MainArrayAdapter(this, values));
      
      vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
   }
   
   @Override
   protected void onListItemClick(ListView l, View v, int position, long id)
   {
      String item = (String) getListAdapter().getItem(position);
      Intent i;
      
      // Labels are matched exactly against these four literals, so the links_array entries must
      // read the same; a label that matches none of them does nothing. Each branch starts an
      // explicit intent for its activity and leaves this menu beneath it on the back stack.
      if (item.equals("Tips"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
      	  
      	  i = new Intent(this, TipsActivity.class);
      	  
          startActivity(i);
      }
      else if (item.equals("Web"))
    	  {
              vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
              
              i = new Intent(this, WebActivity.class);
        	
              startActivity(i);
    	  }
      else if (item.equals("World"))
	  {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          
          i = new Intent(this, InternationalActivity.class);
    	
          startActivity(i);
	  }
      else if (item.equals("Unknowns"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          
          i = new Intent(this, UnknownsMenuActivity.class);
    	
          startActivity(i);
      }
   }
}
