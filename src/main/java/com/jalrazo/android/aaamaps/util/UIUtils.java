package com.jalrazo.android.aaamaps.util;

public class UIUtils {
}
