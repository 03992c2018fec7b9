/*
 * Membership statuses, each pairing a stored code with a string resource id for display. Here "P"
 * means PENDING, while the same code means PLUS in MembershipLevel.
 */
package com.jalrazo.android.common.model;

import com.jalrazo.android.common.R;

public enum MembershipStatus {
	ALL ("All", R.string.membership_status_all),
	ACTIVE ("A", R.string.membership_status_active),
	CANCELLED ("C", R.string.membership_status_cancelled),
	PENDING ("P", R.string.membership_status_pending);
	
	String code;
	int resId; // this is coming from strings.xml, localized for app running language if necessary 
	MembershipStatus(String code, int resId) {
		this.code = code;
		this.resId = resId;
	}
	
	public String code() { return code; }
	public int resId() { return resId; };
	
	/**
	 * Case-insensitive search: "c" yields CANCELLED, and null or an unmatched code yields null.
	 */
	public static MembershipStatus byCode(String code) {
		MembershipStatus[] levels = MembershipStatus.values();
		for (MembershipStatus level : levels) {
			if (level.code.equalsIgnoreCase(code)) {
				return level;
			}
		}
		return null;
	}
	
}
