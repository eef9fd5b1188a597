/*
 * Shows a text item passed in by intent: the "text" extra goes to the description view, and the
 * "created_at" extra is reformatted into a readable date for the time view.
 */
package harding.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import harding.edu.bisonlive.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayTweet extends Activity {
	String[] descriptionFeed;
	TextView description;
	private Date date;
	TextView time;
	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter);        
        Intent sourceIntent = getIntent();
        String text_string = sourceIntent.getStringExtra("text");
        
        String time_string = sourceIntent.getStringExtra("created_at");
        // Pattern letters read English day and month names under Locale.US, while "+0000" holds no
        // letters, so it is matched as literal text rather than read as a zone.
        DateFormat dfm = new SimpleDateFormat("EEE MMM dd HH:mm:ss +0000 yyyy", Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM yyyy, hh:mm a");
        // On a ParseException the raw created_at text is shown unchanged; otherwise hh and a give
        // a 12-hour clock, so 14:05 becomes 02:05 PM.
        try { 
        	date = dfm.parse(time_string);
        	time_string = sdf.format(date);
        }
        catch(ParseException e) {
        	
        }
        
        descriptionFeed = sourceIntent.getStringArrayExtra("description");
		
        description = (TextView)findViewById(R.id.description);
        time = (TextView)findViewById(R.id.time);
        description.setText(text_string);
        time.setText(time_string);
	}

}
