/*
 * Single callback reporting the number of unread messages to the implementer.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

public interface TabBarView extends MvpView {
    void onUnreadMessagesCount(int count);
}
