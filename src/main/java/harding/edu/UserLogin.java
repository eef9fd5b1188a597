package harding.edu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import harding.edu.bisonlive.R;

import java.net.URISyntaxException;

public class UserLogin extends Activity {

	private EditText password;
	private EditText username;
	private String user;
	private String pass;
	private SharedPreferences mPrefs;
	private String url = "https://auth.example/services/service.php";
	private LoginTask task;
	
	/*
	 * This method is the Main method which is the first method to be called by OS
	 * while that particular Activity is launched
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);
		
		// get the username and password inputs
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
	}
	
	/*
	 * When submit button is clicked in user login screen, control comes here
	 */
	public void submitButtonClicked(View v) throws URISyntaxException {
		user = username.getText().toString();
		pass = password.getText().toString();	
		if(isNetworkAvailable()) {
			// authenticate
			task = new LoginTask();
			task.execute();
		}
		else {
			Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * This AsyncTask is used for validating user name and passwords, based on that 
	 * user will be logged into Bison Live
	 */
	private class LoginTask extends AsyncTask<Void, Void, String> {
		private  ProgressDialog mProgDialog;
		Login login = new Login(url, user, pass, false);
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgDialog = ProgressDialog.show(UserLogin.this,
					"Please wait...", "Loading...", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if(task != null){
								task.cancel(true);
							}
						}
					});
		}
			
		@Override
		protected String doInBackground(Void... params) {
			return login.LoginAuthentication();
		}	
		
		@Override
		protected void onPostExecute(String myresult) {
			mProgDialog.dismiss();
			
			if (myresult == null)
				Toast.makeText(getApplicationContext(),
					"Something is wrong. Please try again", Toast.LENGTH_SHORT).show();
			else if (myresult.equals("Invalid Login\n"))
				Toast.makeText(getApplicationContext(),
					"Please enter correct username and password", Toast.LENGTH_SHORT)
					.show();
			else {
				// store the current user and password in the Shared Preferences
				mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				SharedPreferences.Editor ed = mPrefs.edit();
				ed.putString("username", user);
				ed.putString("password", pass);
				ed.commit();
				
				// check if you came here from the Huinfo view or the Settings View
				String invokedBy=getIntent().getStringExtra( "invokedBy" );
				
				// if came from the huinfo view else came from settings view
				if (invokedBy == null) {
					// go to HuInfo view
					Intent intent = new Intent (UserLogin.this, HuInfo.class);
					startActivity(intent);
				}
				else {
					// go to Settings View 
					Intent intent = new Intent(UserLogin.this,Settings.class);
					startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			}
		}	
	}
	
	/*
	 * This method checks for the network availability 
	 * @return true if network is available 
	 */
	private boolean isNetworkAvailable() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;

	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni : netInfo) {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	    return (haveConnectedWifi || haveConnectedMobile);
	}

}
