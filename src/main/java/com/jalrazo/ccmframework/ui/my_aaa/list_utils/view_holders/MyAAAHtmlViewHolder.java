/*
 * Looks up the WebView of a static HTML row; the caller configures it and loads its content.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jalrazo.ccmframework.R;

/**
 * Custom list item view holder
 * HTML content item
 */
public class MyAAAHtmlViewHolder extends RecyclerView.ViewHolder {

    /**
     * No settings are changed here, so the WebView keeps its default settings.
     */
    public WebView theWebView;

    public MyAAAHtmlViewHolder(View itemView) {
        super(itemView);
        theWebView = (WebView) itemView.findViewById(R.id.list_item_html_webView);
    }
}
