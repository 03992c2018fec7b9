/*
 * Membership levels, each pairing the short code stored in preferences with a string resource id
 * for its display label; byCode turns a stored code back into a constant.
 */
package com.jalrazo.android.common.model;

import com.jalrazo.android.common.R;

public enum MembershipLevel {
	ALL ("All", R.string.membership_level_all),
	BASIC ("B", R.string.membership_level_basic),
	PLUS ("P", R.string.membership_level_plus),
	RV ("R", R.string.membership_level_rv),
	PREMIER ("E", R.string.membership_level_premier),
	PREMIER_RV ("V", R.string.membership_level_premier_rv);
	
	String code;
	int resId; // this is coming from strings.xml, localized for app running language if necessary 
	MembershipLevel(String code, int resId) {
		this.code = code;
		this.resId = resId;
	}
	
	public String code() { return code; }
	public int resId() { return resId; };
	
	/**
	 * Case-insensitive linear search: "e" returns PREMIER, "all" returns ALL, and null or an
	 * unknown code returns null.
	 */
	public static MembershipLevel byCode(String code) {
		MembershipLevel[] levels = MembershipLevel.values();
		for (MembershipLevel level : levels) {
			if (level.code.equalsIgnoreCase(code)) {
				return level;
			}
		}
		return null;
	}
}
