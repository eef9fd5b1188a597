/*
 * Shows one of two feeds in a single list: events from the Facebook Graph API or recent tweets
 * from the Twitter API. The facebook flag picks the source. On creation and on each switch, a
 * TaskToProcessCabEvents fills mylist or cabtweets off the UI thread, then calls displayRss on the
 * UI thread to turn that list into display strings and wire item clicks. The click handler reads
 * the same list by position, so displayed rows and list entries must stay in the same order. Load
 * and parse failures show a toast and return to the home screen through onBackPressed.
 */
package harding.edu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import harding.edu.bisonlive.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CabEvent extends Activity {
	
	ListView lv;
	String[] eventTitles;
	String[] tweetTitles;
	/**
	 * Parsed tweets. A new list replaces this one at the start of each Twitter load, so rows never
	 * mix results from two loads.
	 */
	ArrayList<Tweet> cabtweets=new ArrayList<Tweet>();
	/**
	 * Parsed events. A new list replaces this one at the start of each events load.
	 */
	ArrayList<Event> mylist=new ArrayList<Event>();
	private JSONObject result;
	TextView Text;
	private TaskToProcessCabEvents task;
	private TaskToProcessCabEvents taskFb;
	/**
	 * True while the events source is selected. The task, displayRss and the click handler all
	 * read it, so it must be set before a task starts.
	 */
	private boolean facebook=true;
	ImageView facebookview;
	ImageView twitterview;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cabevents);
        lv = (ListView) findViewById(R.id.list);
        facebookview=(ImageView) findViewById(R.id.events_id);
        twitterview=(ImageView) findViewById(R.id.tweets_id);
        // The first load shows events because facebook starts true.
        taskFb=new TaskToProcessCabEvents();
        taskFb.execute();
    }
    
    /**
     * Must run only after a task has filled the list for the current source, because the titles
     * are rebuilt from that list here.
     */
    private void displayRss(){
    	if (facebook){
    		getEventTitles();
    		//Adapt the List
    		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, eventTitles));
    	}
    	else{
    		getTweetTitles();
    		//Adapt the List
    		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, tweetTitles));
    	}
    	
    	lv.setOnItemClickListener(new OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
    			Intent intent=null;
    			// Row position indexes straight into the list the titles came from, since
    			// getEventTitles and getTweetTitles keep list order.
    			if (facebook)
    			{
    				intent=new Intent(CabEvent.this, DisplayFacebookEvent.class);
    				intent.putExtra("name", mylist.get(position).getName());
    				intent.putExtra("start_time", mylist.get(position).getStart_time());
    				intent.putExtra("end_time", mylist.get(position).getEnd_time());
    				intent.putExtra("location", mylist.get(position).getLocation());
    				intent.putExtra("id", mylist.get(position).getId());
    			}
    			else{
    				intent=new Intent(CabEvent.this, DisplayTweet.class);
    				intent.putExtra("text", cabtweets.get(position).getText());
    				intent.putExtra("created_at", cabtweets.get(position).getCreated_at());
    			}
    			startActivity(intent);
    		}
        });
    }
    
    /**
     * Blocks on the network, so it is called only from doInBackground. It returns the concatenated
     * body, or an empty string when the status is not 200 or the request throws; the caller's JSON
     * parse then fails and reports the error.
     */
    public String readTwitterFeed() {
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
        String url="https://api.twitter.com/1/statuses/user_timeline.json?include_entities=true&screen_name=HardingCab&count=25";
		HttpGet httpGet = new HttpGet(url);
		
		try {	
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				
				// Lines are joined without separators, which JSON parsing does not need.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e(CabEvent.class.toString(), "Failed to download file");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}
    
    @Override
    public void onBackPressed() {
    	Intent myhome=new Intent (CabEvent.this, HardingBisonActivity.class);
        // CLEAR_TOP reuses an existing home activity and drops the screens above it, so back does
        // not return here.
        myhome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myhome);
    	
    }
    
    /**
     * Acts only on an actual switch: it flips the flag, swaps the pressed icon and reloads.
     * Pressing the already selected source does nothing; TwitterClicked mirrors this.
     */
    public void FacebookClicked(View vw){
    	if (!facebook){
    		facebook=true;
    		facebookview.setImageResource(R.drawable.events_icon_push);
    		twitterview.setImageResource(R.drawable.tweets_icon);
    		taskFb=new TaskToProcessCabEvents();
            taskFb.execute();
    		
    	}
    }
    
    public void TwitterClicked(View vw){
    	if (facebook){
    		facebook=false;
    		facebookview.setImageResource(R.drawable.events_icon);
    		twitterview.setImageResource(R.drawable.tweets_icon_push);
    		task=new TaskToProcessCabEvents();
    		task.execute();
    	}
    }
    	
	/**
	 * Copies event names into eventTitles in list order; an empty list gives an empty array and a
	 * list view with no rows.
	 */
	private void getEventTitles() {
		ArrayList<String> MyTitles=new ArrayList<String>();
		for (int i=0; i<mylist.size(); i++)
		{
			MyTitles.add(mylist.get(i).getName());
		}
		eventTitles=MyTitles.toArray(new String[mylist.size()]);
	}

	private void getTweetTitles() {
		ArrayList<String> MyTitles=new ArrayList<String>();
		for (int i=0; i<cabtweets.size();i++)
		{
			MyTitles.add(cabtweets.get(i).getText());
		}
		tweetTitles=MyTitles.toArray(new String[cabtweets.size()]);
		
	}
   
    private class TaskToProcessCabEvents extends AsyncTask <Void,Void,Void>{
    	private ProgressDialog mProgDialog;
    	
    	@Override
    	protected void onPreExecute(){
    		super.onPreExecute();
    		
    		// Indeterminate and cancelable; cancelling stops the task and leaves this screen.
    		mProgDialog=ProgressDialog.show(
                    CabEvent.this, "please wait...", "Loading...", true, true,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            TaskToProcessCabEvents.this.cancel(true);
                            onBackPressed();
                        }
                    });
    		
    	}
		@Override
    	protected Void doInBackground(Void... params) {
    	
    		if(facebook){
    			// A fresh list each run. If a parse error happens part way through, it keeps the
    			// events added before the error.
    			mylist=new ArrayList<Event>();
    			String url="https://graph.facebook.com/HardingCAB/events?access_token=YOUR_ACCESS_TOKEN&expires_in=0&code=YOUR_AUTH_CODE";
    			MyJsonParser myparser=new MyJsonParser();
    			result=myparser.ParseMyObject(url);
    			if (result!=null){
    			try{
    				JSONArray FBevents = result.getJSONArray("data");
	    			
	    				//looping through all data
    					
	    				for (int i = 0; i < FBevents.length(); i++) {
	    	                JSONObject e = FBevents.getJSONObject(i);
	    	                // Storing each json item in variable
	    	                Event facebookEvent=new Event(e.getString("name"), e.getString("start_time"), e.getString("end_time"), e.getString("location"), e.getString("id"));
	    	                mylist.add(facebookEvent);
	    	            }
    					return null;
    			   }catch(JSONException e){
    					Log.e("log_tag","Error parsing data "+e.toString());
    					// Toasts and navigation must run on the UI thread, so they are posted from
    					// this background method.
    					runOnUiThread(new Runnable() {
    						public void run() {
    							Toast.makeText(getApplicationContext(),"Something is wrong. Please try again",
    									Toast.LENGTH_SHORT).show();
    							onBackPressed();
    						}
    					});
    			   }
    			}}

    		else{
    			cabtweets=new ArrayList<Tweet>();
    			String readTwitterFeed=readTwitterFeed();
    			try{
	    	        // An empty or non-array body throws here, and so does a missing text or
	    	        // created_at key; the broad catch handles both.
	    	        JSONArray jsonArray = new JSONArray(readTwitterFeed);
	    	        Log.i(CabEvent.class.getName(),"Number of entries " + jsonArray.length());
	    	        for (int i = 0; i < jsonArray.length(); i++) {
	    	            JSONObject jsonObject = jsonArray.getJSONObject(i);
	    	            Tweet mytweet= new Tweet(jsonObject.getString("text"),jsonObject.getString("created_at"));
	    	            cabtweets.add(mytweet);
	    	        }   	        
    			}
    			catch (Exception e){
    				runOnUiThread(new Runnable() {
    					public void run() {
    						Toast.makeText(getApplicationContext(),"Something is wrong. Please try again",
    								Toast.LENGTH_SHORT).show();
    						onBackPressed();
    					}
    				});
    			    
    			}
    		}
    		return null;
    	}
    	
    	@Override
    	protected void onPostExecute(Void result){
    		// Runs on the UI thread after either branch, including after an error, so displayRss
    		// shows whatever the list holds.
    		mProgDialog.dismiss();
    		try{
				 displayRss();
    		}
    		catch (Exception e){
    			Toast.makeText(getApplicationContext(),"Something is wrong. Please try again",
					    Toast.LENGTH_SHORT).show();
				onBackPressed();
    		}
    		
    	}
    }

}
