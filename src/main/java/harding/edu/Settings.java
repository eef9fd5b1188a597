/*
 * Preference screen loaded from R.xml.preferences, with click handlers for a sign-in/sign-out
 * entry and an About entry. The sign-in state comes from the username and password keys, with
 * "invalid" as the signed-out value, the same pair HuInfo writes. When signed out, the entry opens
 * UserLogin with the extra invokedBy set to "settings". When signed in, it offers a dialog that
 * resets both keys.
 */
package harding.edu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import harding.edu.bisonlive.R;

public class Settings extends PreferenceActivity {
    
	// Preference keys
	public static final String FONT_SIZE_PREFERENCE_KEY = "font_size";
    public static final String FONT_TYPE_PREFERENCE_KEY = "font_type";
    public static final String FONT_COLOR_PREFERENCE_KEY = "font_color";
    /**
     * About and user_signout are the only keys this class looks up; each must match an entry in
     * R.xml.preferences, since findPreference returns null otherwise.
     */
    public static final String ABOUT_PREFERENCE_KEY = "about";
    public static final String USER_SIGNOUT_PREFERENCE_KEY = "user_signout";
    public static final String USER_SIGNIN_PREFERENCE_KEY = "user_signin";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        
        // Get user and pass from preferences
    	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    		
    	// Handle sign out
        final Preference signOutPref = findPreference(USER_SIGNOUT_PREFERENCE_KEY);
        // The title shows the stored username when there is one; a missing or "invalid" username
        // turns the entry into Sign In.
        String chooser = prefs.getString("username", "invalid");
		if(chooser.equals("invalid")) {
			signOutPref.setTitle("Sign In");
			signOutPref.setSummary("Tap here to sign in");
		}
		else {
			signOutPref.setTitle(prefs.getString("username", "invalid"));
		}
        signOutPref.setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
	       	 @Override
		     public boolean onPreferenceClick(Preference preference) {
	       		 
	       		// Both values are read at click time rather than in onCreate, so a sign-in or
	       		// sign-out made elsewhere since then decides the branch.
	       		String user = prefs.getString("username", "invalid");
	        	String pass = prefs.getString("password", "invalid");
	        	// Both must be "invalid" to count as signed out; a username of "invalid" with any
	        	// other password goes to the sign-out dialog.
	        	if (user.equals("invalid") && pass.equals("invalid")) {
	        		Intent intent = new Intent(Settings.this, UserLogin.class);
	        		intent.putExtra("invokedBy", "settings");
	        		startActivity(intent);
	    		}
	        	else {
	       		 AlertDialog.Builder alert = new AlertDialog.Builder(Settings.this);
	       		 alert.setTitle("Sign Out");
	       		 alert.setMessage("Signing out will remove your HU information from this device. Do you want to sign out?");
	       		 alert.setIcon(R.drawable.alert_icon);
	       	    
	       	    // Add an ok button to the dialog that clears the stored credentials when users click Ok
	       		 alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
		        		// The entry's title and summary switch to Sign In at once, before both
		        		// keys are overwritten and committed.
		        		signOutPref.setTitle("Sign In");
		        		signOutPref.setSummary("Tap here to sign in");
		        		SharedPreferences.Editor ed = prefs.edit();
						ed.putString("username", "invalid");
						ed.putString("password", "invalid");
						ed.commit();
		        	}
		         });
		         
		      	//Add cancel button if user chooses not to sign out
		        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
		        		 
		        	}
		         });
		        alert.show();
			        
				}  
	       	    // Returning true marks the click as handled.
	       	    return true;
		     }
        });
        
        // Handle About message
        Preference aboutPref = findPreference(ABOUT_PREFERENCE_KEY);
        aboutPref.setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
	       	 @Override
		     public boolean onPreferenceClick(Preference preference) {
	       		 AlertDialog.Builder alert = new AlertDialog.Builder(Settings.this);
	       		 alert.setIcon(R.drawable.icon);
	       		 alert.setTitle("About");
	       		 // Fixed credit text, each line padded with leading spaces.
	       		 alert.setMessage("                 (C)Bison Live\n        All Rights Reserved 2011\n            Alex Morgan\n            Jamie Brooks\n              Sam Porter");
                 
	       		 	//Add ok button to close the dialog
		        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        	// Empty handler: the Ok button only closes the dialog.
		        	public void onClick(DialogInterface dialog, int whichButton) {

		        	}
		        	});
		        alert.show();
	       	    return true;
		     }
        });
        
    }
}
