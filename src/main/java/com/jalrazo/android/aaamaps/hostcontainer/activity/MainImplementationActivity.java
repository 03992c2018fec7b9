/*
 * A concrete host activity that inflates the host layout in onCreate and supplies the child and
 * toolbar containers from it, plus a HostToolbarFragment for the toolbar. It forwards broadcast
 * requests to the base class's delayed local broadcast. It supplies no onboarding container, so
 * addOnboardingBackFragment has no effect here, and the message, notify, menu and button callbacks
 * do nothing.
 */
package com.jalrazo.android.aaamaps.hostcontainer.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.HostToolbarFragment;
import com.jalrazo.android.aaamapsv2.R;

public class MainImplementationActivity extends BaseParentContainerActivity {

    @Override
    public void sendMessageBundleBroadcast(@NonNull final String intentFilterString, @NonNull final Bundle bundle){
        // The base class delivers the broadcast about 100 ms later.
        sendMessageBundleBroadcastBase(intentFilterString, bundle);
    }

    @Override
    public void onDataBundleMessage(Bundle data) {
        //handle data bundles from child fragments here
    }

    @Override
    public void onNotify(String command) {
        //handle parent container fragment updates here
    }

    @Override
    public void onMenuClicked(int menuItemId) {
        /*MENU CLICK*/
    }

    @Override
    public void onButtonClicked(int buttonId) {
        /*BUTTON CLICK*/
    }

    @Override
    public void closeActivity() {
        // Finishes without setting KILL_ALL_RESULT_CODE, unlike closeEntireApp, so activities
        // below this one stay open.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must stay in onCreate, because the base class looks the containers up in
        // onPostCreate, which runs afterward.
        setContentView(R.layout.hostcontainer_activity);

    }

    @Override
    protected ContainedFragment loadHostToolbarFragment(){

        // This tag is only passed to newInstance; the base class adds the fragment under its own
        // tag "hostToolbarFragment".
        String fragmentTag = getFragmentTagName(HostToolbarFragment.class);
        HostToolbarFragment hostToolbarFragment = HostToolbarFragment.newInstance(fragmentTag);

        return hostToolbarFragment;

    }

    @Override
    protected FrameLayout getChildFragmentContainer(){

        // findViewById returns null if the layout lacks this view, which turns off child
        // fragments.
        FrameLayout childFragmentContainer = (FrameLayout) findViewById(R.id.child_fragment_container);
        return childFragmentContainer;

    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer(){

        LinearLayout hostToolbarFragmentContainer = (LinearLayout) findViewById(R.id.host_toolbar_fragment_container);
        return hostToolbarFragmentContainer;

    }



}
