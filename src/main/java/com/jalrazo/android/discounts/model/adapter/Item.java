/*
 * Contract for list entries that report a view type and inflate or recycle their own view,
 * matching the two calls CardAdapter makes on each card.
 */
package com.jalrazo.android.discounts.model.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Item {
    int getViewType();
    View getView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
