/*
 * Holds one task subtype as three strings (an id, a display name and an enum value) with plain
 * getters and setters and no checks; TaskSubTypeAdapter shows and matches on the name.
 */
package listViewTest;

public class TaskSubType {
    
    String TaskSubTypeId;
    String TaskSubTypeName;
    String TaskSubtypeEnumValue;
    
    
    
	public String getTaskSubtypeEnumValue() {
		return TaskSubtypeEnumValue;
	}
	public void setTaskSubtypeEnumValue(String taskSubtypeEnumValue) {
		TaskSubtypeEnumValue = taskSubtypeEnumValue;
	}
	public String getTaskSubTypeId() {
		return TaskSubTypeId;
	}
	public void setTaskSubTypeId(String taskSubTypeId) {
		TaskSubTypeId = taskSubTypeId;
	}
	public String getTaskSubTypeName() {
		return TaskSubTypeName;
	}
	public void setTaskSubTypeName(String taskSubTypeName) {
		TaskSubTypeName = taskSubTypeName;
	}

}
