/*
 * Holds the logged-in member's name, membership level and status, two dates and member-since text
 * as one shared instance mirrored in the default SharedPreferences. getInstance creates the
 * instance once and reloads the stored fields on each call. It turns level and status codes into
 * enum constants through byCode and turns epoch-millisecond longs into Dates. persist writes the
 * same fields back and remove deletes their keys; both use a synchronous commit. The local office
 * and car rental fields live only in memory, because neither loading nor saving touches them.
 */
package com.jalrazo.android.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.Date;

/**
 * Entity with hold information about the logged in user.
 *
 */
public class MembershipInfo {
	
	public static final String FIRST_NAME = "first_name";
	public static final String LAST_NAME = "last_name";
	public static final String MEMBER_SINCE = "member_since";
	public static final String MEMBERSHIP_LEVEL = "membership_level";
	public static final String MEMBERSHIP_STATUS = "membership_status";
	public static final String EXPIRATION_DATE = "expiration_date";
    public static final String VALID_THROUGH_DATE = "valid_through_date";
	
	/**
	 * Shared instance returned by getInstance; clearSingleton and setSingleton replace it
	 * directly.
	 */
	private static MembershipInfo membershipInfo;
	
	private String firstName;
	private String lastName;
	private String memberSince;
	private MembershipLevel membershipLevel;
	private MembershipStatus membershipStatus;
	/**
	 * Stored as epoch milliseconds under EXPIRATION_DATE; it is null in memory when the stored
	 * value is absent or not positive.
	 */
	private Date expirationDate;
    /**
     * Loaded and saved exactly like expirationDate, under VALID_THROUGH_DATE.
     */
    private Date validThrouhgDate;
    
    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getValidThrouhgDate() {
        return validThrouhgDate;
    }

    public void setValidThrouhgDate(Date validThrouhgDate) {
        this.validThrouhgDate = validThrouhgDate;
    }

    /**
     * The local office fields from here through localOfficeDaysOpen are neither written by persist
     * nor read by getInstance. They survive reloads of the shared instance, but they are null in a
     * new instance created after clearSingleton.
     */
    private String localOfficeAddress;
	private String localOfficeCity;
	private String localOfficeState;
	private String localOfficePostalCode;
	private String localOfficePhone;
	
	private String localOfficeHoursOpen;
	private String localOfficeHoursClose;
	private String localOfficeDaysOpen;
	
	/**
	 * Three pairs of car rental text and code, indexed 00 to 02, kept in memory only, like the
	 * local office fields.
	 */
	private String carRental_00;
	private String carRentalCode_00;
	private String carRental_01;
    private String carRentalCode_01;
    private String carRental_02;
    private String carRentalCode_02;
	
	MembershipInfo() {
	}
	
	/**
	 * Overwrites every persisted field on the shared instance, including with null, so calling
	 * this discards unsaved edits to those fields.
	 */
	public static MembershipInfo getInstance(Context context) {
		if (membershipInfo == null) {
			membershipInfo = new MembershipInfo();
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// retrieve from store
		
		String firstName = prefs.getString(FIRST_NAME, null);
		String lastName = prefs.getString(LAST_NAME, null);
		// Codes are stored rather than enum names. For example, a stored "P" becomes
		// MembershipLevel.PLUS below, and an unknown or missing code becomes null.
		String membershipLevel = prefs.getString(MEMBERSHIP_LEVEL, null);
		String membershipStatus = prefs.getString(MEMBERSHIP_STATUS, null);
		// Dates are stored as epoch milliseconds with 0 as the "absent" default. For example,
		// 86400000 loads as a Date one day after the epoch, while 0 sets the date field
		// to null.
		Long expirationDateTime = prefs.getLong(EXPIRATION_DATE, 0);
		Long validThroughDateTime = prefs.getLong(VALID_THROUGH_DATE, 0);
		String memberSince = prefs.getString(MEMBER_SINCE, null);
		
		// set the values on instance
		
		membershipInfo.setFirstName(firstName);
		membershipInfo.setLastName(lastName);
		membershipInfo.setMembershipLevel(MembershipLevel.byCode(membershipLevel));
		membershipInfo.setMembershipStatus(MembershipStatus.byCode(membershipStatus));
		// Only positive values count as a date. A stored 0 or a negative time clears the field, so
		// a date at or before the epoch is read back as null.
		if (expirationDateTime > 0) {
		    membershipInfo.setExpirationDate(new Date(expirationDateTime));
		} else {
		    membershipInfo.setExpirationDate(null);
		}
		if (validThroughDateTime > 0) {
		    membershipInfo.setValidThrouhgDate(new Date(validThroughDateTime));
		} else {
		    membershipInfo.setValidThrouhgDate(null);
		}
		membershipInfo.setMemberSince(memberSince);
		
		// return
		
		return membershipInfo;
	}
	
	/**
	 * Deletes the seven persisted keys. The in-memory fields keep their values until the next
	 * getInstance reloads them as null.
	 */
	public void remove(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// remove from the store
		Editor sharedPreferencesEditor = prefs.edit();
		sharedPreferencesEditor.remove(FIRST_NAME);
		sharedPreferencesEditor.remove(LAST_NAME);
		sharedPreferencesEditor.remove(MEMBERSHIP_LEVEL);
		sharedPreferencesEditor.remove(MEMBERSHIP_STATUS);
		sharedPreferencesEditor.remove(EXPIRATION_DATE);
        sharedPreferencesEditor.remove(VALID_THROUGH_DATE);
		sharedPreferencesEditor.remove(MEMBER_SINCE);
		// commit writes synchronously on the calling thread and returns a success flag, which is
		// ignored here.
		sharedPreferencesEditor.commit();
	
	}

	public void persist(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// store the values
		Editor sharedPreferencesEditor = prefs.edit();
		// putString with null is documented to act as remove, so a null name clears the stored
		// value.
		sharedPreferencesEditor.putString(FIRST_NAME, firstName);
		sharedPreferencesEditor.putString(LAST_NAME, lastName);
		// Level, status and the two dates are written only when non-null. Setting one of them to
		// null therefore leaves any earlier stored value in place, and the next getInstance
		// restores it.
		if (membershipLevel != null) { sharedPreferencesEditor.putString(MEMBERSHIP_LEVEL, membershipLevel.code()); }
		if (membershipStatus != null) { sharedPreferencesEditor.putString(MEMBERSHIP_STATUS, membershipStatus.code()); }
		if (expirationDate != null) { sharedPreferencesEditor.putLong(EXPIRATION_DATE, expirationDate.getTime()); }
        if (validThrouhgDate != null) { sharedPreferencesEditor.putLong(VALID_THROUGH_DATE, validThrouhgDate.getTime()); }
		sharedPreferencesEditor.putString(MEMBER_SINCE, memberSince);
		// Uses commit rather than apply, so the values are on disk when this returns, unlike User
		// and Club, which use apply.
		sharedPreferencesEditor.commit();
	}
	
	public String getFirstName() {
		return firstName;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMemberSince() {
		return memberSince;
	}

	public void setMemberSince(String memberSince) {
		this.memberSince = memberSince;
	}

	public MembershipLevel getMembershipLevel() {
		return membershipLevel;
	}

	public void setMembershipLevel(MembershipLevel membershipLevel) {
		this.membershipLevel = membershipLevel;
	}

	public MembershipStatus getMembershipStatus() {
		return membershipStatus;
	}

	public void setMembershipStatus(MembershipStatus membershipStatus) {
		this.membershipStatus = membershipStatus;
	}
	
	public String getLocalOfficeAddress() {
		return localOfficeAddress;
	}
	public void setLocalOfficeAddress(String localOfficeAddress) {
		this.localOfficeAddress = localOfficeAddress;
	}
	public String getLocalOfficeCity() {
		return localOfficeCity;
	}
	public void setLocalOfficeCity(String localOfficeCity) {
		this.localOfficeCity = localOfficeCity;
	}
	public String getLocalOfficeState() {
		return localOfficeState;
	}
	public void setLocalOfficeState(String localOfficeState) {
		this.localOfficeState = localOfficeState;
	}
	public String getLocalOfficePostalCode() {
		return localOfficePostalCode;
	}
	public void setLocalOfficePostalCode(String localOfficePostalCode) {
		this.localOfficePostalCode = localOfficePostalCode;
	}
	public String getLocalOfficePhone() {
		return localOfficePhone;
	}
	public void setLocalOfficePhone(String localOfficePhone) {
		this.localOfficePhone = localOfficePhone;
	}
	public String getLocalOfficeHoursOpen() {
		return localOfficeHoursOpen;
	}
	public void setLocalOfficeHoursOpen(String localOfficeHoursOpen) {
		this.localOfficeHoursOpen = localOfficeHoursOpen;
	}
	public String getLocalOfficeHoursClose() {
		return localOfficeHoursClose;
	}
	public void setLocalOfficeHoursClose(String localOfficeHoursClose) {
		this.localOfficeHoursClose = localOfficeHoursClose;
	}
	public String getLocalOfficeDaysOpen() {
		return localOfficeDaysOpen;
	}
	public void setLocalOfficeDaysOpen(String localOfficeDaysOpen) {
		this.localOfficeDaysOpen = localOfficeDaysOpen;
	}	
	
	public String getCarRental_00() {
        return carRental_00;
    }

    public void setCarRental_00(String carRental_00) {
        this.carRental_00 = carRental_00;
    }

    public String getCarRentalCode_00() {
        return carRentalCode_00;
    }

    public void setCarRentalCode_00(String carRentalCode_00) {
        this.carRentalCode_00 = carRentalCode_00;
    }

    public String getCarRental_01() {
        return carRental_01;
    }

    public void setCarRental_01(String carRental_01) {
        this.carRental_01 = carRental_01;
    }

    public String getCarRentalCode_01() {
        return carRentalCode_01;
    }

    public void setCarRentalCode_01(String carRentalCode_01) {
        this.carRentalCode_01 = carRentalCode_01;
    }

    public String getCarRental_02() {
        return carRental_02;
    }

    public void setCarRental_02(String carRental_02) {
        this.carRental_02 = carRental_02;
    }

    public String getCarRentalCode_02() {
        return carRentalCode_02;
    }

    public void setCarRentalCode_02(String carRentalCode_02) {
        this.carRentalCode_02 = carRentalCode_02;
    }
    
    /**
     * Drops the shared instance so the next getInstance builds a new one, in which the memory-only
     * fields start as null.
     */
    static void clearSingleton() {
		membershipInfo = null;
	}
	
	static void setSingleton(MembershipInfo user) {
		MembershipInfo.membershipInfo = user;
	}


}
