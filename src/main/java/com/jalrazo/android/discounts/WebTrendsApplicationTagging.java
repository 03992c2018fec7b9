package com.jalrazo.android.discounts;

/**
 * The web-analytics event types that BaseApplication.logEventWebTrends reports, each with the
 * description sent with it.
 */
public class WebTrendsApplicationTagging {

    public enum WebTrendsAAAMobileLogType {
        AAAMobileLogTypeCardsScreenCardCanceledLogout("Cards Screen Card Canceled Logout"),
        AAAMobileLogTypeCardsScreenCardDidLogout("Cards Screen Card Did Logout"),
        AAAMobileLogTypeCardsScreenCardSelected("Cards Screen Card Selected"),
        AAAMobileLogTypeCardsScreenMembershipCardSelected("Cards Screen Membership Card Selected"),
        AAAMobileLogTypeCardsScreenNavMenuItemSelected("Cards Screen Nav Menu Item Selected"),
        AAAMobileLogTypeCardsScreenNavMenuRoadsideSelected("Cards Screen Nav Menu Roadside Selected"),
        AAAMobileLogTypeCardsScreenView("Cards Screen View"),
        AAAMobileLogTypeClubLoginScreenBack("Club Login Screen Back"),
        AAAMobileLogTypeClubLoginScreenSkip("Club Login Screen Skip"),
        AAAMobileLogTypeClubLoginScreenView("Club Login Screen View"),
        AAAMobileLogTypeIPInterrogationSuccessful("I P Interrogation Successful"),
        AAAMobileLogTypeIPInterrogationUnSuccessful("I P Interrogation Un Successful"),
        AAAMobileLogTypeMembershipNumberLoginScreenBack("Membership Number Login Screen Back"),
        AAAMobileLogTypeMenuButtonHide("Menu Button Hide"),
        AAAMobileLogTypeMenuButtonShow("Menu Button Show"),
        AAAMobileLogTypeOptionMenuLegalNotices("Option Menu Legal Notices"),
        AAAMobileLogTypeOptionMenuLogout("Option Menu Logout"),
        AAAMobileLogTypeOptionMenuRefreshCards("Option Menu Refresh Cards"),
        AAAMobileLogTypeOptionMenuSendFeedBack("Option Menu Send Feed Back"),
        AAAMobileLogTypeOptionMenuShow("Option Menu Show"),
        AAAMobileLogTypeRateThisAppCancel("Rate This App Cancel"),
        AAAMobileLogTypeRateThisAppConfused("Rate This App Confused"),
        AAAMobileLogTypeRateThisAppHappy("Rate This App Happy"),
        AAAMobileLogTypeRateThisAppLater("Rate This App Later"),
        AAAMobileLogTypeRateThisAppRate("Rate This App Rate"),
        AAAMobileLogTypeRateThisAppUnhappy("Rate This App Unhappy"),
        AAAMobileLogTypeRateThisAppView("Rate This App View"),
        AAAMobileLogTypeUniqueVisitorsScreenView("Unique Visitors Screen View"),
        AAAMobileLogTypeZipCodeScreenAgreeSelected("Zip Code Screen Agree Selected"),
        AAAMobileLogTypeZipCodeScreenAgreeUnselected("Zip Code Screen Agree Unselected"),
        AAAMobileLogTypeZipCodeScreenContinue("Zip Code Screen Continue"),
        AAAMobileLogTypeZipCodeScreenFailedAgreeNotSelected("Zip Code Screen Failed Agree Not Selected"),
        AAAMobileLogTypeZipCodeScreenFailedErrorConnecting("Zip Code Screen Failed Error Connecting"),
        AAAMobileLogTypeZipCodeScreenFailedInvalidZip("Zip Code Screen Failed Invalid Zip"),
        AAAMobileLogTypeZipCodeScreenFailedSSOCheck("Zip Code Screen Failed S S O Check"),
        AAAMobileLogTypeZipCodeScreenFailedZipCodeMemberNumberMismatch("Zip Code Screen Failed Zip Code Member Number Mismatch"),
        AAAMobileLogTypeZipCodeScreenJoinAAA("Zip Code Screen Join A A A"),
        AAAMobileLogTypeZipCodeScreenMultiClub("Zip Code Screen Multi Club"),
        AAAMobileLogTypeZipCodeScreenMultiClubCancel("Zip Code Screen Multi Club Cancel"),
        AAAMobileLogTypeZipCodeScreenMultiClubSelection("Zip Code Screen Multi Club Selection"),
        AAAMobileLogTypeZipCodeScreenTerms("Zip Code Screen Terms"),
        AAAMobileLogTypeZipCodeScreenView("Zip Code Screen View");

        private final String description;

        WebTrendsAAAMobileLogType(String description) {
            this.description = description;
        }

        public String description() {
            return description;
        }
    }
}
