/*
 * Holds a vehicle make's display name and its id; the no-argument constructor leaves both null
 * until the setters run.
 */
package listViewTest;

public class MakeItem {
	String makeName;
	String vehicleMakeId;

	 public MakeItem(String makeDesc, String makeId) {
		 makeName=makeDesc;
		 vehicleMakeId = makeId;
	}
	 public MakeItem() {
		}
	public String getMakeName() {
		return makeName;
	}
	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}
	public String getVehicleMakeId() {
		return vehicleMakeId;
	}
	public void setVehicleMakeId(String vehicleMakeId) {
		this.vehicleMakeId = vehicleMakeId;
	}
	
}
