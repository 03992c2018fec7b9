/*
 * Strips a phone number down to its digits and splits them at fixed positions into a 3-digit area
 * code, a 3-digit exchange and a 4-digit number. The two formatters join these parts, and a part
 * that the digits are too short to fill comes out empty.
 */
package me.calrolix.mobile.sdk;

import java.util.Locale;

import timber.log.Timber;

/**
 * a way to access and use the parts of a phone number
 */
public class Phone {

    private String mPhone;

    /**
     * Keeps only digit characters, so "(555) 123-4567" is stored as "5551234567"; a null argument
     * throws from length().
     */
    public Phone(String aPhoneNumber)
    {
        StringBuilder bldr = new StringBuilder();
        for (int i = 0; i < aPhoneNumber.length(); i++) {
            char c = aPhoneNumber.charAt(i);
            if (Character.isDigit(c)) {
                bldr.append(c);
            }
        }

        mPhone = bldr.toString();
        // A short number is only logged and is still stored, so later parts may be empty.
        if (mPhone.length() < 10) {
            Timber.w("Phone is less than 10 digits.");
        }
    }

    public String getPhone() {
        return mPhone;
    }

    public String getAreaCode() {
        return mPhone != null && mPhone.length() >= 3 ? mPhone.substring(0, 3) : "";
    }

    public String getExchange() {
        return mPhone != null && mPhone.length() >= 6 ? mPhone.substring(3, 6) : "";
    }

    /**
     * Digits past the tenth are ignored by every getter except getPhone, so "15551234567" gives
     * area code "155".
     */
    public String getNumber() {
        return mPhone != null && mPhone.length() >= 10 ? mPhone.substring(6, 10) : "";
    }

    public String getFormattedWithDashes() {
        // Short input leaves blank parts: "12345" formats as "123--".
        return String.format(Locale.US, "%s-%s-%s", getAreaCode(), getExchange(), getNumber());
    }

    public String getFormattedWithBrackets() {
        return String.format(Locale.US, "(%s) %s-%s", getAreaCode(), getExchange(), getNumber());
    }
}
