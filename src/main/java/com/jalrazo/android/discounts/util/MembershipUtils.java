package com.jalrazo.android.discounts.util;

import com.jalrazo.android.common.util.Strings;

/**
 * Formats the member's name and number for the menu drawer header.
 */
public final class MembershipUtils {

    private MembershipUtils() {
    }

    /** "First Last"; either part may be missing; both missing gives "". */
    public static String formatMemberFullName(String firstName, String lastName) {
        StringBuilder name = new StringBuilder();
        if (Strings.notEmpty(firstName)) {
            name.append(firstName.trim());
        }
        if (Strings.notEmpty(lastName)) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName.trim());
        }
        return name.toString();
    }

    /**
     * A 16-digit member number in the card's groups (3 3 9 1, as MyAAACard splits it), e.g.
     * "123 456 789012345 6"; any other number as given, null as "".
     */
    public static String formatMembershipNumber(String memberNumber) {
        if (memberNumber == null) {
            return "";
        }
        if (memberNumber.length() != 16) {
            return memberNumber;
        }
        return memberNumber.substring(0, 3) + " " + memberNumber.substring(3, 6) + " "
                + memberNumber.substring(6, 15) + " " + memberNumber.substring(15);
    }
}
