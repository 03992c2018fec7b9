package com.jalrazo.ccmframework.configuration;

import java.net.URI;

/**
 * The environment of this machine: every service of the framework at the local stub server whose
 * address is the system property stub.server.url (e.g. http://127.0.0.1:41234). The gateway and
 * the roadside banner server are hosts, as in the other configs; the rest are full URLs on it.
 */
public class LocalConfig extends ReleaseConfig {

    public static final String URL_PROPERTY = "stub.server.url";

    private final String mUrl;

    public LocalConfig(String url) {
        mUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The local environment when stub.server.url is set, else null.
     */
    public static LocalConfig fromSystem() {
        String url = System.getProperty(URL_PROPERTY);
        return url == null || url.isEmpty() ? null : new LocalConfig(url);
    }

    @Override
    public String getBaseURL() {
        URI uri = URI.create(mUrl);
        return uri.getHost() + ":" + uri.getPort();
    }

    @Override
    public String getRSOBannerURL() {
        return getBaseURL();
    }

    @Override
    public String getTempTokenURL() {
        return mUrl + "/digital/account/1.0.0/authentication/temptokens";
    }

    @Override
    public String getDeviceApiURL() {
        return mUrl + "/digital/device/1.0.0/refreshTokenLocation";
    }

    @Override
    public String getChangePasswordURL() {
        return mUrl + "/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=/MyAccount/ChangePassword.aspx";
    }

    @Override
    public String getChangeUserNameURL() {
        return mUrl + "/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=CHANGEID";
    }

    @Override
    public String getAAADriveURL() {
        return mUrl + "/Partners/CCM.aspx?zip=%s&noheaderfooter&t=%s&nextPage=";
    }

    @Override
    public String getFloowURL() {
        return mUrl;
    }

    @Override
    public String getJoinNowURL() {
        return mUrl + "/Partners/CCM.aspx?zip=<zip>&noheaderfooter&t=<temptoken>&nextPage=join";
    }

    @Override
    public String getForgotUserNameURL() {
        return mUrl + "/login/#/forgotUserId?showheaderfooter=false";
    }

    @Override
    public String getForgotPasswordURL() {
        return mUrl + "/login/#/forgotPassword?showheaderfooter=false";
    }

    @Override
    public String getInsuredCustomerCreateAccountURL() {
        return mUrl + "/login/#/register/registration?type=insurance";
    }
}
