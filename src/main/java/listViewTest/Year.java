/*
 * Holds one year entry as an id and a display description, both null until set.
 */
package listViewTest;

public class Year {
    
	String YearId = null;
    String YearDesc=null;
    
    public String getYearId() {
		return YearId;
	}
	public void setYearId(String yearId) {
		YearId = yearId;
	}
	public String getYearDesc() {
		return YearDesc;
	}
	public void setYearDesc(String yearDesc) {
		YearDesc = yearDesc;
	}
}
