/*
 * Shows a list of country names and, when one is tapped, vibrates briefly and opens a fixed web
 * address for that country in whatever app handles a view intent. onCreate loads the names from a
 * string-array resource into the list adapter and gets the vibrator service. onListItemClick reads
 * the tapped label back from that adapter and picks the address by comparing it against literal
 * country names, so the resource and those literals must stay in step.
 */
package com.fenmetra.imacpro;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.fenmetra.imacpro.util.InternationalArrayAdapter;

public class InternationalActivity extends ListActivity
{
	/**
	 * Set in onCreate and used by every matching click branch; clicks only arrive after onCreate
	 * has run, so it is assigned by then.
	 */
	private Vibrator vibrator;
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.list_view);
      
      // The order of this array sets the list order, and each entry is later compared verbatim in
      // onListItemClick, so renaming an entry here without changing the matching literal leaves
      // that row with no link.
      String[] values = getResources().getStringArray(R.array.countrys_array);

      setListAdapter(new InternationalArrayAdapter(this, values));
      vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
   }
   
   @Override
   protected void onListItemClick(ListView l, View v, int position, long id)
   {
      // The adapter was built from the string array, so the item at the tapped position is the
      // displayed label; the cast relies on the adapter returning that String.
      String item = (String) getListAdapter().getItem(position);
      Uri uriUrl;
      Intent launchBrowser;
      
      // Matching is exact and case-sensitive via String.equals; a label that matches none of the
      // branches falls through every test, and the tap does nothing, not even vibrate.
      if (item.equals("Argentina"))
      {
          // The duration comes from an integer resource, read in milliseconds by
          // Vibrator.vibrate(long); every branch here and in LinksActivity uses the same resource,
          // so changing it alters all of this button feedback.
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
      	  uriUrl = Uri.parse("http://imac-argentina.com.ar/public/");
          // ACTION_VIEW with an http URI lets the system choose the app that opens it; this list
          // stays on the back stack, so Back returns here.
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Australia"))
    	  {
              // Each branch below repeats the same three steps: vibrate, parse the address, start
              // the view intent. Only the address differs.
              vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          	  uriUrl = Uri.parse("http://www.scaleaeros.com.au/");
              launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
              startActivity(launchBrowser);
    	  }
      else if (item.equals("Brazil"))
	  {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.imacbrasil.com.br/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
	  }
      else if (item.equals("Canada"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.peneloperc.com/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Chile"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("https://www.facebook.com/profile.php?id=100000000000000&sk=info");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("China"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.mini-iac.cc/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Denmark"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.modelflyvning.dk/elite/kunstflyvning/imac-danmark.aspx");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Ireland"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://imac-ni.org.uk/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Israel"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.planesandmodels.co.il/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Mexico"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.imacmexico.net/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("New Zealand"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          // Unlike most entries, this address has no trailing slash; Uri.parse accepts either
          // form.
          uriUrl = Uri.parse("http://www.nzrcaa.co.nz");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Norway"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.mini-iac.no/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Spain"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.copacuadrangular.com/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("Sweden"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://www.mini-iac.se/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
      else if (item.equals("United Kingdom"))
      {
          vibrator.vibrate(getResources().getInteger(R.integer.button_vibrate_time));
          uriUrl = Uri.parse("http://imacuk.org/");
          launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
          startActivity(launchBrowser);
      }
   }
}
