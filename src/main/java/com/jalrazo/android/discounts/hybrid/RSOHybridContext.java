/*
 * An RSO2Context that injects itself when constructed and again after deserialization. It supplies
 * the hybrid toolbar fragment and exposes the lazily provided AuthenticationDataRepository as its
 * AuthenticationRepository.
 */
package com.jalrazo.android.discounts.hybrid;

import com.jalrazo.android.common.sso.AuthenticationRepository;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;

import dagger.Lazy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.inject.Inject;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;
import rso2.aaa.com.rso2app.rso2context.RSO2Context;

/**
 * The Hybrid RSO2Context
 */

public class RSOHybridContext extends RSO2Context {

    @Inject
    public Lazy<AuthenticationDataRepository> authenticationDataRepository;

    public RSOHybridContext() {
        super();
        // Self-injection fills authenticationDataRepository even when an instance is created
        // directly with new rather than through the adapter.
        Injector.inject(this);
    }

    @Override
    public ContainedToolbarFragment getCustomToolbar() {
        return HybridWrapperActivity.RSOToolbar.newInstance();
    }

    @Override
    public AuthenticationRepository getAuthenticationRepository() {
        // Lazy.get creates the repository on its first call and returns that same instance on
        // later calls.
        return authenticationDataRepository.get();
    }

    /**
     * Nothing is written, so no field state is serialized; readObject rebuilds the injected field
     * instead of restoring it from the stream.
     */
    private void writeObject(ObjectOutputStream oos)
            throws IOException {
    }

    private void readObject(ObjectInputStream in) throws IOException {
        // Re-inject dependencies after deserialization
        Injector.inject(this);
    }

}
