/*
 * Runs a people search in the background and shows the text it returns. The last name and e-mail
 * come from the launching intent and the credentials from default shared preferences. All four go
 * into a Login object that SearchPeopleTask calls off the main thread. Pressing back or cancelling
 * the progress dialog returns to the search form.
 */
package harding.edu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import harding.edu.bisonlive.R;

public class FindPeople extends Activity {
	
	private String url = "https://services.example/services/service3.php";
	private String lastName, email, pass, user;
	private TextView result;
	private SearchPeopleTask task;
	private SharedPreferences mPrefs;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.pipeline);
		
		result = (TextView)findViewById(R.id.result);
		Intent sourceIntent = getIntent();
		lastName = sourceIntent.getStringExtra("lastName");
		email = sourceIntent.getStringExtra("email");
		
		// Get user and pass from preferences
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Missing keys give empty strings here, not the "invalid" marker that other screens write
		// on sign-out.
		user = mPrefs.getString("username", "");
		pass = mPrefs.getString("password", "");
		
		// The task must be built after the four fields are set, since its Login field captures
		// them when the task object is created.
		task = new SearchPeopleTask();
		task.execute();
        
	}
	
	public void onBackPressed() {
		startActivity(new Intent(this, PeopleSearchRequest.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	
	
	private class SearchPeopleTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog mProgDialog;
		Login login = new Login(url, user, pass, lastName, email, true);
	    
		protected void onPreExecute() {
			super.onPreExecute();
			mProgDialog = ProgressDialog.show(FindPeople.this, "please wait...", "Loading...", true, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					 // Cancelling the dialog cancels the task, so onPostExecute is skipped, and
					 // then navigates back to the search form.
					 if(task != null) {
			        		task.cancel(true);
			        		onBackPressed();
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
			// A null result raises a toast, and setText then leaves the view empty.
			if (myresult == null)
				Toast.makeText(getApplicationContext(), "Something is wrong. Please try again", Toast.LENGTH_SHORT).show();
			result.setText(myresult);
		}
		
	}

}
