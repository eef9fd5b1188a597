package harding.edu;

/**
 * One event of the CAB events page, as CabEvent reads it from the events feed.
 */
public class Event {
	private String name, start_time, end_time, location, id;

	public Event(String name, String start_time, String end_time, String location, String id) {
		this.name = name;
		this.start_time = start_time;
		this.end_time = end_time;
		this.location = location;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getLocation() {
		return location;
	}

	public String getId() {
		return id;
	}
}
