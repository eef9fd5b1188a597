package harding.edu;

/**
 * The classifieds screen on the prayerrequests feed.
 */
public class PrayerRequest extends Classifieds {
	public PrayerRequest() {
		feed = "http://www.harding.edu/feeds/prayerrequests.rss";
	}
}
