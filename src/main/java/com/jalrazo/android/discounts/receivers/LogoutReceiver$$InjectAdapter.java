/*
 * Dagger binding for LogoutReceiver: get() builds a new instance with the no-argument constructor
 * and injects no instance members.
 */
package com.jalrazo.android.discounts.receivers;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class LogoutReceiver$$InjectAdapter extends Binding<LogoutReceiver> implements Provider<LogoutReceiver> {
    public LogoutReceiver$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get() returns a fresh
        // receiver.
        super("com.jalrazo.android.discounts.receivers.LogoutReceiver", "members/com.jalrazo.android.discounts.receivers.LogoutReceiver", false, LogoutReceiver.class);
    }

    @Override
    public LogoutReceiver get() {
        LogoutReceiver result = new LogoutReceiver();
        return result;
    }
}
