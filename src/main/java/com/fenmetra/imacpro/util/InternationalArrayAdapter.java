/*
 * Builds list rows that pair each country name with a flag icon, chosen by how the name begins.
 * The same names array is passed to the superclass and kept here, so the positions handed to
 * getView index it directly.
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

public class InternationalArrayAdapter extends ArrayAdapter<String> {
	
	private final Activity context;
	private final String[] names;
	
	public InternationalArrayAdapter(Activity context, String[] names) {
		super(context,R.layout.icon_row_layout,names);
		this.context = context;
		this.names = names;
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		LayoutInflater inflater = context.getLayoutInflater();
		
		// Reference object to layout row icon_row_layout
		View rowView = inflater.inflate(R.layout.icon_row_layout, parent, false);
		
		// reference the components defined in the layout
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		// Unless a prefix below matches, the icon view is left as the layout inflated it.
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		
		// Grab the current name
		String s = names[position];
		
		// Set the name on the text view
		textView.setText(s);
		
		// Set the appropriate icon (if any) based on the string value of name.
		if (s.startsWith("Argentina")) {
			// Matching is by prefix and is case-sensitive, so a name such as "Canada East" still
			// gets flag_canada while "canada" gets no flag. The checks are separate ifs rather
			// than else-if, so if two prefixes matched one name the later one would win; none of
			// the current prefixes begins another.
			imageView.setImageResource(R.drawable.flag_argentina);
		}
		
		if (s.startsWith("Australia")) {
			imageView.setImageResource(R.drawable.flag_australia);
		}
		
		if (s.startsWith("Brazil")) {
			imageView.setImageResource(R.drawable.flag_brazil);
		}
		
		if (s.startsWith("Canada")) {
			imageView.setImageResource(R.drawable.flag_canada);
		}
		
		if (s.startsWith("Chile")) {
			imageView.setImageResource(R.drawable.flag_chile);
		}
		
		if (s.startsWith("China")) {
			imageView.setImageResource(R.drawable.flag_china);
		}
		
		if (s.startsWith("Denmark")) {
			imageView.setImageResource(R.drawable.flag_denmark);
		}
		
		if (s.startsWith("Ireland")) {
			imageView.setImageResource(R.drawable.flag_ireland);
		}
		
		if (s.startsWith("Israel")) {
			imageView.setImageResource(R.drawable.flag_israel);
		}
		
		if (s.startsWith("Mexico")) {
			imageView.setImageResource(R.drawable.flag_mexico);
		}
		
		if (s.startsWith("New Zealand")) {
			imageView.setImageResource(R.drawable.flag_new_zealand);
		}
		
		if (s.startsWith("Norway")) {
			imageView.setImageResource(R.drawable.flag_norway);
		}
		
		if (s.startsWith("Spain")) {
			imageView.setImageResource(R.drawable.flag_spain);
		}
		
		if (s.startsWith("Sweden")) {
			imageView.setImageResource(R.drawable.flag_sweden);
		}
		
		if (s.startsWith("United Kingdom")) {
			imageView.setImageResource(R.drawable.flag_united_kingdom);
		}

		return rowView;
	}
}
