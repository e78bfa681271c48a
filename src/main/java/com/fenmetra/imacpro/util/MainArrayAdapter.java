/*
 * Builds the rows of the main menu lists, pairing each label with an icon chosen by its leading
 * text, the same way as the country adapter. The names array given to the superclass is kept for
 * direct indexing in getView, and a fresh row is inflated on each call.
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

public class MainArrayAdapter extends ArrayAdapter<String> {
	
	private final Activity context;
	private final String[] names;
	
	public MainArrayAdapter(Activity context, String[] names) {
		super(context,R.layout.icon_row_layout,names);
		this.context = context;
		this.names = names;
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		
		// Reference object to layout row icon_row_layout
		View rowView = inflater.inflate(R.layout.icon_row_layout, parent, false);
		
		// reference the components defined in the layout
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		// A label that matches no prefix keeps the icon as the layout inflated it.
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		
		// Grab the current name
		String s = names[position];
		
		// Set the name on the text view
		textView.setText(s);
		
		// Set the appropriate icon (if any) based on the string value of name.
		if (s.startsWith("Locations")) {
			// The prefix tests are case-sensitive and independent, so when two match, the last one
			// in this sequence sets the icon. "Contest Guidelines" and "IRPS Guidelines" need
			// their own tests because they do not start with "Guidelines".
			imageView.setImageResource(R.drawable.location_icon);
		}
		
		if (s.startsWith("Rules")) {
			imageView.setImageResource(R.drawable.rules_icon);
		}
		
		if (s.startsWith("Guidelines")) {
			imageView.setImageResource(R.drawable.text_icon);
		}
		
		if (s.startsWith("Checklist")) {
			imageView.setImageResource(R.drawable.checklist_icon);
		}
		
		if (s.startsWith("Contest Guidelines")) {
			imageView.setImageResource(R.drawable.text_icon);
		}
		
		if (s.startsWith("IRPS Guidelines")) {
			imageView.setImageResource(R.drawable.text_icon);
		}
		
		// This matches only labels that begin with ".pdf", not ones that end with it.
		if (s.startsWith(".pdf")) {
			imageView.setImageResource(R.drawable.pdf_icon);
		}
		
		if (s.startsWith("Caller")) {
			imageView.setImageResource(R.drawable.caller_icon);
		}
		
		if (s.startsWith("Video")) {
			imageView.setImageResource(R.drawable.video_icon);
		}
		
		if (s.startsWith("Text")) {
			imageView.setImageResource(R.drawable.text_icon);
		}
		
		if (s.startsWith("Trimming Chart")) {
			// "Trimming Chart" and "Aresti Dictionary" share pdf_icon, just as four prefixes share
			// text_icon.
			imageView.setImageResource(R.drawable.pdf_icon);
		}
		
		if (s.startsWith("Aresti Dictionary")) {
			imageView.setImageResource(R.drawable.pdf_icon);
		}
		
		if (s.startsWith("Web")) {
			imageView.setImageResource(R.drawable.links_icon);
		}
		
		if (s.startsWith("Tips")) {
			imageView.setImageResource(R.drawable.tips_icon);
		}
		
		if (s.startsWith("World")) {
			imageView.setImageResource(R.drawable.globe_icon);
		}
		
		if (s.startsWith("Unknowns")) {
			imageView.setImageResource(R.drawable.unknowns_icon);
		}
		
		if (s.startsWith("IMAC Financing")) {
			imageView.setImageResource(R.drawable.money_icon);
		}
		
		if (s.startsWith("Retry")) {
			imageView.setImageResource(R.drawable.retry_icon);
		}
		
		if (s.startsWith("Back")) {
			imageView.setImageResource(R.drawable.back_icon);
		}
		
		if (s.startsWith("Home")) {
			imageView.setImageResource(R.drawable.home_icon);
		}

		// The row is returned with its text set even when no icon matched.
		return rowView;
	}
}
