package com.zendania.erstest.ers.ui.view;

public interface IconClickListener {
    void onIconClick(String contentDescription);
}
