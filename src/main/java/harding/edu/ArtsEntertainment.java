package harding.edu;

/**
 * The classifieds screen on the artsentertainment feed.
 */
public class ArtsEntertainment extends Classifieds {
	public ArtsEntertainment() {
		feed = "http://www.harding.edu/feeds/artsentertainment.rss";
	}
}
