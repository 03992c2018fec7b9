/*
 * Empty marker interface with no methods and no MvpView parent.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

public interface LoadingView {
}
