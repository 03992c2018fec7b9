/*
 * MvpView subtype with no methods of its own, typing a settings screen.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

public interface SettingsView extends MvpView {
}
