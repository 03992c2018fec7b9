package com.jalrazo.android.aaamaps.view.control;

public class HorizontalNumberPicker {
}
