/*
 * Posts the stored username and password to a grades service and shows the raw response body.
 * onCreate reads the credentials from default shared preferences and starts RetrieveGradesTask,
 * whose dialog covers the screen until doInBackground finishes. The body is stored in the
 * activity's content field and handed to onPostExecute. Cancelling the dialog or pressing back
 * goes to HuInfo.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GradesRequest extends Activity {
	
	private TextView result;
	private RetrieveGradesTask task;
	/**
	 * content is written by the background task and returned as its result; it starts null, which
	 * is what the screen receives when the request fails before any body is read.
	 */
	private String pass, content, user;
	private SharedPreferences mPrefs;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.pipeline);
		
		result = (TextView)findViewById(R.id.result);
        
		// Get user and pass from preferences
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		user = mPrefs.getString("username", "");
		pass = mPrefs.getString("password", "");
		
        task = new RetrieveGradesTask();
		task.execute();		
	}
	
	public void onBackPressed() {
		startActivity(new Intent(this, HuInfo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	
	
	private class RetrieveGradesTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog mProgDialog;
		
		protected void onPreExecute() {
			super.onPreExecute();
			mProgDialog = ProgressDialog.show(GradesRequest.this, "please wait...", "Loading...", true, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					 if(task != null) {
			        		// cancel(true) interrupts the running request; onPostExecute is then
			        		// not called, so this listener does the navigation itself.
			        		task.cancel(true);
			        		onBackPressed();
			        	}
					}		
			});
		}
		
		/**
		 * The parameter shadows the activity's content field; a null value here means the request
		 * threw before a body was read.
		 */
		@Override
		protected void onPostExecute(String content) {
			mProgDialog.dismiss();
			if (content == null)
				Toast.makeText(getApplicationContext(), "Something is wrong. Please try again", Toast.LENGTH_SHORT).show();
			result.setText(content);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Post the stored credentials and read back the grades page
			try {
			     // Create a new HttpClient and Post Header
			     DefaultHttpClient postClient = new DefaultHttpClient();
			     String url = "https://services.example/services/service2.php";
			     
			     HttpPost httpPost = new HttpPost(url);

			     // Add the credentials
			     List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			     nameValuePairs.add(new BasicNameValuePair("username", user));
			     nameValuePairs.add(new BasicNameValuePair("password", pass));
			     // Sent as a URL-encoded form with the two fields username and password.
			     httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			     
			     // Execute HTTP Post Request
			     HttpResponse response = postClient.execute(httpPost);
			     // The body is read whatever the HTTP status, so an error page is shown the same
			     // way as a grades page.
			     BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			     StringBuffer sb = new StringBuffer("");
			     String line = "";
			     String NL = System.getProperty("line.separator");
			     while ((line = in.readLine()) != null) {
			         // Each line gets the platform separator back, so the text ends with one
			         // trailing separator; an empty body gives an empty string, not null.
			         sb.append(line + NL);
			     }
			     in.close();
			     content = sb.toString();
			} 
			catch (ClientProtocolException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			// Both catch blocks fall through to here, returning whatever content already held,
			// which is null unless an earlier run set it.
			return content;
		}
		
	}

}
