package com.jalrazo.android.discounts.util;

import com.jalrazo.android.common.sso.AuthenticationRepository;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.ui.rso.CustomToolbarFragment;

import dagger.Lazy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.inject.Inject;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;
import rso2.aaa.com.rso2app.rso2context.RSO2Context;

/**
 * The roadside module's context when the legacy home (RSO2LauncherActivity) launches it: the
 * member's token comes from the app's authentication repository, and the toolbar is the
 * CustomToolbarFragment that closes the module.
 */
public class RSO2Context2 extends RSO2Context {

    @Inject
    public Lazy<AuthenticationDataRepository> authenticationDataRepository;

    public RSO2Context2() {
        super();
        Injector.inject(this);
    }

    @Override
    public ContainedToolbarFragment getCustomToolbar() {
        return CustomToolbarFragment.newInstance();
    }

    @Override
    public AuthenticationRepository getAuthenticationRepository() {
        return authenticationDataRepository.get();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
    }

    private void readObject(ObjectInputStream in) throws IOException {
        Injector.inject(this);
    }
}
