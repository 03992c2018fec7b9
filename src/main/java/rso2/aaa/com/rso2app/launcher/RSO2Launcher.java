/*
 * Fluent builder that configures the road-service module and then starts its map activity. Each
 * setter writes straight into static RSOGlobal state and returns this, so values persist across
 * launcher instances. launch checks that required values are present, defaults the language,
 * initialises RSOGlobal with the activity and intent, and starts BreakdownSelectorMapActivity.
 */
package rso2.aaa.com.rso2app.launcher;

import android.app.Activity;
import android.content.Intent;

import com.jalrazo.android.common.util.Strings;
import com.tealium.library.Tealium;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.models.roadservice.ClubVehicles;
import rso2.aaa.com.rso2app.rso2context.RSO2Context;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

/**
 * Launch the RSO2App.
 */

public class RSO2Launcher {

    /**
     * Takes effect immediately in RSOGlobal, even if launch is never called.
     */
    public RSO2Launcher rsoContext(RSO2Context rso2Context) {
        RSOGlobal.setRso2Context(rso2Context);
        return this;
    }

    public RSO2Launcher association(RSOGlobal.ASSOCIATION association) {
        RSOGlobal.setAssociation(association);
        return this;
    }

    public RSO2Launcher language(RSOGlobal.LANGUAGE language) {
        RSOGlobal.setLanguage(language);
        return this;
    }

    public RSO2Launcher clubCode(String clubCode) {
        RSOGlobal.setClubCode(clubCode);
        return this;
    }

    public RSO2Launcher aaaHelpNumber(String callInNumber) {
        RSOGlobal.setAAAHelpNumber(callInNumber);
        return this;
    }

    public RSO2Launcher callId(String callId) {
        RSOGlobal.setCallId(callId);
        return this;
    }

    public RSO2Launcher enableClickToCallPrompt(boolean enableClickToCallPrompt) {
        RSOGlobal.setClickToCallPrompEnabled(enableClickToCallPrompt);
        return this;
    }

    public RSO2Launcher enableSplitIO(boolean enableSplitIo) {
        RSOGlobal.setSplitIoEnabled(enableSplitIo);
        return this;
    }

    @Deprecated
    public RSO2Launcher shouldLogToTealium(boolean shouldLogToTealium, Tealium.Config tealiumConfig) {
        return this;
    }

    public RSO2Launcher rsoClubVehicles(ClubVehicles clubVehicles) {
        RSOGlobal.setClubVehicles(clubVehicles);
        return this;
    }

    /**
     * Checks run in order and the first failure throws: a null activity gives
     * NullPointerException, while a missing association, club code, context, authentication
     * repository or help number gives IllegalStateException. For example, with everything set
     * except the help number, launch throws before touching the language or starting anything.
     */
    public void launch(Activity activity) throws Exception {
        if (activity == null) {
            throw new NullPointerException("activity cannot be null");
        }
        if (Strings.isEmpty(RSOGlobal.getAssociation())) {
            throw new IllegalStateException("association must be set");
        }
        if (Strings.isEmpty(RSOGlobal.getClubCode())) {
            throw new IllegalStateException("clubCode must be set");
        }
        if (RSOGlobal.getRso2Context() == null) {
            throw new IllegalStateException("RSO2Context must be set");
        }
        if (RSOGlobal.getRso2Context().getAuthenticationRepository() == null) {
            throw new IllegalStateException("AuthenticationRepository must return from RSO2Context");
        }
        if (Strings.isEmpty(RSOGlobal.getAaaHelpNumber())) {
            throw new IllegalStateException("aaaHelpNumber must be set");
        }
        // Language is the only optional value; when unset it becomes English and stays set in
        // RSOGlobal for later launches.
        if (RSOGlobal.getLanguage() == null) {
            RSOGlobal.setLanguage(RSOGlobal.LANGUAGE.en);
        }
        Intent intent = new Intent(activity, BreakdownSelectorMapActivity.class);
        // RSOGlobal.init receives the intent before startActivity, so anything it adds to the
        // intent reaches the started activity.
        RSOGlobal.init(activity, intent);
        activity.startActivity(intent);
    }
}
