/*
 * Callback for asking an implementer to refresh its membership data.
 */
package com.jalrazo.android.discounts;

public interface MembershipCardUpdateListener {
	public void updateMembershipData();
}
