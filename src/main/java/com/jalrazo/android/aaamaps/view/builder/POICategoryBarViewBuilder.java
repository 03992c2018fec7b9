package com.jalrazo.android.aaamaps.view.builder;

/**
 * POICategoryBarViewBuilder is a class to build the horiz. list view of POI
 * categories
 */
@Deprecated
public class POICategoryBarViewBuilder {

	/**
	 * Both start at 0 and false; they are only stored and returned here.
	 */
	private  int categoryDisplayLimit;   // the maximum number of items showing on the bar
	boolean enableShowHideToggle;        // Display Show/Hide Button
	

	public POICategoryBarViewBuilder() {
		super();

	}
	
	public void setAdapter() {
	
		
	}


	public int getCategoryDisplayLimit() {
		return categoryDisplayLimit;
	}

	public void setCategoryDisplayLimit(int categoryDisplayLimit) {
		this.categoryDisplayLimit = categoryDisplayLimit;
	}

	public boolean isEnableShowHideToggle() {
		return enableShowHideToggle;
	}

	public void setEnableShowHideToggle(boolean enableShowHideToggle) {
		this.enableShowHideToggle = enableShowHideToggle;
	}
	
	
}
