package com.jalrazo.android.aaamaps.controller.fragment;

import android.os.Bundle;

/**
 * DialogFragmentListener allows for callbacks when events
 * take place.
 * To handle this listener view should implement the interface methods.
 */
public interface DialogFragmentListener {

    /**
     * The id tells which button or menu entry was clicked.
     */
    void onDialogFragmentButtonClicked(int id);

    void onDialogFragmentMenuClicked(int id);

    void onDialogFragmentMessage(Bundle bundle);

}
