/*
 * Base context that the host app subclasses and that travels between activities as a Serializable
 * intent extra. Both getters throw UnsupportedOperationException, so each one must be overridden
 * before code such as RSOGlobal.init calls it.
 */
package rso2.aaa.com.rso2app.rso2context;

import com.jalrazo.android.common.sso.AuthenticationRepository;

import java.io.Serializable;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;

/**
 * Interface to expose extra functionalities from the host app to
 * the RSO2 App
 *
 */
public class RSO2Context implements Serializable {

    public RSO2Context() {
    }

    public ContainedToolbarFragment getCustomToolbar() {
        throw new UnsupportedOperationException("Never instantiate RSO2Context directly, instead use a subclass");
    }

    public AuthenticationRepository getAuthenticationRepository() {
        throw new UnsupportedOperationException("Never instantiate RSO2Context directly, instead use a subclass");
    }
}
