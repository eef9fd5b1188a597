/*
 * Holds one feed's parsed fields as fixed-length parallel arrays, where slot i of each array
 * belongs to the same item. Parsers size an instance to the item count and fill it with the Set
 * methods, using the static index as their write cursor.
 */
package harding.edu;

public class arrays {

	/**
	 * This class is used to store parsed data from different sites.
	 * The data which is stored in this class will be used to display on different Listview.
	 */
	
	public static int index;
	private String[] Titles;
	private String[] Descriptions;
	private String[] Category;
	private String[] Links;
	private String[] PubDate;
	private String[] Image;
	private int Length;

	public arrays(int length) {

		Titles = new String[length];
		Links = new String[length];
		Category = new String[length];
		Image = new String [length];
		Descriptions = new String [length];
		PubDate = new String [length];
		Length = length;
		// The cursor is static, so every construction resets it for all users; create the instance
		// before its Set calls begin.
		index = 0;
	}

	public int GetSize() {
		return Length;
	};

	public void SetLinks(String data, int index) {
		// An index at or past the constructor's length throws ArrayIndexOutOfBoundsException.
		Links[index] = data;
	};

	public String[] GetLinks() {
		// Returns the internal array itself, so callers see later Set calls.
		return Links;
	};

	public void SetTitles(String data, int index) {
		Titles[index] = data;
	};

	public String[] GetTitles() {
		return Titles;
	};

	public void SetCategories(String data, int index) {
		Category[index] = data;
	};

	public String[] GetCategories() {
		return Category;
	};

	public void SetImageSources(String data, int index) {
		Image[index] = data;
	};

	public String[] GetImageSources() {
		return Image;
	};
	
	public void SetDescriptions (String data, int index) {
		Descriptions[index] = data;
	};
	
	public String[] GetDescriptions () {
		return Descriptions;
	};
	
	public void SetDates(String data, int index) {
		PubDate[index] = data;
	};

	public String[] GetDates() {
		return PubDate;
	};
}
