package rso2.aaa.com.rso2app.fragmentmanager.examplecontrollers.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.examplecontrollers.fragment.HostToolbarFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.activity.BaseParentContainerActivity;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;

public class MainImplementationActivity extends BaseParentContainerActivity  {

    /*
     *
     *  Example implementation of BaseParentContainerActivity. It supplies the two containers:
     *  the toolbar container at the top and the child fragment container below it.
     *
     */

    @Override
    protected void askCloseEntireApp() {
        //* right now we do not close the ENTIRE app
    }

    @Override
    protected FrameLayout getChildFragmentContainer() {
        // Null until setContentView in onCreate has run, since the id lives in
        // hostcontainer_activity.
        FrameLayout frameLayout = findViewById(R.id.childFragmentContainer);
        return frameLayout;
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        LinearLayout linearLayout = findViewById(R.id.hostToolbarFragmentContainer);
        return linearLayout;
    }

    @Override
    public void closeActivity() {
        this.finish();
    }

    @Override
    protected ContainedToolbarFragment loadHostToolbarFragment() {
        /*
        *
        *  PROVIDE WHICH Host Toolbar Fragment to be put into the top container.
        *
        */

        HostToolbarFragment toolbarFragment = HostToolbarFragment.newInstance();
        // A new toolbar fragment is created on every call.
        return toolbarFragment;
    }

    @Override
    public void sendMessageBundleBroadcast(@NonNull String s, @NonNull Bundle bundle) {
        // Forwards unchanged to the base class broadcast.
        this.sendMessageBundleBroadcastBase(s, bundle);
    }

    @Override
    public void onButtonClicked(int id) {

    }

    @Override
    public void onMenuClicked(int position) {

    }

    @Override
    public void onNotify(String data) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hostcontainer_activity);
    }
}
