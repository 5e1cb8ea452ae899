/*
 * Holds a single WorkingCounts string behind a getter and setter.
 */
package listViewTest;

public class Counts {

	String WorkingCounts;

	public String getWorkingCounts() {
	
		return WorkingCounts;
	}

	public void setWorkingCounts(String workingCounts) {
	
		WorkingCounts = workingCounts;
	}
	
}
