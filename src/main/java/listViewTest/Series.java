package listViewTest;

/**
 * Pairs a series id with its description; SeriesAdapter shows the description.
 */
public class Series {
	String SeriesId,SeriesDesc;

	public String getSeriesId() {
		return SeriesId;
	}

	public void setSeriesId(String seriesId) {
		SeriesId = seriesId;
	}

	public String getSeriesDesc() {
		return SeriesDesc;
	}

	public void setSeriesDesc(String seriesDesc) {
		SeriesDesc = seriesDesc;
	}
}
