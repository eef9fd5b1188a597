package harding.edu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import harding.edu.bisonlive.R;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	@Before
	public void online() {
		Device.network(true);
	}

	@After
	public void standIns() {
		Device.httpToStandIns();
	}

	/** Taps an item of a loaded feed and waits for its story to load. */
	private static DisplayContent story(Activity feed, int position) {
		Device.loaded(feed).performItemClick(null, position, position);
		DisplayContent story = Device.next(feed, DisplayContent.class);
		Device.until(() -> !Device.text(story, R.id.title).isEmpty());
		return story;
	}

	private static void assertPictureAndLink(DisplayContent story, String link) {
		Bitmap picture = ((BitmapDrawable) ((ImageView) story.findViewById(R.id.image)).getDrawable()).getBitmap();
		assertEquals(200, picture.getWidth());
		assertEquals(150, picture.getHeight());
		assertEquals(View.VISIBLE, story.findViewById(R.id.link).getVisibility());
		story.findViewById(R.id.link).performClick();
		Intent view = shadowOf(story).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());
	}

	@Test
	public void sportsListsItsItemsAndOpensAStory() {
		SportsFeed sports = Device.open(MainScreenTest.launch(), R.id.sports_id, SportsFeed.class);
		ListView list = Device.loaded(sports);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Track team sets school records", list.getAdapter().getItem(1));
		DisplayContent story = story(sports, 0);
		assertNotNull(story.findViewById(R.id.pubdate_id));
		assertEquals("Bisons win home opener", Device.text(story, R.id.title));
		assertEquals("The Bisons beat the Tigers 28-14 at First Security Stadium.", Device.text(story, R.id.description));
		assertPictureAndLink(story, "http://feeds.example/stories/opener");
	}

	@Test
	public void sportsTextAfterTwoBreaksLosesItsTags() {
		SportsFeed sports = Device.open(MainScreenTest.launch(), R.id.sports_id, SportsFeed.class);
		assertEquals("Two school records fell at the Arkansas relays.", Device.text(story(sports, 1), R.id.description));
	}

	@Test
	public void theLinkListsItsItemsAndOpensAStory() {
		TheLinkWeb news = Device.open(MainScreenTest.launch(), R.id.thelink_id, TheLinkWeb.class);
		assertEquals(3, Device.loaded(news).getAdapter().getCount());
		DisplayContent story = story(news, 0);
		assertNull(story.findViewById(R.id.pubdate_id));
		assertEquals("Guest lecture draws a crowd", Device.text(story, R.id.title));
		assertEquals("Over 500 students heard the visiting speaker on Tuesday.", Device.text(story, R.id.description));
		assertPictureAndLink(story, "http://campusnews.example/stories/lecture");
	}

	@Test
	public void campusNewsItemWithoutParagraphKeepsItsTitleAndHasNoLink() {
		TheLinkWeb news = Device.open(MainScreenTest.launch(), R.id.thelink_id, TheLinkWeb.class);
		DisplayContent story = story(news, 1);
		assertEquals("Offices close at noon Friday", Device.text(story, R.id.title));
		assertEquals(View.INVISIBLE, story.findViewById(R.id.link).getVisibility());
	}

	@Test
	public void campusNewsPictureWithoutBorderIsShown() {
		TheLinkWeb news = Device.open(MainScreenTest.launch(), R.id.thelink_id, TheLinkWeb.class);
		DisplayContent story = story(news, 2);
		assertEquals("A visiting minister speaks in chapel Monday.", Device.text(story, R.id.description));
		assertPictureAndLink(story, "http://campusnews.example/stories/chapel");
	}

	/** Waits for the message of a feed screen that could not load. */
	private static Activity saysSomethingIsWrong(Activity feed) {
		Device.until(() -> "Something is wrong. Please try again".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		return feed;
	}

	@Test
	public void feedsThatFailToLoadSaySo() throws Exception {
		Device.httpAnsweredBy(exchange -> exchange.close());
		Device.next(saysSomethingIsWrong(Device.open(MainScreenTest.launch(), R.id.sports_id, SportsFeed.class)), HardingBisonActivity.class);
		HuInfo hu = Device.open(MainScreenTest.launch(), R.id.hu_id, HuInfo.class);
		Device.click(hu, "Classifieds");
		saysSomethingIsWrong(Device.next(hu, Classifieds.class));
		Device.httpToStandIns();

		byte[] cutShort = "<rss><channel><item><title>Bisons".getBytes(StandardCharsets.UTF_8);
		Device.httpAnsweredBy(exchange -> {
			exchange.sendResponseHeaders(200, cutShort.length);
			exchange.getResponseBody().write(cutShort);
			exchange.close();
		});
		Device.next(saysSomethingIsWrong(Device.open(MainScreenTest.launch(), R.id.sports_id, SportsFeed.class)), HardingBisonActivity.class);
		Device.next(saysSomethingIsWrong(Device.open(MainScreenTest.launch(), R.id.thelink_id, TheLinkWeb.class)), HardingBisonActivity.class);
	}

	@Test
	public void huInfoFeedsListTheirOwnItemsAndShowADescription() {
		HuInfo hu = Device.open(MainScreenTest.launch(), R.id.hu_id, HuInfo.class);
		String[][] feeds = {
			{"Classifieds", "Bike for sale", "Blue ten-speed bike, good condition. Call 555-0101."},
			{"Prayer Requests", "Pray for the Smith family", "Please pray for the Smith family after their loss."},
			{"Arts & Entertainment", "Spring Sing 2012", "Spring Sing runs April 5-7 in the Benson."}};
		Class<?>[] screens = {Classifieds.class, PrayerRequest.class, ArtsEntertainment.class};
		for (int i = 0; i < feeds.length; i++) {
			Device.click(hu, feeds[i][0]);
			Classifieds feed = (Classifieds) Device.next(hu, screens[i].asSubclass(Activity.class));
			ListView list = Device.loaded(feed);
			assertEquals(2, list.getAdapter().getCount());
			assertEquals(feeds[i][1], list.getAdapter().getItem(0));
			list.performItemClick(null, 0, 0);
			assertEquals(feeds[i][2], Device.text(Device.next(feed, DisplaySimpleContent.class), R.id.description));
		}
	}

	@Test
	public void huInfoFeedsWithoutNetworkShowToastAndOpenNothing() {
		HuInfo hu = Device.open(MainScreenTest.launch(), R.id.hu_id, HuInfo.class);
		Device.network(false);
		for (String button : new String[] {"Classifieds", "Prayer Requests", "Arts & Entertainment"}) {
			ShadowToast.reset();
			Device.click(hu, button);
			assertEquals("No internet connection available", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(hu).getNextStartedActivity());
		}
	}
}
