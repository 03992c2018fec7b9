/*
 * Single callback telling the implementer that content has been received.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

public interface MyAAAView {
    void onContentRecieved();
}
