/*
 * Endpoint set for the QA2 environment. DebugQA1Config extends this class, so any getter it does
 * not override, such as the Floow, RSO and login pages, also serves QA1; a change here changes
 * both.
 */
package com.jalrazo.ccmframework.configuration;

public class DebugQA2Config implements BaseURLConfig {

    @Override
    public String getTempTokenURL() {
        return "https://services.qa2.roadhelp.example/digital/account/1.0.0/authentication/temptokens";
    }

    @Override
    public String getBaseURL() {
        // Host name only, with no scheme or path, unlike the full https URLs returned elsewhere.
        return "mobile-gw.qa2.roadhelp.example";
    }

    @Override
    public String getChangePasswordURL() {
        // The <zip> and <temptoken> markers appear literally in the string; nothing in this class
        // fills them.
        return "https://portal.qa2.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=/MyAccount/ChangePassword.aspx";
    }

    @Override
    public String getChangeUserNameURL() {
        return "https://portal.qa2.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=CHANGEID";
    }

    @Override
    public String getAAADriveURL() {
        // Format string with two %s slots in order zip then temp token; the nextPage value is left
        // empty at the end.
        return "https://portal.qa2.roadhelp.example/Partners/CCM.aspx?zip=%s&noheaderfooter&t=%s&nextPage=";
    }

    @Override
    public String getDeviceApiURL() {
        return "https://services.qa2.roadhelp.example/digital/device/1.0.0/refreshTokenLocation";
    }

    @Override
    public String getFloowURL() {
        // Floow and RSO values here are the same as in UAT2Config.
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
        // Unlike ReleaseConfig, the QA join URL has no t= token parameter.
        return "https://portal.qa2.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&nextPage=join";
    }

	@Override
	public String getForgotUserNameURL() {
		// Login pages point at the shared login.qa host, which UAT2Config also uses.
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
