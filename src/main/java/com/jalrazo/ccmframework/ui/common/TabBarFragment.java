package com.jalrazo.ccmframework.ui.common;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.ui.presenters.TabBarPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.TabBarView;

/**
 * The bottom tab bar of the framework screens: Home, Savings, RSO, MyAAA and MyCards. The tab whose
 * image id is the argument "tab_bar_button_image_res_id" shows as selected; taps go to the
 * TabBarClickListener. Members' unread message count is fetched and handed to a host that listens.
 */
public class TabBarFragment extends Fragment implements TabBarView {

    public static final String ARG_SELECTED_IMAGE = "tab_bar_button_image_res_id";

    public interface TabBarClickListener {
        void onHomeButtonClick();

        void onSavingsButtonClick();

        void onRSOButtonClick();

        void onMyAAAButtonClick();

        void onMyCardsButtonClick();
    }

    public interface OnUnreadMessagesCountListener {
        void onUnreadMessageCount(int unreadMessageCount);
    }

    private TabBarClickListener mClickListener;
    private TabBarPresenter mPresenter;
    private View mHomeButton, mSavingsButton, mRSOButton, mMyAAAButton, mMyCardsButton;

    public static TabBarFragment createInstance() {
        return new TabBarFragment();
    }

    public void setClickListener(TabBarClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_bar_fragment, container, false);
        mHomeButton = view.findViewById(R.id.tabBarHomeButton);
        mSavingsButton = view.findViewById(R.id.tabBarSavingsButton);
        mRSOButton = view.findViewById(R.id.tabBarRSOButton);
        mMyAAAButton = view.findViewById(R.id.tabBarMyAAAButton);
        mMyCardsButton = view.findViewById(R.id.tabBarMyCardsButton);
        mHomeButton.setOnClickListener(v -> { if (mClickListener != null) mClickListener.onHomeButtonClick(); });
        mSavingsButton.setOnClickListener(v -> { if (mClickListener != null) mClickListener.onSavingsButtonClick(); });
        mRSOButton.setOnClickListener(v -> { if (mClickListener != null) mClickListener.onRSOButtonClick(); });
        mMyAAAButton.setOnClickListener(v -> { if (mClickListener != null) mClickListener.onMyAAAButtonClick(); });
        mMyCardsButton.setOnClickListener(v -> { if (mClickListener != null) mClickListener.onMyCardsButtonClick(); });
        int selected = getArguments() != null ? getArguments().getInt(ARG_SELECTED_IMAGE, 0) : 0;
        if (selected != 0) {
            View image = view.findViewById(selected);
            if (image instanceof CheckBox) {
                ((CheckBox) image).setChecked(true);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameworkApi api = FrameworkApi.getInstance();
        if (api != null && api.getRestApi() != null && !api.getAppConfig().getCurrentUser().isGuest()) {
            mPresenter = new TabBarPresenter(api.getRestApi());
            mPresenter.attachView(this);
            mPresenter.downloadUnreadMessagesCount();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onPause();
    }

    @Override
    public void onUnreadMessagesCount(int count) {
        Activity activity = getActivity();
        if (activity instanceof OnUnreadMessagesCountListener) {
            ((OnUnreadMessagesCountListener) activity).onUnreadMessageCount(count);
        }
    }

    public View getHomeButton() {
        return mHomeButton;
    }

    public View getSavingsButton() {
        return mSavingsButton;
    }

    public View getRSOButton() {
        return mRSOButton;
    }

    public View getMyAAAButton() {
        return mMyAAAButton;
    }

    public View getMyCardsButton() {
        return mMyCardsButton;
    }
}
