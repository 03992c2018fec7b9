/*
 * Accepts a club code that is exactly three digits other than "000", or one of two special forms:
 * "Unresolved" or anything starting with "DEBUG".
 */
package com.jalrazo.android.discounts.nativecode.infos;

public class ClubCodeValidator {
    public static boolean isValidClubCode(String clubCode) {
        if (clubCode == null || clubCode.isEmpty()) {
            return false;
        }

        boolean isCorrectLength = clubCode.length() == 3;
        boolean isNot000 = !clubCode.equals("000");
        boolean isNumeric = clubCode.matches("\\d+");
        boolean isSpecialCase = clubCode.equals("Unresolved") || clubCode.startsWith("DEBUG");

        // "123" and "DEBUG1" pass; "000", "12a" and "1234" fail.
        return (isCorrectLength && isNot000 && isNumeric) || isSpecialCase;
    }

}
