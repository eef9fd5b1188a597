package harding.edu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import harding.edu.bisonlive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void online() {
		Device.network(true);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static HuInfo huInfo() {
		return Device.open(MainScreenTest.launch(), R.id.hu_id, HuInfo.class);
	}

	/** Fills in the sign-in screen that from opened, submits it and waits for the service's answer. */
	private static UserLogin signIn(Activity from, String user, String pass) {
		UserLogin login = Device.next(from, UserLogin.class);
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(pass);
		ShadowToast.reset();
		Device.click(login, "Sign in");
		Device.until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	/** HU Info as it opens after a right sign-in from its chapel button. */
	private static HuInfo signedIn(HuInfo hu, String user, String pass) {
		hu.findViewById(R.id.chapel_id).performClick();
		return Device.next(signIn(hu, user, pass), HuInfo.class);
	}

	/** What a service screen shows once its reply has come. */
	private static String result(Activity from, int button, Class<? extends Activity> screen) {
		Activity shown = Device.open(from, button, screen);
		Device.until(() -> !Device.text(shown, R.id.result).isEmpty());
		return Device.text(shown, R.id.result);
	}

	@Test
	public void signedOutHuInfoSendsEachServiceToSignIn() {
		HuInfo hu = huInfo();
		assertEquals(View.INVISIBLE, hu.findViewById(R.id.user).getVisibility());
		assertEquals(View.INVISIBLE, hu.findViewById(R.id.logout_id).getVisibility());
		for (int button : new int[] {R.id.chapel_id, R.id.grade_id, R.id.search_id}) {
			hu.findViewById(button).performClick();
			assertEquals(UserLogin.class.getName(), shadowOf(hu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void wrongPasswordIsRefusedAndNothingStored() {
		HuInfo hu = huInfo();
		hu.findViewById(R.id.grade_id).performClick();
		UserLogin login = signIn(hu, "jsmith", "wrong");
		assertEquals("Please enter correct username and password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(prefs().contains("username"));
	}

	@Test
	public void rightSignInStoresThePairAndShowsTheName() {
		HuInfo hu = signedIn(huInfo(), "jsmith", "bison2012");
		assertEquals("jsmith", prefs().getString("username", null));
		assertEquals("bison2012", prefs().getString("password", null));
		assertEquals("jsmith", Device.text(hu, R.id.user));
		assertEquals(View.VISIBLE, hu.findViewById(R.id.user).getVisibility());
		assertEquals(View.VISIBLE, hu.findViewById(R.id.logout_id).getVisibility());
	}

	@Test
	public void chapelAndGradesShowTheSignedInStudentsRecords() {
		HuInfo hu = signedIn(huInfo(), "jsmith", "bison2012");
		assertEquals("Chapel absences this semester: 3\nAbsences allowed: 10\nLast recorded: Apr 16, 2012\n",
				result(hu, R.id.chapel_id, ChapelRequest.class));
		assertEquals("BNEW 112 The Life of Jesus: A\nCOMP 245 Data Structures: B+\nMATH 201 Calculus I: A-\n",
				result(hu, R.id.grade_id, GradesRequest.class));

		hu.findViewById(R.id.logout_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle();
		hu = signedIn(hu, "mjones", "lily7");
		assertEquals("Chapel absences this semester: 7\nAbsences allowed: 10\nLast recorded: Apr 12, 2012\n",
				result(hu, R.id.chapel_id, ChapelRequest.class));
		assertEquals("ENG 111 Composition I: B\nBIOL 121 Biology: A\n", result(hu, R.id.grade_id, GradesRequest.class));
	}

	private static String search(HuInfo hu, String lastName, String email) {
		PeopleSearchRequest search = Device.open(hu, R.id.search_id, PeopleSearchRequest.class);
		((EditText) search.findViewById(R.id.lastName)).setText(lastName);
		((EditText) search.findViewById(R.id.email)).setText(email);
		return result(search, R.id.submit, FindPeople.class);
	}

	@Test
	public void peopleSearchListsTheEntriesOfALastName() {
		HuInfo hu = signedIn(huInfo(), "mjones", "lily7");
		assertEquals("John Smith, jsmith@harding.edu, 501-279-0001\nAnna Smith, asmith2@harding.edu, 501-279-0002\n",
				search(hu, "smith", ""));
		assertEquals("No one matched your search\n", search(hu, "Nobody", ""));
	}

	@Test
	public void peopleSearchDropsTheEmailDomain() {
		assertEquals("Mary Jones, mjones@harding.edu, 501-279-0003\n", search(signedIn(huInfo(), "mjones", "lily7"), "", "mjones@harding.edu"));
	}

	@Test
	public void signOutFromHuInfoClearsThePairOnOkOnly() {
		HuInfo hu = signedIn(huInfo(), "jsmith", "bison2012");
		hu.findViewById(R.id.logout_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Device.idle();
		assertEquals("jsmith", prefs().getString("username", null));
		assertEquals(View.VISIBLE, hu.findViewById(R.id.user).getVisibility());

		hu.findViewById(R.id.logout_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertEquals("invalid", prefs().getString("username", null));
		assertEquals("invalid", prefs().getString("password", null));
		assertEquals(View.INVISIBLE, hu.findViewById(R.id.user).getVisibility());
		assertEquals(View.INVISIBLE, hu.findViewById(R.id.logout_id).getVisibility());
	}

	@Test
	public void settingsSignsInAndOut() {
		Settings settings = MainScreenTest.openSettings();
		settings.getListView().performItemClick(null, 0, 0);
		settings = Device.next(signIn(settings, "mjones", "lily7"), Settings.class);
		Device.idle();
		assertEquals("mjones", settings.findPreference(Settings.USER_SIGNOUT_PREFERENCE_KEY).getTitle());

		settings.getListView().performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertEquals("Sign In", settings.findPreference(Settings.USER_SIGNOUT_PREFERENCE_KEY).getTitle());
		assertEquals("invalid", prefs().getString("username", null));
	}
}
