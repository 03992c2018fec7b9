package com.jalrazo.android.aaamapsv2.controlsv2.rd;

public class PageIndicatorView {
}
