package harding.edu;

import android.app.Activity;
import android.os.Bundle;

import harding.edu.bisonlive.R;

public class CampusMap extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campusmap);
	}
}
