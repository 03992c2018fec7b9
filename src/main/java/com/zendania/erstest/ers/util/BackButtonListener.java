package com.zendania.erstest.ers.util;

public interface BackButtonListener {
    void onBackPressed();
}
