package com.jalrazo.android.discounts.core;

/**
 * Enum to describe what type of "action" should be performed when the user interacts with the
 * card/cell.
 *
 */
public enum ActionType {

	NATIVE("native"),
	WEB("web");

	String description;

	private ActionType(String d) {
		description = d;
	}

	/**
	 * Returns the ActionType corresponding to the description value.
	 *
	 * @param   description  A String description of an ActionType
	 * @return  ActionType   A value descriptor
	 * @see     String
	 */
	public static ActionType byDescription(String description) {
		for(ActionType type : ActionType.values()) {
			// Matching ignores case, so "Web" gives WEB. A null or unknown description matches
			// nothing and yields null.
			if(type.description.equalsIgnoreCase(description)) {
				return type;
			}
		}
		return null;
	}

	public String description() {
		return description;
	}

}
