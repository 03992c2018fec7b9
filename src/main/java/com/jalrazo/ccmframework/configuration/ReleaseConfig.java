/*
 * Production endpoint set, a standalone implementation of BaseURLConfig that shares no code with
 * the debug or UAT classes, so each URL change must be made here separately.
 */
package com.jalrazo.ccmframework.configuration;

public class ReleaseConfig implements BaseURLConfig {

    @Override
    public String getTempTokenURL() {
        return "https://services.roadhelp.example/digital/account/1.0.0/authentication/temptokens";
    }

    @Override
    public String getBaseURL() {
        // Bare gateway host with no scheme, matching the form the test configs return.
        return "mobile-gw.roadhelp.example";
    }

    @Override
    public String getChangePasswordURL() {
        return "https://portal.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=/MyAccount/ChangePassword.aspx";
    }

    @Override
    public String getChangeUserNameURL() {
        return "https://portal.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=CHANGEID";
    }

    @Override
    public String getAAADriveURL() {
        // Two %s slots, zip then temp token, filled positionally by String.format.
        return "https://portal.roadhelp.example/Partners/CCM.aspx?zip=%s&noheaderfooter&t=%s&nextPage=";
    }

    @Override
    public String getDeviceApiURL() {
        return "https://services.roadhelp.example/digital/device/1.0.0/refreshTokenLocation";
    }

    @Override
    public String getFloowURL() {
        // Production telematics and RSO banner values; the test classes return their own staging
        // counterparts.
        return "https://drive.roadhelp.example";
    }

    @Override
    public String getFloowApiKey() {
        return "YOUR_FLOOW_API_KEY";
    }

    @Override
    public String getRSOAppID() {
        return "YOUR_RSO_APP_ID";
    }

    @Override
    public String getRSOBannerAPIUserName() {
        return "YOUR_RSO_BANNER_API_USER";
    }

    @Override
    public String getRSOBannerAPIPassword() {
        return "YOUR_RSO_BANNER_PASSWORD";
    }

    @Override
    public String getRSOBannerURL() {
        return "tracker.roadhelp.example";
    }

    @Override
    public String getJoinNowURL() {
        // Only here does the join URL carry t=<temptoken>; any code filling this template must
        // handle a token marker that the QA and UAT variants lack.
        return "https://portal.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=join";
    }

	@Override
	public String getForgotUserNameURL() {
		// Login pages are on the production login host, and each passes showheaderfooter=false.
		return "https://login.roadhelp.example/#/forgotUserId?showheaderfooter=false";
	}

	@Override
	public String getForgotPasswordURL() {
		return "https://login.roadhelp.example/#/forgotPassword?showheaderfooter=false";
	}

	@Override
	public String getInsuredCustomerCreateAccountURL() {
		return "https://login.roadhelp.example/#/register/registration?type=insurance";
	}
}
