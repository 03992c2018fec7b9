package com.norvavo.android.dialog;

public interface LoginDialogInterface {
    void login(CharSequence username, CharSequence password);
}
