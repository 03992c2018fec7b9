package com.jalrazo.android.aaamaps.hostcontainer.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;

// Indicate the communication points we have from the host activity
public interface ParentContainerCallback {

    void closeActivity();

    void closeEntireApp();

    void onButtonClicked(int buttonId);

    void onMenuClicked(int menuId);

    void addOnboardingBackFragment(@NonNull ContainedFragment fragment, @NonNull String fragTag);

    void addChildBackFragment(@NonNull ContainedFragment fragment, @NonNull String fragTag);

    void addChildBackFragment(@NonNull ContainedFragment fragment, @NonNull String fragTag, boolean animate);

    /**
     * flags is passed to FragmentManager.popBackStack; with useParentAnimation the pop may wait
     * until a view animation ends.
     */
    void popChildFromBackStack(@NonNull final FragmentManager fragmentManager, @NonNull final View fragmentView, @NonNull final String tag, final int flags, boolean useParentAnimation);

    void onNotify(String message);

    void onDataBundleMessage(Bundle messageBundle);

    void sendMessageBundleBroadcast(@NonNull final String intentFilterString, @NonNull final Bundle bundle);

    void clearAllChildFragments();

    /**
     * The returned name serves as fragTag for the add methods, which use it as both fragment tag
     * and back stack name.
     */
    String getFragmentTagName(@NonNull Class clazz);

    boolean shouldAnimateOnAdd();

    boolean shouldAnimateOnPop();
}
