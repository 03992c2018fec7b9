package com.jalrazo.android.discounts.ui.sso;

/**
 * Used to communicate between the activity and its fragments.
 *
 */
public interface LoginListener {
    /**
     * Page indices passed to setCurrentPage. AutoZipCodeConfirmFragment reports ZIPCODE_PAGE.
     */
    public static final int ZIPCODE_PAGE = 0;
    public static final int MEMBER_NUMBER_PAGE = 1;
    public static final int SSO_WEBVIEW_PAGE = 2;

    void setCurrentPage(int currentPage);

    void finishLogin(boolean fromLoginPrompt);

    void finishNonSSOLogin();
}
