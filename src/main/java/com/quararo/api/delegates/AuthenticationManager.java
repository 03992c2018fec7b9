/*
 * Declares what an implementer supplies: an authenticated flag and four strings.
 */
package com.quararo.api.delegates;

public interface AuthenticationManager {

    boolean isAuthenticated();

    String getClubId();

    String getToken();

    String getProxyUI();

    String getTempTokenUrl();
}
