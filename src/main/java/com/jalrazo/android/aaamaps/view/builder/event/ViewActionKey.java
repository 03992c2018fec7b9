package com.jalrazo.android.aaamaps.view.builder.event;

/** The action a card, row or button asks for. */
public enum ViewActionKey {
    MAP_IT,
    ROUTE_IT,
    SAVE_IT,
    MORE_INFO,
    BOOK_IT,
    SHOW_IT,
    CLEAR_IT
}
