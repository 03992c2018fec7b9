package com.quararo.acgdeals;

import static app.run.Wait.waitFor;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.ccmframework.Ccm;
import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.quararo.acgdeals.screens.FilteredDealList;
import com.quararo.acgdeals.screens.SearchScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The deals as the app shows them: the savings tab's DealsActivity, with the framework started and its member signed in or not. */
final class Deals {

    private Deals() {
    }

    static DealsActivity open(boolean signedIn) throws Exception {
        return start(signedIn).get();
    }

    static ActivityController<DealsActivity> start(boolean signedIn) throws Exception {
        Ccm.create();
        if (signedIn) {
            Ccm.signIn();
        }
        FilteredDealList.defaultTab = null;   // a static that an earlier list of the process set
        return Robolectric.buildActivity(DealsActivity.class).setup();
    }

    static FilteredDealList list(DealsActivity deals) {
        return (FilteredDealList) deals.getSupportFragmentManager().findFragmentById(com.jalrazo.ccmframework.R.id.fragments);
    }

    /** The view of the list's tab page at the position. */
    static View page(FilteredDealList list, int position) {
        Fragment f = list.getChildFragmentManager().findFragmentByTag("android:switcher:" + list.getPager().getId() + ":" + position);
        return f.getView();
    }

    /** The view of the screen the deals pushed (tagged with its class name, as they add them). */
    static View screen(DealsActivity deals, Class<? extends Fragment> type) {
        return deals.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    /** Opens the list's search screen, its query field focused. */
    static View search(DealsActivity deals) {
        list(deals).getView().findViewById(R.id.action_search).performClick();
        waitFor(() -> screen(deals, SearchScreen.class).findViewById(R.id.query).hasFocus());
        return screen(deals, SearchScreen.class);
    }

    /** Texts of the TextViews under the view, joined by '|'. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the view showing the text, or the row around it that takes the click. */
    static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
