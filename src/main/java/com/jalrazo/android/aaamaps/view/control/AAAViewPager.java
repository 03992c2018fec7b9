package com.jalrazo.android.aaamaps.view.control;

public class AAAViewPager {
}
