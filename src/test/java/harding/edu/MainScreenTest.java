package harding.edu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;

import harding.edu.bisonlive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void online() {
		Device.network(true);
	}

	static HardingBisonActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("harding.edu.bisonlive");
		assertEquals(HardingBisonActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(HardingBisonActivity.class, launcher).setup().get();
	}

	@Test
	public void mainScreenOpensFromTheLauncherEntry() {
		assertEquals("Sports", Device.text(launch(), R.id.sports_id));
	}

	@Test
	public void eachButtonOpensItsScreen() {
		HardingBisonActivity main = launch();
		int[] buttons = {R.id.sports_id, R.id.hu_id, R.id.thelink_id, R.id.settings_id, R.id.campusmap_id, R.id.cabevents_id};
		Class<?>[] screens = {SportsFeed.class, HuInfo.class, TheLinkWeb.class, Settings.class, CampusMap.class, CabEvent.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void networkButtonsWithoutNetworkShowToastAndOpenNothing() {
		HardingBisonActivity main = launch();
		Device.network(false);
		for (int button : new int[] {R.id.sports_id, R.id.thelink_id, R.id.cabevents_id}) {
			ShadowToast.reset();
			main.findViewById(button).performClick();
			assertEquals("No internet connection available", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void campusMapShowsItsPicture() {
		HardingBisonActivity main = launch();
		main.findViewById(R.id.campusmap_id).performClick();
		ImageView map = Device.next(main, CampusMap.class).findViewById(R.id.map_id);
		assertTrue(map.getDrawable().getIntrinsicWidth() > 0);
	}

	static Settings openSettings() {
		HardingBisonActivity main = launch();
		main.findViewById(R.id.settings_id).performClick();
		Settings settings = Device.next(main, Settings.class);
		Device.idle();
		return settings;
	}

	@Test
	public void settingsListsSignInWhileSignedOut() {
		Settings settings = openSettings();
		Preference entry = settings.findPreference(Settings.USER_SIGNOUT_PREFERENCE_KEY);
		assertEquals("Sign In", entry.getTitle());
		assertEquals(4, settings.getListView().getAdapter().getCount());
	}

	@Test
	public void fontChoiceIsStoredUnderItsKey() {
		openSettings().getListView().performItemClick(null, 1, 0);
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(sizes).clickOnItem(2);
		// The list closes itself through a post to its window, which Robolectric does not attach.
		sizes.dismiss();
		Device.idle();
		assertEquals("Large", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString(Settings.FONT_SIZE_PREFERENCE_KEY, null));
	}

	@Test
	public void aboutShowsItsDialog() {
		openSettings().getListView().performItemClick(null, 3, 0);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("About", shadowOf(about).getTitle());
	}
}
