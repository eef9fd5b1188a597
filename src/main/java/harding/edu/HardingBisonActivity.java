/*
 * Main menu screen: each public handler taking a View opens one section as a new activity.
 * SportsFeed, TheLinkWeb and CabEvent first require a connected Wi-Fi or mobile network and show a
 * toast instead when none is found. HuInfo, Settings and CampusMap open without that check.
 */
package harding.edu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import harding.edu.bisonlive.R;

public class HardingBisonActivity extends Activity {
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);          
       
    }
    
    public void sportsClicked(View v) {
    	if(isNetworkAvailable()) {
        	Intent intent = new Intent(HardingBisonActivity.this, SportsFeed.class);
        	startActivity(intent);
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void huInfoClicked(View v) {
    	Intent intent = new Intent(HardingBisonActivity.this, HuInfo.class);
    	startActivity(intent);
    }
   
    public void theLinkClicked(View v) {
    	if(isNetworkAvailable()) {
        	Intent intent = new Intent(HardingBisonActivity.this, TheLinkWeb.class);
        	startActivity(intent);
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void settingsClicked(View v) {
    	Intent intent = new Intent(HardingBisonActivity.this, Settings.class);
    	startActivity(intent);
    }
    
    public void mapClicked(View v) {
    	Intent intent = new Intent(HardingBisonActivity.this, CampusMap.class);
    	startActivity(intent);
    }
    
    public void cabEventsClicked(View v) {
    	if(isNetworkAvailable()) {
    		Intent intent = new Intent(HardingBisonActivity.this, CabEvent.class);
    		startActivity(intent);
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * Walks every NetworkInfo and returns true if any one whose type name is WIFI or MOBILE (case
     * ignored) is connected; connected networks with other type names, such as ETHERNET, count as
     * no connection.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        // For example, Wi-Fi disconnected and mobile connected gives true, while both disconnected
        // gives false.
        return haveConnectedWifi || haveConnectedMobile;
    }
    
    @Override
    public void onBackPressed() {
    	// Back only finishes this screen; HuInfo returns here by starting it with CLEAR_TOP.
    	finish();
    }
    
}
