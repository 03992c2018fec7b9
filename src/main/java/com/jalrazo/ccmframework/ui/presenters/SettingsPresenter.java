/*
 * Binds SettingsView to the MvpBasePresenter attach and detach machinery and adds no behavior of
 * its own.
 */
package com.jalrazo.ccmframework.ui.presenters;

import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.SettingsView;

public class SettingsPresenter extends MvpBasePresenter<SettingsView> {
}
