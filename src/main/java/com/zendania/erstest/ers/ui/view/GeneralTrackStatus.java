/*
 * TrackStatus that inflates a layout holding a status line and a DynamicMessagesView. It sets the
 * status text in the light typeface and lets callers make the message view visible and start its
 * cycling as separate steps.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class GeneralTrackStatus extends TrackStatus {
    private TextView statusText;
    private DynamicMessagesView messageView;

    public GeneralTrackStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GeneralTrackStatus(Context context, String statusText) {
        super(context);
        initView();
        // initView must run first so that statusText refers to the inflated view.
        this.statusText.setText(statusText);
    }

    public void initView() {
        inflate(getContext(), R.layout.ers_general_track_status, this);
        statusText = (TextView) findViewById(R.id.ers_message_track_status);
        messageView = (DynamicMessagesView) findViewById(R.id.ers_general_track_messages);
        setLightTypeface(statusText);
    }

    public void showMessages() {
        messageView.setVisibility(VISIBLE);
    }

    /**
     * Only turns on cycling; visibility is set separately by showMessages.
     */
    public void startMessages() {
        messageView.setActive(true);
    }

    public void setStatusText(String statusText) {
        if (this.statusText != null) {
            this.statusText.setText(statusText);
        }
    }
}
