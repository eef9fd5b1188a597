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
	private int Lenght;

	public arrays(int Lenghtt) {

		Titles = new String[Lenghtt];
		Links = new String[Lenghtt];
		Category = new String[Lenghtt];
		Image = new String [Lenghtt];
		Descriptions = new String [Lenghtt];
		PubDate = new String [Lenghtt];
		Lenght = Lenghtt;
		index = 0;
	}

	public int GetSize() {
		return Lenght;
	};

	public void SetLinks(String DataMate, int index) {
		Links[index] = DataMate;
	};

	public String[] GetLinks() {
		return Links;
	};

	public void SetTitles(String DataMate, int index) {
		Titles[index] = DataMate;
	};

	public String[] GetTitles() {
		return Titles;
	};

	public void SetCategories(String DataMate, int index) {
		Category[index] = DataMate;
	};

	public String[] GetCategories() {
		return Category;
	};

	public void SetImageSources(String DataMate, int index) {
		Image[index] = DataMate;
	};

	public String[] GetImageSources() {
		return Image;
	};
	
	public void SetDescriptions (String DataMate, int index) {
		Descriptions[index] = DataMate;
	};
	
	public String[] GetDescriptions () {
		return Descriptions;
	};
	
	public void SetDates(String DataMate, int index) {
		PubDate[index] = DataMate;
	};

	public String[] GetDates() {
		return PubDate;
	};
}
