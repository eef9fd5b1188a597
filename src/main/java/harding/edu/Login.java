package harding.edu;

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

/**
 * Posts a user's credentials, and for a people search the last name and e-mail too, to a service
 * and returns its reply. Blocking, so call it only off the UI thread.
 */
public class Login {
	private String url, user, pass, lastName, email, content;
	private boolean search;

	public Login(String url, String user, String pass, boolean search) {
		this(url, user, pass, null, null, search);
	}

	public Login(String url, String user, String pass, String lastName, String email, boolean search) {
		this.url = url;
		this.user = user;
		this.pass = pass;
		this.lastName = lastName;
		this.email = email;
		this.search = search;
	}

	/**
	 * Returns the reply with each line ended by "\n", or null when the request or the read throws.
	 */
	public String LoginAuthentication() {
		try {
			DefaultHttpClient postClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("username", user));
			nameValuePairs.add(new BasicNameValuePair("password", pass));
			if (search) {
				nameValuePairs.add(new BasicNameValuePair("lastName", lastName));
				nameValuePairs.add(new BasicNameValuePair("email", email));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = postClient.execute(httpPost);
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line + "\n");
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
		return content;
	}
}
