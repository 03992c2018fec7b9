package com.norvavo.android.util;

public enum WifiState {
    CONNECTED, DISCONNECTED
}
