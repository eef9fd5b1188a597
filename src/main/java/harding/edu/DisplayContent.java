/*
 * Shows one feed entry, chosen by position from the parallel title, description, image and link
 * arrays in the intent, with its image and an optional link button. onCreate picks a layout from
 * the message extra and starts ImageLoader. ImageLoader hides the button, downloads and scales the
 * image in the background, then fills every view on the UI thread. The link button is shown only
 * when the entry has a link, and LinkClicked opens that link in an external viewer.
 */
package harding.edu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import harding.edu.bisonlive.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DisplayContent extends Activity{
	String[] titleFeed;
	String[] descriptionFeed;
	String[] imageSource;
	public String[] link;
	TextView title;
	TextView description;
	ImageView image;
	Bitmap scaledImage;
    private int position;
    private String message;
    Button buttonLink;
    private ImageLoader task;
    
   
    public void onCreate (Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
     	Intent sourceIntent= getIntent();
    	// Defaults to 0 when the intent carries no position, since the field is still 0 here.
    	position=sourceIntent.getIntExtra("position", position);
     	titleFeed=sourceIntent.getStringArrayExtra("title");
     	descriptionFeed=sourceIntent.getStringArrayExtra("description");
     	imageSource=sourceIntent.getStringArrayExtra("imageSource");
     	link=sourceIntent.getStringArrayExtra("link");
     	message=sourceIntent.getStringExtra("message");
     	if (message!=null)
     	{
     		// Only the value "sports" selects the sports layout; any other message, or none, uses
     		// the link layout.
     		if (message.equals("sports")){
     			this.setContentView(R.layout.displaysportitem);
     		}
     		else this.setContentView(R.layout.displaythelinkitem); 
     	}
     	else this.setContentView(R.layout.displaythelinkitem);
     	title=(TextView) this.findViewById(R.id.title);
     	buttonLink=(Button) this.findViewById(R.id.link);
     	description=(TextView) this.findViewById(R.id.description);
     	image=(ImageView) this.findViewById(R.id.image);
     	
     	task=new ImageLoader();
     	task.execute();
     	
    }
    public void LinkClicked(View vw){
	    // Uses the same position as the displayed entry.
	    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(link[this.position]));
	    this.startActivity(intent);
    }
    
    private class ImageLoader extends AsyncTask <Void,Void,Void>{
    	private ProgressDialog mProgDialog;
    	
    	@Override
    	protected void onPreExecute(){
    		super.onPreExecute();
    		buttonLink.setVisibility(View.INVISIBLE);
    		mProgDialog =ProgressDialog.show(DisplayContent.this, "","Loading...", true);
    	}
    	
    	@Override
    	protected Void doInBackground(Void... params) {
    		try {
    			if (imageSource[position]!=null){
    				InputStream loadImg = (InputStream) new URL(imageSource[position]).getContent();
    				Bitmap bitmap= BitmapFactory.decodeStream(loadImg);
    				loadImg.close();
    				// Scales to a fixed 200 by 150 pixels regardless of aspect ratio, with
    				// filtering off.
    				scaledImage=Bitmap.createScaledBitmap(bitmap, 200, 150, false);
    			}
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}catch (IOException e) {
    			e.printStackTrace();
    		}
    		
    		return null;
    	}
    	
    	@Override
    	protected void onPostExecute(Void result){
    		mProgDialog.dismiss();
    		title.setText(titleFeed[position]);
    		description.setText(descriptionFeed[position]);
    		// Null when the entry has no image source or the download failed, which leaves the
    		// image view empty.
    		image.setImageBitmap(scaledImage);
    		if (link[position]==null)
    			buttonLink.setVisibility(View.INVISIBLE);
    		else buttonLink.setVisibility(View.VISIBLE);
    		
    	}
    }
}
