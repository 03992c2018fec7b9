/*
 * Contract for one deployment environment: every implementation returns the hosts, URL templates,
 * API keys and credentials the framework needs.
 */
package com.jalrazo.ccmframework.configuration;

public interface BaseURLConfig {
	
	/**
	 * Interface fields are implicitly public static final; these three ints are not referenced by
	 * the getters.
	 */
	static final int QA1 = 1;
	static final int QA2 = 2;
	static final int UAT = 3;

	String getBaseURL();
	String getTempTokenURL();
	String getChangePasswordURL();
	String getChangeUserNameURL();
	String getAAADriveURL();
	String getDeviceApiURL();

	String getFloowURL();
	String getFloowApiKey();
	String getRSOAppID();
	String getRSOBannerAPIUserName();
	String getRSOBannerAPIPassword();
	String getRSOBannerURL();

	String getJoinNowURL();
	String getForgotUserNameURL();
	String getForgotPasswordURL();
	String getInsuredCustomerCreateAccountURL();
}
