package com.jalrazo.ccmframework.ui.mvp.core;

/**
 * Every implementation of MvpView for any Activity, Fragment, View etc should implement this interface
 */

public interface MvpView {
}
