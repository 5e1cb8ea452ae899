/*
 * Base type for a row in an inventory options list, holding category and option names, a text
 * isEnabled flag and a selected flag; each subclass says through isHeader whether its row is a
 * header.
 */
package com.belbefen.dealerpeak.inventory;

public abstract class Inventory_option_item {

	String CategoryName;
	String OptionName;
	
	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	String isEnabled;

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getOptionName() {
		return OptionName;
	}

	public void setOptionName(String optionName) {
		OptionName = optionName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	boolean isSelected;
	public abstract boolean isHeader();
}
