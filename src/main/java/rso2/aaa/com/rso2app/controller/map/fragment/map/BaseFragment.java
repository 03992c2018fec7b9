package rso2.aaa.com.rso2app.controller.map.fragment.map;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;

/** Base of the roadside map fragments: a contained fragment with a plain "loading" dialog. */
public abstract class BaseFragment extends ContainedFragment {

    /** The default progress dialog, which the user cannot dismiss. */
    protected void showProgressDialog() {
        showProgressDialog(null, false);
    }
}
