package com.jalrazo.android.discounts;

/**
 * The names of the legacy screens and events that BaseApplication's logGoogleAnalytics* calls
 * report: screens, click events and event types, each with the label sent with it.
 */
public class GoogleAnalyticsApplicationTagging {

    /** Screens (and screen-like pages) that are tagged. */
    public enum GoogleAnalyticScreen {
        APP_CLUB_LOGIN("App Club Login"),
        APP_CLUB_LOGIN_SCREEN("App Club Login Screen"),
        APP_DISCOUNTS_AND_REWARDS("App Discounts And Rewards"),
        APP_ENTRY("App Entry"),
        APP_ENTRY_SCREEN("App Entry Screen"),
        APP_HOME("App Home"),
        APP_IP_CONFIRMATION_SCREEN("App Ip Confirmation Screen"),
        APP_LS_CONFIRMATION_SCREEN("App Ls Confirmation Screen"),
        APP_MEMBERSHIP("App Membership"),
        APP_MEMBER_NUMBER_LOGIN("App Member Number Login"),
        APP_ROADSIDE_ASSISTANCE("App Roadside Assistance"),
        APP_UNIQUE_VISITOR("App Unique Visitor"),
        RATE_THIS_APP_CANCEL("Rate This App Cancel"),
        RATE_THIS_APP_CONFUSED("Rate This App Confused"),
        RATE_THIS_APP_HAPPY("Rate This App Happy"),
        RATE_THIS_APP_LATER("Rate This App Later"),
        RATE_THIS_APP_RATE("Rate This App Rate"),
        RATE_THIS_APP_UNHAPPY("Rate This App Unhappy"),
        RATE_THIS_APP_VIEW("Rate This App View");

        private final String label;

        GoogleAnalyticScreen(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /** What a tagged click or event was. */
    public enum GoogleAnalyticsEventDescription {
        APP_CLUB_LOGIN_SKIP("App Club Login Skip"),
        APP_ENTRY_AGREE_SELECTED("App Entry Agree Selected"),
        APP_ENTRY_AGREE_UNSELECTED("App Entry Agree Unselected"),
        APP_ENTRY_CONTINUE("App Entry Continue"),
        APP_ENTRY_FAILED_INVALID_ZIP("App Entry Failed Invalid Zip"),
        APP_ENTRY_FAILED_SSO_CHECK("App Entry Failed Sso Check"),
        APP_ENTRY_IPINTERROGATION_SUCCESSFUL("App Entry Ipinterrogation Successful"),
        APP_ENTRY_IPINTERROGATION_UNSUCCESSFUL("App Entry Ipinterrogation Unsuccessful"),
        APP_ENTRY_IP_CONFIRMATION("App Entry Ip Confirmation"),
        APP_ENTRY_JOINAAA("App Entry Joinaaa"),
        APP_ENTRY_LS_CONFIRMATION("App Entry Ls Confirmation"),
        APP_ENTRY_MULTI_CLUB("App Entry Multi Club"),
        APP_ENTRY_MULTI_CLUB_CANCELED("App Entry Multi Club Canceled"),
        APP_ENTRY_MULTI_CLUB_SELECTION("App Entry Multi Club Selection"),
        APP_ENTRY_TERMS("App Entry Terms"),
        APP_HOME_MEMBERSHIP_CARD("App Home Membership Card"),
        APP_HOME_MENU_HIDE("App Home Menu Hide"),
        APP_HOME_MENU_SHOW("App Home Menu Show"),
        APP_UNIQUE_VISITORS("App Unique Visitors"),
        CLUB_LOGIN_BACK("Club Login Back"),
        MEMBER_NUMBER_FAILED_ZIP_CODE_MEMBER_NUMBER_MISMATCH("Member Number Failed Zip Code Member Number Mismatch"),
        MENU_ROADSIDE_ASSISTANCE_SELECT("Menu Roadside Assistance Select");

        private final String label;

        GoogleAnalyticsEventDescription(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /** The kind of a tagged event. */
    public enum GoogleAnalyticsEventType {
        ON_LOG_UNIQUE_VISITOR("On Log Unique Visitor");

        private final String label;

        GoogleAnalyticsEventType(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }
}
