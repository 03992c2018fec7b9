package com.quararo.acgdeals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.stub.StubServer;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.GeoTracking;
import com.quararo.api.managers.ACGModuleManager;

import org.robolectric.Robolectric;

/**
 * Plain host of the deals fragments in tests, standing in for the ccm screens (DealsActivity,
 * DnRActivity, ...) that host them in the app: one container, the user from static fields, a
 * fixed position as DealsActivity gives.
 */
public class DealsHost extends FragmentActivity implements AuthenticationManager, GeoTracking {

    public static final int CONTAINER = 0x0fab0001;
    public static boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(CONTAINER);
        setContentView(frame);
    }

    /** Starts the stub server (the deals API), then a host showing the fragment. */
    public static DealsHost show(Fragment fragment) throws Exception {
        StubServer.start();
        DealsHost host = Robolectric.buildActivity(DealsHost.class).setup().get();
        if (!ACGModuleManager.initialized()) {
            ACGModuleManager.init(host, host);   // as ScreenFragment.onAttach does, for the workers run alone
        }
        host.getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment, fragment.getClass().getName()).commitNow();
        return host;
    }

    /** Texts of the TextViews under the view, joined by '|'. */
    public static String texts(View view) {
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
    public static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    public static View find(View root, String text) {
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

    @Override public boolean isAuthenticated() { return signedIn; }
    @Override public String getClubId() { return signedIn ? "212" : null; }
    @Override public String getToken() { return null; }
    @Override public String getProxyUI() { return signedIn ? "9001" : null; }
    @Override public String getTempTokenUrl() { return null; }
    @Override public LatLng getBestLastKnowLocation() { return new LatLng(41.85, -87.98); }
}
