package com.zendania.erstest.ers.util;

public interface Dismissable {
    /** Closes this page. */
    void dismiss();
}
