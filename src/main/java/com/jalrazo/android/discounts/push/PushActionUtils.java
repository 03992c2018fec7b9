package com.jalrazo.android.discounts.push;

import android.content.Context;
import android.content.Intent;

import com.jalrazo.android.discounts.ui.RSO2LauncherActivity;
import com.jalrazo.android.discounts.ui.base.BaseWebView;

/**
 * The intents the push predicates open.
 */
public final class PushActionUtils {

    static final String EXTRA_URI = "com.jalrazo.android.discounts.intent.URI";
    static final String EXTRA_RSO_ASSISTED_REQUEST_ID = "RSO_ASSISTED_REQUEST_ID";
    static final String IDENTIFIER_RSO = "RSO";

    private PushActionUtils() {
    }

    /** CardsHome.HOME_INTENT, the cards home's implicit action. */
    static final String CARDS_HOME_ACTION = "android.intent.action.AAA_CARDS_HOME";

    /** The cards home, when no predicate recognises the push. */
    public static Intent createPushDefaultIntent(Context context) {
        return new Intent(CARDS_HOME_ACTION).setPackage(context.getPackageName());
    }

    static Intent createWebIntent(Context context, String url) {
        return new Intent(context, BaseWebView.class).putExtra(EXTRA_URI, url);
    }

    /** The roadside module, on the given call when there is one. */
    static Intent createRoadsideIntent(Context context, String assistedRequestId) {
        Intent intent = new Intent(context, RSO2LauncherActivity.class);
        if (assistedRequestId != null && !assistedRequestId.isEmpty()) {
            intent.putExtra(EXTRA_RSO_ASSISTED_REQUEST_ID, assistedRequestId);
        }
        return intent;
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
