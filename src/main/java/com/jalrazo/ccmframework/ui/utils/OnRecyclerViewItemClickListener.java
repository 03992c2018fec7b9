/*
 * Generic click callback giving the clicked view, its model item and its position.
 */
package com.jalrazo.ccmframework.ui.utils;

import android.view.View;

public interface OnRecyclerViewItemClickListener<Model> {
    void onItemClick(View view, Model data, int position);
}
