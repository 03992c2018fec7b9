package com.jalrazo.android.acg;

import android.preference.PreferenceManager;

import com.jalrazo.android.common.model.MembershipInfo;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.model.clubcodes.ClubCodes;
import com.jalrazo.android.discounts.service.MemberSubscriptionCardTask;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.network.token.TokenManager;

import timber.log.Timber;

public class ACGMemberInfoHelper {

    /**
     * The ccm framework's call (MyCardsBridge, by reflection, no arguments): the signed-in ACG
     * member's card, fetched with the framework's token and club as ACGMyCards does. The card task
     * reads the member's number and year joined from the legacy user, which a framework sign-in
     * does not fill, so a framework member (one with a number) hands them on first.
     */
    public static void getMemberInfo() {
        CurrentUser member = AppConfig.getInstance().getCurrentUser();
        if (!member.isInsuranceOnly()) {
            PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit()
                    .putString(User.MEMBERSHIP_NUMBER, member.getMemberNumber())
                    .putString(MembershipInfo.MEMBER_SINCE, member.getYearJoined()).apply();
        }
        getMemberInfo(TokenManager.getInstance().getLastGeneratedAuthToken(), "Bearer", member.getClubCode());
    }

    public static void getMemberInfo(String authToken, String tokenType, String clubId){
        // Starts the task and returns at once; no result reaches the caller.
        MemberSubscriptionCardTask mySubTask = new MemberSubscriptionCardTask(authToken, tokenType, clubId);
        //noinspection unchecked
        mySubTask.execute();
    }

    public static Boolean isClubACG(String clubId){
        Timber.i("ZipGate: isClubACG(): " + clubId);
        return new ClubCodes().clubACGCheck(clubId);
    }

    public static boolean getPreviousIonicCheck(){
        // Stays false when the framework config cannot be read, because that failure is only
        // logged.
        boolean ionicFlag = false;
        try {
            ionicFlag = FrameworkApi.getInstance().getAppConfig().isIonic();
            Timber.i("Previous Ionic flag for ACG was - %s", ionicFlag);
        } catch (Exception e){
            Timber.e(e, "ACG Previous Ionic flag check failed!");
        }
        return ionicFlag;
    }

    public static void setACGIonicFlag(boolean ionicCheck){
        try {
            // Failures are only logged; the caller gets no sign that the flag was not stored.
            FrameworkApi.getInstance().setIonicEnabled(ionicCheck);
            Timber.i("ACG Ionic flag set to %s", ionicCheck);
        }catch (Exception e){
            Timber.e(e, "Setting ACG Ionic flag  failed!");
        }

    }
}
