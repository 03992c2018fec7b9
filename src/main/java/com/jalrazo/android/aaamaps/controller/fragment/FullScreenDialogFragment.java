package com.jalrazo.android.aaamaps.controller.fragment;

public class FullScreenDialogFragment {
}
