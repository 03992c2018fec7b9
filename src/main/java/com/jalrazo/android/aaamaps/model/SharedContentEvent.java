package com.jalrazo.android.aaamaps.model;

/** A route or place shared with the app through a link, waiting to be shown. */
public interface SharedContentEvent {
}
