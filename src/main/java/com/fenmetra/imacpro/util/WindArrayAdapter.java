/*
 * Supplies one list row per label, showing the label and, when it begins with Left or Right, the
 * matching arrow drawable. The array passed to the constructor is both the adapter's data and what
 * getView reads by position.
 */
package com.fenmetra.imacpro.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetra.imacpro.R;

/**
 * Wind direction rows, each with an arrow chosen from the start of its label.
 */
public class WindArrayAdapter extends ArrayAdapter<String> {
	
	/**
	 * Kept for its layout inflater, which getView needs and which only an Activity offers here.
	 */
	private final Activity context;
	private final String[] names;
	
	public WindArrayAdapter(Activity context, String[] names) {
		super(context,R.layout.wind_row_layout,names);
		this.context = context;
		this.names = names;
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row against parent without attaching it, so the row gets layout
		// parameters; convertView is not reused.
		LayoutInflater inflater = context.getLayoutInflater();
		
		// Reference object to layout row wind_row_layout
		View rowView = inflater.inflate(R.layout.wind_row_layout, parent, false);
		
		// reference the components defined in the layout
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		
		// Grab the current name
		String s = names[position];
		
		// Set the name on the text view
		textView.setText(s);
		
		// Set the arrow based on the string value of name.
		if (s.startsWith("Left")) {
			imageView.setImageResource(R.drawable.left_arrow);
		}
		
		// Checked separately from Left, but no label can start with both words; a label that
		// starts with neither keeps whatever icon the layout itself sets.
		if (s.startsWith("Right")) {
			imageView.setImageResource(R.drawable.right_arrow);
		}

		return rowView;
	}
}
