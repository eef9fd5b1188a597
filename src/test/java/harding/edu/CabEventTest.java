package harding.edu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import harding.edu.bisonlive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CabEventTest {

	@Before
	public void online() {
		Device.network(true);
	}

	private static DisplayFacebookEvent event(int position) {
		CabEvent cab = Device.open(MainScreenTest.launch(), R.id.cabevents_id, CabEvent.class);
		Device.loaded(cab).performItemClick(null, position, position);
		return Device.next(cab, DisplayFacebookEvent.class);
	}

	private static int picture(CabEvent cab, int id) {
		return shadowOf(((ImageView) cab.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void waitForFirst(ListView list, String title) {
		Device.until(() -> list.getAdapter() != null && title.equals(list.getAdapter().getItem(0)));
	}

	@Test
	public void eventsListOpensAnEventWithItsTimesAndPage() {
		CabEvent cab = Device.open(MainScreenTest.launch(), R.id.cabevents_id, CabEvent.class);
		assertEquals(3, Device.loaded(cab).getAdapter().getCount());
		DisplayFacebookEvent event = event(0);
		assertEquals("Spring Sing Preview", Device.text(event, R.id.name));
		assertEquals("Friday, 20 Apr 2012, 07:00 PM - 09:00 PM", Device.text(event, R.id.time));
		assertEquals("Benson Auditorium", Device.text(event, R.id.location));
		event.findViewById(R.id.url).performClick();
		Intent page = shadowOf(event).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.facebook.com/events/310000000000001/", page.getDataString());
	}

	@Test
	public void eventTimesThatDoNotParseAreShownAsGiven() {
		assertEquals("2012-05-04 - 2012-05-04", Device.text(event(2), R.id.time));
	}

	@Test
	public void tweetsListOpensATweetAndEventsComeBack() {
		CabEvent cab = Device.open(MainScreenTest.launch(), R.id.cabevents_id, CabEvent.class);
		ListView list = Device.loaded(cab);
		cab.findViewById(R.id.tweets_id).performClick();
		waitForFirst(list, "Spring Sing tickets go on sale Friday.");
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Movie night tonight in the Benson at 8!", list.getAdapter().getItem(2));
		assertEquals(R.drawable.tweets_icon_push, picture(cab, R.id.tweets_id));
		assertEquals(R.drawable.events_icon, picture(cab, R.id.events_id));

		list.performItemClick(null, 0, 0);
		DisplayTweet tweet = Device.next(cab, DisplayTweet.class);
		assertEquals("Spring Sing tickets go on sale Friday.", Device.text(tweet, R.id.description));
		assertEquals("Wednesday, 18 Apr 2012, 03:04 PM", Device.text(tweet, R.id.time));

		cab.findViewById(R.id.events_id).performClick();
		waitForFirst(list, "Spring Sing Preview");
		assertEquals(R.drawable.events_icon_push, picture(cab, R.id.events_id));
		assertEquals(R.drawable.tweets_icon, picture(cab, R.id.tweets_id));
	}
}
