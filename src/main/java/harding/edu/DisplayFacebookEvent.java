/*
 * Shows one event passed as intent extras: its name, a formatted start-to-end time, its location,
 * and a link button that opens the event's page. Times arrive in an ISO-like form and are
 * rewritten for display, and the raw strings are kept when parsing fails.
 */
package harding.edu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import harding.edu.bisonlive.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayFacebookEvent extends Activity {

	TextView name;
	TextView time;
	TextView location;
	Date startDate;
	public String link;
	
	public void onCreate (Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.facebook);
    	name=(TextView) this.findViewById(R.id.name);
    	time=(TextView) this.findViewById(R.id.time);
    	location=(TextView) this.findViewById(R.id.location);
    		
    	Intent sourceIntent= getIntent();
    	String name_string=sourceIntent.getStringExtra("name");
    	String start_time_string=sourceIntent.getStringExtra("start_time");
    	String end_time_string=sourceIntent.getStringExtra("end_time");
    	
    	// Parses only the local date and time; DateFormat.parse ignores trailing text such as an
    	// offset, so any zone is dropped.
    	DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM yyyy, hh:mm a");
    	SimpleDateFormat sdf2= new SimpleDateFormat("hh:mm a");

    	// The start becomes weekday, day, month, year and 12-hour time, and the end only its
    	// 12-hour time. If the start parses but the end does not, the start is shown formatted and
    	// the end raw.
    	try {
    		startDate=dfm.parse(start_time_string);
    		start_time_string=sdf.format(startDate);
    		startDate=dfm.parse(end_time_string);
    		end_time_string=sdf2.format(startDate);
    	} catch (ParseException e){
    		
    	}
    	
    	String location_string=sourceIntent.getStringExtra("location");
    	String id_string=sourceIntent.getStringExtra("id");
    	
    	if (name_string!=null){
    		name.setText(name_string);
    	}
    	// Time and location are set only when a name came through.
    	if (name_string!=null){
    		time.setText(start_time_string + " - " + end_time_string);
    	}
    	if (name_string!=null){
    		location.setText(location_string);
    	}
    	if(id_string!=null){
    		// LinkClicked relies on this value; without an id the link stays null.
    		link="http://www.facebook.com/events/"+id_string+"/";
    	}
    }
	
	public void LinkClicked(View vw){
	    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(this.link));
	    this.startActivity(intent);
	}
	

}
