/*
 * Endpoint set for the UAT2 environment, a standalone BaseURLConfig implementation: gateway,
 * portal, temp-token and device URLs use uat2 hosts, while the telematics, RSO and login values
 * are the same strings DebugQA2Config returns.
 */
package com.jalrazo.ccmframework.configuration;

public class UAT2Config implements BaseURLConfig {

    @Override
    public String getTempTokenURL() {
        return "https://services.uat2.roadhelp.example/digital/account/1.0.0/authentication/temptokens";
    }

    @Override
    public String getBaseURL() {
        // Host name only, no scheme.
        return "mobile-gw.uat2.roadhelp.example";
    }

    @Override
    public String getChangePasswordURL() {
        // Literal <zip> and <temptoken> markers stay in the string as returned.
        return "https://portal.uat2.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=/MyAccount/ChangePassword.aspx";
    }

    @Override
    public String getChangeUserNameURL() {
        return "https://portal.uat2.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=CHANGEID";
    }

    @Override
    public String getAAADriveURL() {
        // Format string: first %s is the zip, second the temp token.
        return "https://portal.uat2.roadhelp.example/Partners/CCM.aspx?zip=%s&noheaderfooter&t=%s&nextPage=";
    }

    @Override
    public String getDeviceApiURL() {
        return "https://services.uat2.roadhelp.example/digital/device/1.0.0/refreshTokenLocation";
    }

    @Override
    public String getFloowURL() {
        // Staging telematics endpoint and key, identical to the QA2 values.
        return "https://drive-staging.telematics.example";
    }

    @Override
    public String getFloowApiKey() {
        return "YOUR_FLOOW_STAGING_API_KEY";
    }

    @Override
    public String getRSOAppID() {
        return "YOUR_RSO_TEST_APP_ID";
    }

    @Override
    public String getRSOBannerAPIUserName() {
        return "YOUR_RSO_BANNER_API_USER";
    }

    @Override
    public String getRSOBannerAPIPassword() {
        return "YOUR_RSO_BANNER_TEST_PASSWORD";
    }

    @Override
    public String getRSOBannerURL() {
        return "tracker-qa.roadhelp.example";
    }

    @Override
    public String getJoinNowURL() {
        // No t= token in this join URL, as in QA2 but not in ReleaseConfig.
        return "https://portal.uat2.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&nextPage=join";
    }

	@Override
	public String getForgotUserNameURL() {
		// Points at the login.qa host rather than a uat2 one, so UAT2 account recovery and
		// insurance sign-up use the QA login site.
		return "https://login.qa.roadhelp.example/#/forgotUserId?showheaderfooter=false";
	}

	@Override
	public String getForgotPasswordURL() {
		return "https://login.qa.roadhelp.example/#/forgotPassword?showheaderfooter=false";
	}

	@Override
	public String getInsuredCustomerCreateAccountURL() {
		return "https://login.qa.roadhelp.example/#/register/registration?type=insurance";
	}
}
