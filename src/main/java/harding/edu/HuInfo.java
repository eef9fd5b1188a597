/*
 * Hub screen whose buttons mostly open further screens. The string "invalid" stored under the
 * username key marks a signed-out user. onCreate reads it once into the user field to hide or show
 * the sign-out button and name, and the sign-out dialog writes it back. The chapel, grades and
 * people search handlers use it to send the user to UserLogin first. Every button handler except
 * sign-out needs a connected Wi-Fi or mobile network and otherwise shows a toast.
 */
package harding.edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import harding.edu.bisonlive.R;

public class HuInfo extends Activity {
	
	Button logout;
	TextView userTextView;
	private SharedPreferences mPrefs;
	private String user;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huinfo);
        logout = (Button)findViewById(R.id.logout_id);
    	userTextView = (TextView)findViewById(R.id.user);
    	// Get user from preferences
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// A missing key defaults to "invalid", so a device that never signed in counts as signed
		// out.
		user = mPrefs.getString("username", "invalid");
		
		if (user.equals("invalid")) {
			// INVISIBLE keeps the views' space in the layout while hiding them.
			logout.setVisibility(View.INVISIBLE);
	    	userTextView.setVisibility(View.INVISIBLE);	    	
		}
		else {
			logout.setVisibility(View.VISIBLE);
	    	userTextView.setVisibility(View.VISIBLE);
	    	userTextView.setText(user);
		}
        
    	logout.setOnClickListener(new View.OnClickListener() {
    		@Override
    	    public void onClick(View v) {
				// Create the dialog box and assign a title and a message
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(HuInfo.this);
				myAlertDialog.setTitle("Sign Out");
				myAlertDialog.setMessage("Signing out will remove your HU information from this device. Do you want to sign out?");
				myAlertDialog.setIcon(R.drawable.alert_icon);
				
				// Add an ok button to the dialog that clears the stored credentials when users click Ok
				myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Both keys get the marker, which is the pair Settings tests to choose
						// between sign-in and sign-out; user is updated too, so the gated buttons
						// go to UserLogin without this screen being recreated.
						SharedPreferences.Editor ed = mPrefs.edit();
						ed.putString("username", "invalid");
						ed.putString("password", "invalid");
						user = "invalid";
						// commit saves the change before returning.
						ed.commit();
						logout.setVisibility(View.INVISIBLE);
						userTextView.setVisibility(View.INVISIBLE);
					}
				});
				
				//Add cancel button if user chooses not to sign out
				myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					// Cancel has no action of its own; the dialog closes by itself.
					public void onClick(DialogInterface dialog, int whichButton) {						
					}
				});
				myAlertDialog.show();
				
    	    }
    	});
    }
	
	public void onBackPressed() {
		// super.onBackPressed finishes this screen, then the main menu is brought forward with
		// CLEAR_TOP, clearing any activities above it in the task.
		super.onBackPressed();
		startActivity(new Intent(this, HardingBisonActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	
	public void chapelClicked(View v) {
		if(isNetworkAvailable()) {
    		// Signed-out users go to UserLogin instead of ChapelRequest; the grades and people
    		// search handlers below follow the same rule.
    		if (user.equals("invalid")) {
    			Intent intent = new Intent(HuInfo.this, UserLogin.class);
        		startActivity(intent);
    		}
    		else {
    			Intent intent = new Intent(HuInfo.this, ChapelRequest.class);
        		startActivity(intent);
    		}
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
	}
	
	public void gradesClicked(View v) {
		if(isNetworkAvailable()) {
    		if (user.equals("invalid")) {
    			Intent intent = new Intent(HuInfo.this, UserLogin.class);
        		startActivity(intent);
    		}
    		else {
    			Intent intent = new Intent(HuInfo.this, GradesRequest.class);
        		startActivity(intent);
    		}
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
	}
	
	public void peopleSearchClicked(View v) {
		if(isNetworkAvailable()) {
    		if (user.equals("invalid")) {
    			Intent intent = new Intent(HuInfo.this, UserLogin.class);
        		startActivity(intent);
    		}
    		else {
    			Intent intent = new Intent(HuInfo.this, PeopleSearchRequest.class);
        		startActivity(intent);
    		}
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
	
	}
	
	/**
	 * Prayer, arts and classifieds need only a network, not a stored sign-in.
	 */
	public void prayerClicked(View v) {
		if(isNetworkAvailable()) {
    		Intent intent = new Intent(HuInfo.this, PrayerRequest.class);
     		startActivity(intent);
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
	}
	
	public void artClicked(View v) {
		if(isNetworkAvailable()) {
    		Intent intent = new Intent(HuInfo.this, ArtsEntertainment.class);
        	startActivity(intent);
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
	}
	
	public void classifiedsClicked(View v) {
		if(isNetworkAvailable()) {
    		Intent intent = new Intent(HuInfo.this, Classifieds.class);
        	startActivity(intent);
    	}
    	else {
		  Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
    	}
	
	}
	
	/**
	 * Same test as the main menu: true only when a network whose type name is WIFI or MOBILE
	 * reports connected.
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
        return haveConnectedWifi || haveConnectedMobile;
    }
    
}
