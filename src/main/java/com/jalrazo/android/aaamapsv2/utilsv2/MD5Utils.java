package com.jalrazo.android.aaamapsv2.utilsv2;

public class MD5Utils {
}
