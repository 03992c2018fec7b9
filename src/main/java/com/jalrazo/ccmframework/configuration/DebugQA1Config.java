/*
 * QA1 settings built on DebugQA2Config: it replaces the gateway, temp-token, account-portal,
 * device and join URLs and inherits every other value, including Floow, RSO and login pages, from
 * QA2.
 */
package com.jalrazo.ccmframework.configuration;

public class DebugQA1Config extends DebugQA2Config {

    @Override
    public String getTempTokenURL() {
        // Uses the shared services.qa host, not a qa1-specific one.
        return "https://services.qa.roadhelp.example/digital/account/1.0.0/authentication/temptokens";
    }

    @Override
    public String getBaseURL() {
        return "mobile-gw.qa1.roadhelp.example";
    }

    @Override
    public String getChangePasswordURL() {
        return "https://portal.qa1.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=/MyAccount/ChangePassword.aspx";
    }

    @Override
    public String getChangeUserNameURL() {
        return "https://portal.qa1.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=CHANGEID";
    }

    @Override
    public String getAAADriveURL() {
        // Two %s slots, zip then token, for String.format, unlike the <zip>/<temptoken> markers in
        // the sibling URLs.
        return "https://portal.qa1.roadhelp.example/Partners/CCM.aspx?zip=%s&noheaderfooter&t=%s&nextPage=";
    }

    @Override
    public String getDeviceApiURL() {
        return "https://services.qa.roadhelp.example/digital/device/1.0.0/refreshTokenLocation";
    }

    @Override
    public String getJoinNowURL() {
        return "https://portal.qa1.roadhelp.example/Partners/CCM.aspx?zip=<zip>&noheaderfooter&nextPage=join";
    }
}
