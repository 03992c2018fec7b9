package com.norvavo.android.logic;

public interface ScreenShotCallback {
    void screenShotTaken(String path);
}
