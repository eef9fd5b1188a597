/*
 * Shows the description at the given position from the description array passed in the intent.
 */
package harding.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import harding.edu.bisonlive.R;

public class DisplaySimpleContent extends Activity{
	TextView title;
	TextView description;
    private int position;
	
    public void onCreate (Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.displaysimplecontent);
     	Intent sourceIntent= getIntent();
    	// A missing position falls back to 0, the field's default, which selects the first
    	// description.
    	position=sourceIntent.getIntExtra("position", position);
     	String[] descriptionFeed=sourceIntent.getStringArrayExtra("description");
     	description=(TextView) this.findViewById(R.id.description);
     	description.setText(descriptionFeed[position]);
    }
}
