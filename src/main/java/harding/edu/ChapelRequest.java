/*
 * Posts the saved username and password to a remote service as form fields and shows the raw
 * response text. onCreate reads both values from the default shared preferences, with an empty
 * string when unset, then starts a ChapelTask. The task shows a cancelable progress dialog,
 * performs the POST off the UI thread and hands the body to onPostExecute. A null body means the
 * request failed and triggers an error toast.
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

public class ChapelRequest extends Activity {
	private ChapelTask task;
	private String url="https://ccmsearcy.org/services/service.php";
	/**
	 * Loaded once in onCreate before the task starts, so preference changes take effect only when
	 * this screen is recreated.
	 */
	private String user, pass;
	private TextView result;
	private SharedPreferences mPrefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pipeline);
		
		result= (TextView) findViewById(R.id.result);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		user=mPrefs.getString("username", "");
		pass=mPrefs.getString("password", "");
		task=new ChapelTask();
		task.execute();
	}
	
	@Override
    public void onBackPressed() {
    	// Back always goes to HuInfo, clearing the screens above it, not to whichever screen
    	// opened this one.
    	Intent myhome=new Intent (ChapelRequest.this, HuInfo.class);
        myhome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myhome);
    	
    } 
	
	private class ChapelTask extends AsyncTask <Void,Void,String>{
    	private ProgressDialog mProgDialog;
    	
    	@Override
    	protected void onPreExecute(){
    		super.onPreExecute();
    		
    		mProgDialog=ProgressDialog.show(
                    ChapelRequest.this, "please wait...", "Loading...", true, true,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog cancels the running task and leaves the
                            // screen.
                            if (task != null){
                                task.cancel(true);
                                onBackPressed();
                            }
                        }
                    });
    		
    	}
		@Override
    	protected String doInBackground(Void... params) {
    		
    		try {	
    			DefaultHttpClient mHttpClient = new DefaultHttpClient();
    			HttpPost mHttpPost = new HttpPost(url);
    			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
    			nameValuePairs.add(new BasicNameValuePair("username", user));
    			nameValuePairs.add(new BasicNameValuePair("password", pass));
    			// Form-encodes the two pairs as the request body.
    			mHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    			HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        mHttpResponse.getEntity().getContent()));
                //Read the reponse
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // readLine strips line endings, so each line gets the platform separator back to
                // keep the response's line breaks in the text view.
                String NL = System.getProperty("line.separator");
                while ((line = in.readLine()) != null) {
                        sb.append(line + NL);
                }
                //close
                in.close();
                //Result
                return sb.toString();
    			
    		} catch (ClientProtocolException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		// Reached only after a network or protocol exception, which onPostExecute treats as
    		// failure.
    		return null;
    	}
    	
    	@Override
    	protected void onPostExecute(String content){
    		mProgDialog.dismiss();
    		// The text view is still given content after the toast.
    		if (content == null)
    			Toast.makeText(getApplicationContext(), "Something is wrong. Please try again", Toast.LENGTH_SHORT).show();
    		result.setText(content);
    		
    	}
    }
	

}
