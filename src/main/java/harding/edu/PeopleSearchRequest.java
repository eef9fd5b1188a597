/*
 * Collects a last name and an e-mail and starts FindPeople with both as intent extras.
 */
package harding.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import harding.edu.bisonlive.R;

public class PeopleSearchRequest extends Activity {
	 
	 private EditText lastName, email;

		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.peoplesearch);
	        lastName = (EditText)findViewById(R.id.lastName);
	        email = (EditText)findViewById(R.id.email);
	 }
	 
	 public void SearchClicked(View v) {
		 String lastname = lastName.getText().toString().trim();
		 // Only the part before @ is sent, and the toast shows that part back to the user.
		 String email = getEmail();
		 Toast.makeText(getApplicationContext(), email, Toast.LENGTH_LONG).show();
		 Intent intent = new Intent(this, FindPeople.class);
		 intent.putExtra("lastName", lastname);
		 intent.putExtra("email", email);
		 startActivity(intent);

	 }
	 
	 // Returns the entered e-mail without its domain part
	 private String getEmail() {
	        // The text is trimmed first, then cut at the first @, so " ab@cd@ef " gives "ab"; text
	        // without @ is returned whole, and empty input stays empty.
	        String email = this.email.getText().toString().trim();
	        if(email.contains("@")) {
	        	email = email.substring(0, email.indexOf("@"));      
	        }
	        return email;
	    }
}
