/*
 * Plugs this app into the RSO2 host framework: getCustomToolbar supplies the toolbar fragment for
 * the contained host screen, and getAuthenticationRepository returns the TokenManager instance as
 * the authentication source. The nested toolbar fragment inflates its layout with a fixed title.
 * Its close icon calls closeEntireApp(true), and it adds one always-visible "Call AAA" action that
 * calls callAAA().
 */
package com.jalrazo.ccmframework.bridge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.common.sso.AuthenticationRepository;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.network.token.TokenManager;

import rso2.aaa.com.rso2app.controller.map.fragment.hosttoolbar.ContainedHostToolbarFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;
import rso2.aaa.com.rso2app.rso2context.RSO2Context;

public class ACGRSOContext extends RSO2Context {

    @Override
    public ContainedToolbarFragment getCustomToolbar() {
        // A new fragment is built on every call, so no toolbar instance or its state is reused
        // between calls.
        return RSOToolbar.newInstance();
    }

    @Override
    public AuthenticationRepository getAuthenticationRepository() {
        return TokenManager.getInstance();
    }

    public static class RSOToolbar extends ContainedHostToolbarFragment {

        /**
         * Assigned only in onCreateView, so it stays null until the view has been created.
         */
        Toolbar toolbar;

        public static RSOToolbar newInstance() {
            return new RSOToolbar();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.hostcontainer_host_fragment_toolbar, container, false);
            // Must run before the title, icon and menu calls below, which all work on the toolbar
            // found in the inflated view.
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            // Set Toolbar text and closing icon
            toolbar.setTitle("Roadside Assistance");
            toolbar.setNavigationIcon(R.drawable.ic_close_on);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeEntireApp(true);
                }
            });

            // The item is added by title only and has no id of its own, so it is kept as a final
            // local for the listener below to match by identity.
            final MenuItem callAAAMenuItem = toolbar.getMenu().add("Call AAA");
            callAAAMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (callAAAMenuItem == item) {
                        callAAA();
                    }
                    // Returning false reports every click as not handled, including Call AAA.
                    return false;
                }
            });

            return view;
        }
    }
}
