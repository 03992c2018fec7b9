/*
 * Lets a hosted toolbar fragment ask for a call by sending its parent container a Bundle whose
 * KEY_CALL_AAA flag is true.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.hosttoolbar;

import android.os.Bundle;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;

public class ContainedHostToolbarFragment extends ContainedToolbarFragment {

    /**
     * Asks the parent container to call AAA
     */
    public void callAAA() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CALL_AAA", true);
        sendMessageBundleToParentContainer(bundle);
    }
}
