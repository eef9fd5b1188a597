/*
 * Fetches the campus news RSS feed in an AsyncTask and lists every item's title; tapping a row
 * opens DisplayContent with the parallel arrays and the row position. doInBackground sets
 * theLinkURL, checks for HTTP 200 and calls processOfParsing to fill theLink. onPostExecute then
 * dismisses the progress dialog and calls displayRss. Errors end in a toast and a return to
 * HardingBisonActivity.
 */
package harding.edu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import harding.edu.bisonlive.R;

import java.io.IOException;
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
import org.xml.sax.SAXException;

public class TheLinkWeb extends Activity {

	private URL theLinkURL;
	arrays theLink;
	TextView test;
	ListView lv;
	private ProgressDialog mProgDialog;
	boolean goBackButtonPressed = false;
	public TaskToParseThelinkXMLFeeds task;
	/**
	 * This method is the Main method which is the first method to be called by
	 * OS while that particular Activity is launched
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thelink);
		lv = (ListView) findViewById(R.id.list);
		task = new TaskToParseThelinkXMLFeeds();
		task.execute();
	}

	/**
	 * Here the parsed data is used which is stored in arrays class and pass it
	 * to the list view to display.
	 */
	private void displayRss() {
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				theLink.GetTitles()));
		lv.setClickable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Intent intent = new Intent(TheLinkWeb.this,
						DisplayContent.class);
				intent.putExtra("position", position);
				intent.putExtra("title", theLink.GetTitles());
				intent.putExtra("description", theLink.GetDescriptions());
				intent.putExtra("imageSource", theLink.GetImageSources());
				intent.putExtra("link", theLink.GetLinks());
				intent.putExtra("message", "thelink");
				startActivity(intent);
			}
		});
	}

	/**
	 * this is being called inside a AsyncTask, This is used to parse the XML
	 * file into usuale format.
	 */
	public void processOfParsing() {
		try {
			DocumentBuilderFactory builder = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder db = builder.newDocumentBuilder();
			Document doc = db.parse(theLinkURL.openStream());
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("item");
			// Also resets the static arrays.index cursor to 0, so slot numbers follow the order of
			// the items.
			theLink = new arrays(nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++) {
				Node item = nodes.item(i);
				if (item.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) item;
					NodeList title = element.getElementsByTagName("title");
					NodeList link = element.getElementsByTagName("link");
					NodeList description = element
							.getElementsByTagName("description");
					String tempLink = link.item(0).getChildNodes().item(0)
							.getNodeValue();
					String tempTitle = title.item(0).getChildNodes().item(0)
							.getNodeValue();
					String tempDesc = description.item(0).getChildNodes()
							.item(0).getNodeValue();

					int indexOfP = tempDesc.indexOf("p");
					int indexOfSrc = tempDesc.indexOf("src");
					int indexOfTagEnd = tempDesc.indexOf("/>");
					// Every element item gets its title and advances the cursor, so slots line up
					// with item order. Link, description and image are filled only for items that
					// pass the check below, and for the rest they stay null.
					theLink.SetTitles(tempTitle, arrays.index);
					// True when the description's first 'p' is its second character, as in a
					// description that opens with <p.
					if (indexOfP == 1) {
						theLink.SetLinks(tempLink, arrays.index);
						// Starts just after the '/' of the first '/>', so the text begins with
						// '>'. With no '/>', the start is 0 and the whole description is kept. The
						// passes strip tags, remove stray '>' characters, then strip tags again.
						String descParsed = tempDesc.substring(indexOfTagEnd + 1);
						descParsed = descParsed.replaceAll("\\<.*?>", "");
						descParsed = descParsed.replaceAll("\\>", "");
						descParsed = descParsed.replaceAll("\\<.*?>", "");
						theLink.SetDescriptions(descParsed, arrays.index);
						if (indexOfSrc != -1) {
							// For <p><img src="a.jpg" border="0" /> src is at 8 and '/>' at 31, so
							// substring(13, 29) gives a.jpg" border="0. The border check then cuts
							// two characters before 'border' at 7, which leaves a.jpg.
							String imgParsed = tempDesc.substring(indexOfSrc + 5,
									indexOfTagEnd - 2);
							if (imgParsed.indexOf("border") != -1)
								imgParsed = imgParsed.substring(0,
										imgParsed.indexOf("border") - 2);
							theLink.SetImageSources(imgParsed, arrays.index);
						} else {
							theLink.SetImageSources(null, arrays.index);
						}
					}
					arrays.index++;
				}
			}

		} catch (ParserConfigurationException | SAXException | IOException e) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(),
							"Something is wrong. Please try again", Toast.LENGTH_SHORT)
							.show();
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Brings HardingBisonActivity to the front in place of the default finish; CLEAR_TOP
		// removes the activities above an existing instance.
		startActivity(new Intent(this, HardingBisonActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * This class is used for background processing to XML feeds
	 */
	private class TaskToParseThelinkXMLFeeds extends
			AsyncTask<Void, Void, Void> {
		/**
		 * This will display the processing bar.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored on the activity so onPostExecute can dismiss it; cancelling the dialog
			// cancels the task and leaves the screen.
			mProgDialog = ProgressDialog.show(TheLinkWeb.this,
					"please wait...", "Loading...", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (task != null) {
								// Interrupts the background thread; after cancellation
								// onPostExecute is not called, so the list is not built.
								task.cancel(true);
								onBackPressed();
							}

						}
					});
		}

		/**
		 * This is background process where the parsing is done.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				theLinkURL = new URL(
						"http://campusnews.example/index.php?format=feed&type=rss");
				HttpURLConnection hConnection = (HttpURLConnection) theLinkURL.openConnection();
				// Only a 200 response is parsed. Otherwise, and after the silently caught
				// exceptions below, theLink stays null.
				if (hConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					processOfParsing();// parser is invoked here.
				}
			} catch (MalformedURLException me) {
			} catch (IOException e) {
			}
			return null;
		}

		/**
		 * If AsyncTask is cancelled, then the below method will be called.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * After doInBackground is completed this method will be called.
		 */
		@Override
		protected void onPostExecute(Void result) {
			mProgDialog.dismiss();
			try {
				// A theLink that was never built makes displayRss throw, and this catch turns that
				// into the error toast and a return to the main screen.
				displayRss();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Something is wrong. Please try again",
						Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
		}

	}
}
