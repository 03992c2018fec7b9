package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2;

import android.os.Bundle;

/**
 * DialogFragmentListenerV2 allows for callbacks when events
 * take place.
 * To handle this listener view should implement the interface methods.
 */
public interface DialogFragmentListenerV2 {

    /**
     * The id tells which button or menu entry was clicked.
     */
    void onDialogFragmentButtonClicked(int id);

    void onDialogFragmentMenuClicked(int id);

    void onDialogFragmentMessage(Bundle bundle);

}
