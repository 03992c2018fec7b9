package com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary;

public class RSHtmlTagHandler {
}
