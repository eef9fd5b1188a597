package harding.edu;

/**
 * One tweet of the CAB timeline, as CabEvent reads it.
 */
public class Tweet {
	private String text, created_at;

	public Tweet(String text, String created_at) {
		this.text = text;
		this.created_at = created_at;
	}

	public String getText() {
		return text;
	}

	public String getCreated_at() {
		return created_at;
	}
}
