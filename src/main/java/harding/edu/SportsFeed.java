/*
 * Downloads the sports RSS feed off the UI thread, keeps only items whose description holds an
 * image tag, and lists their titles. onCreate starts the AsyncTask. Its doInBackground checks the
 * HTTP status and calls processOfParsing, which fills the arrays holder, and onPostExecute then
 * calls displayRss on the UI thread. Tapping a row sends every parallel array plus the row
 * position to DisplayContent. Failures show a toast and return to HardingBisonActivity through
 * onBackPressed.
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

public class SportsFeed extends Activity {

	private URL sportURL;
	arrays sportsFeed;
	TextView test;
	ListView lv;
	private TaskToParseSportsXMLFeeds task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports);
		lv = (ListView) findViewById(R.id.list);
		task = new TaskToParseSportsXMLFeeds();
		task.execute();
	}

	/**
	 * this is being called after parsing is done to display content in list view
	 */
	public void displayRss() {
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				sportsFeed.GetTitles()));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v,
					int position, long id) {
				Intent intent = new Intent(SportsFeed.this,
						DisplayContent.class);
				intent.putExtra("position", position);
				// The whole arrays are sent along with the position, so DisplayContent picks the
				// entry at that index; message names the feed the data came from.
				intent.putExtra("title", sportsFeed.GetTitles());
				intent.putExtra("description", sportsFeed.GetDescriptions());
				intent.putExtra("imageSource", sportsFeed.GetImageSources());
				intent.putExtra("link", sportsFeed.GetLinks());
				intent.putExtra("message", "sports");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * this is called inside a AsyncTask, This is used to parse the XML file into usuale format.
	 */
	public void processOfParsing() {
		try {
			DocumentBuilderFactory builder = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder db = builder.newDocumentBuilder();
			// Requests the body separately; the connection opened in doInBackground only checked
			// the status code.
			Document doc = db.parse(sportURL.openStream());
			doc.getDocumentElement().normalize();

			NodeList nodes = doc.getElementsByTagName("item");
			// Sized for every item, but only items that pass the filter below are stored, packed
			// from slot zero; slots past the last kept item stay null. Building it also resets the
			// static arrays.index cursor to 0.
			sportsFeed = new arrays(nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++) {
				Node item = nodes.item(i);
				if (item.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) item;

					NodeList title = element.getElementsByTagName("title");
					NodeList link = element.getElementsByTagName("link");
					NodeList category = element
							.getElementsByTagName("category");
					NodeList description = element
							.getElementsByTagName("description");

					// Each lookup takes the text of the first matching element's first child, so
					// every item needs title, link, category and description elements with
					// content.
					String tempLink = link.item(0).getChildNodes().item(0)
							.getNodeValue();

					String tempTitle = title.item(0).getChildNodes().item(0)
							.getNodeValue();

					String tempCategory = category.item(0).getChildNodes()
							.item(0).getNodeValue();

					String tempDesc = description.item(0).getChildNodes()
							.item(0).getNodeValue();

					int indexOfTagbr = tempDesc.indexOf("<br /><br />");
					int indexofndash = tempDesc.indexOf("&ndash;");
					int indexOfSrc = tempDesc.indexOf("src");
					int indexOfTagEnd = tempDesc.indexOf("/>");

					// Keeps an item only if its description has an image src, a '/>' tag end, and
					// an en dash entity or a double line break that marks where the text starts.
					if ((indexofndash != -1 || indexOfTagbr != -1)
							&& indexOfSrc != -1 && indexOfTagEnd != -1) {
						sportsFeed.SetLinks(tempLink, arrays.index);
						sportsFeed.SetTitles(tempTitle, arrays.index);
						sportsFeed.SetCategories(tempCategory, arrays.index);
						if (indexofndash != -1) {
							// Skips the seven-character &ndash; entity plus one more character;
							// this branch wins when both markers are present, and it leaves any
							// tags in place.
							String parsedDescText = tempDesc
									.substring(indexofndash + 8);
							sportsFeed.SetDescriptions(parsedDescText,
									arrays.index);
						} else if (indexOfTagbr != -1) {
							// Skips exactly the twelve characters of the double break, then strips
							// the remaining tags with a non-greedy match.
							String parsedDescText = tempDesc
									.substring(indexOfTagbr + 12);
							parsedDescText = parsedDescText.replaceAll(
									"\\<.*?>", "");
							sportsFeed.SetDescriptions(parsedDescText,
									arrays.index);
						}
						// Skips 'src' and the two characters after it, and stops two characters
						// before '/>'. For <img src="a.jpg" /> src is at 5 and '/>' at 17, giving
						// substring(10, 15), which is a.jpg.
						String parsedImageSrc = tempDesc.substring(indexOfSrc + 5,
								indexOfTagEnd - 2);
						sportsFeed.SetImageSources(parsedImageSrc,
								arrays.index);
						arrays.index++;
					}
				}
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// Toasts and navigation must run on the UI thread, because this method runs on the
			// task's background thread.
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
	/**
	 * this is being called inside processOfParsing method above. Parsing is done under AsyncTask
	 */
	@Override
	public void onBackPressed() {
		// Replaces the default back action: it brings HardingBisonActivity to the front, and
		// CLEAR_TOP removes the activities above an existing instance of it.
		startActivity(new Intent(this, HardingBisonActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * This is AsyncTask class to parse XML file. While parsing the progress bar displays loading.
	 */
	private class TaskToParseSportsXMLFeeds extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgDialog;
		
		/**
		 * A progress dialog class is called.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgDialog = ProgressDialog.show(SportsFeed.this,
					"please wait...", "Loading...", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (task != null) {
								// Passing true interrupts the background thread, and a cancelled
								// task gets onCancelled instead of onPostExecute, so the list is
								// never shown.
								task.cancel(true);
								onBackPressed();
							}

						}
					});
		}
		/**
		 * this is being called inside a AsyncTask, This is used to parse the XML file into usuale format.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				sportURL = new URL("http://feeds.example/rss.aspx");

				HttpURLConnection hConnection = (HttpURLConnection) sportURL.openConnection();
				// Only an HTTP 200 response is parsed; with any other status, sportsFeed stays
				// null.
				if (hConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					processOfParsing();
				}

			} catch (MalformedURLException me) {

				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Something is wrong. Please try again",
								Toast.LENGTH_SHORT).show();
						onBackPressed();
					}
				});
			} catch (IOException e) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Something is wrong. Please try again",
								Toast.LENGTH_SHORT).show();
						onBackPressed();
					}
				});
			}
			return null;
		}
		/**
		 * Once parsing done, this method is being called to display data on the list view.
		 */
		@Override
		protected void onPostExecute(Void result) {
			mProgDialog.dismiss();
			try {
				// If parsing never built sportsFeed, displayRss throws, and this catch turns that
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
