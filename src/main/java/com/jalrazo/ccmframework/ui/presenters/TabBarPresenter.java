/*
 * Fetches messages through RestApi to find the unread count, and hands that number to an attached
 * TabBarView on the main thread. Only getUnread from the returned MessagesWrapper is used.
 * downloadUnreadMessagesCount posts to a main-Looper Handler only if a view is attached when the
 * response arrives. It checks getView again inside the Runnable.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.MessagesWrapper;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.MessagesListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.TabBarView;

import okhttp3.Request;

public class TabBarPresenter extends MvpBasePresenter<TabBarView> {

    private RestApi api;
    private Handler mHandler;

    public TabBarPresenter(RestApi api) {
        this.api = api;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void downloadUnreadMessagesCount() {

        // The two zero arguments are passed as given, and the messages in the returned wrapper are
        // not read here.
        api.getMessages(0, 0, new MessagesListener() {
            @Override
            public void onSuccess(final MessagesWrapper messagesWrapper, Object originatingRequest) {
                if (isViewAttached()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view can be detached between posting and running, which leaves
                            // getView() null. This check skips the update in that case.
                            if (getView() != null) {
                                getView().onUnreadMessagesCount(messagesWrapper.getUnread());
                            }
                        }
                    });
                }

            }

            // Failure and cancellation are ignored, so the tab bar keeps whatever count it showed
            // before.
            @Override
            public void onFailure(ApiError apiError, Object originatingRequest) {
            }

            @Override
            public void onCancelled(Object originatingRequest) {
            }
        }, new Request.Builder(), null);
    }
}
