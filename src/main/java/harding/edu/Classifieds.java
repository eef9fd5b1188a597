/*
 * Downloads an RSS feed, parses each item's title and description into an arrays holder, and lists
 * the titles; tapping a row opens that item's description. ClassifiedsRssTask first checks that
 * the feed answers with HTTP 200, then calls processOfParsing on the background thread to fill
 * TheClassifieds. onPostExecute then calls displayRss, or shows an error toast when TheClassifieds
 * is still null.
 */
package harding.edu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import harding.edu.bisonlive.R;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Classifieds extends Activity {
	ListView lv;
	TextView Titles;
	/**
	 * Stays null until a parse gets far enough to size it, which is how onPostExecute detects
	 * failure.
	 */
	arrays TheClassifieds;
	TextView test;
	private URL classifiedsURL;
	// The feed this screen lists; PrayerRequest and ArtsEntertainment set their own.
	protected String feed = "http://www.harding.edu/feeds/classifieds.rss";
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rssfeed);
        lv = (ListView) findViewById(R.id.list);
         ClassifiedsRssTask task = new ClassifiedsRssTask();
         task.execute();
    }
    
    private void displayRss() {
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, TheClassifieds.GetTitles()));
        lv.setClickable(true);

        lv.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole title and description arrays with the tapped position;
                // DisplaySimpleContent picks the entry at that position.
                Intent intent=new Intent(Classifieds.this, DisplaySimpleContent.class);
                intent.putExtra("position", position);
                intent.putExtra("title", TheClassifieds.GetTitles());
                intent.putExtra("description", TheClassifieds.GetDescriptions());
                startActivity(intent);
            }
        });
    }

    /**
     * Needs classifiedsURL set first and blocks, so call it only from the background task. It
     * opens its own stream to fetch the body.
     */
    public void processOfParsing() {
    	try {
			DocumentBuilderFactory builder=DocumentBuilderFactory.newInstance();
			DocumentBuilder db=builder.newDocumentBuilder();
			// Never fetch external entities referenced by the feed
			db.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc=db.parse(classifiedsURL.openStream());
			// Merges adjacent text nodes so the first child of each title and description holds
			// the whole text.
			doc.getDocumentElement().normalize();

			NodeList nodes=doc.getElementsByTagName("item");
	
			// Sized by the number of item elements, so each item has a slot.
			TheClassifieds=new arrays(nodes.getLength());
			for( int i=0; i<nodes.getLength( );i++) { 
			    Node item=nodes.item(i);
			    if (item.getNodeType()==Node.ELEMENT_NODE) {
			    	Element element=(Element)item;
			    	NodeList title=element.getElementsByTagName("title");
			    	NodeList description=element.getElementsByTagName("description");
			    	
			    	// Takes the text of the first title element inside this item.
			    	String tempTitle=title.item(0).getChildNodes().item(0).getNodeValue();
			    	// Removes the entity text "&nbsp;" from descriptions.
			    	String tempDesc=description.item(0).getChildNodes().item(0).getNodeValue().replaceAll("\\&nbsp;",""); 
			    	// The slot comes from the static arrays.index counter, which advances after
			    	// each stored item rather than following i.
			    	TheClassifieds.SetTitles(tempTitle,arrays.index);
			    	TheClassifieds.SetDescriptions(tempDesc, arrays.index);
			    	arrays.index++;
			  	}
			} 
	
    	} catch (ParserConfigurationException e) {
    		e.printStackTrace();
    	} catch (SAXException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    private class ClassifiedsRssTask extends AsyncTask <Void,Void,Void>{
    	private ProgressDialog mProgDialog;
    	
    	@Override
    	protected void onPreExecute(){
    		super.onPreExecute();
    		
    		mProgDialog =ProgressDialog.show(Classifieds.this, "","Loading...", true);
    	}
    	
    	@Override
    	protected Void doInBackground(Void... params) {
    		
    		try {
				classifiedsURL=new URL(feed);
				// This connection is used only for the status check; the body is read by
				// processOfParsing.
				HttpURLConnection conn=(HttpURLConnection)classifiedsURL.openConnection();
				if (conn.getResponseCode()==HttpURLConnection.HTTP_OK) {
					// Any status other than 200, or an exception here, leaves TheClassifieds null.
					processOfParsing();
				}
			
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    		
    		return null;
    	}
    	
    	@Override
    	protected void onPostExecute(Void result){
    		mProgDialog.dismiss();
    		if (TheClassifieds == null)
    			Toast.makeText(getApplicationContext(), "Something is wrong. Please try again", Toast.LENGTH_SHORT).show();
    		else displayRss();
    		
    	}
    }

}
