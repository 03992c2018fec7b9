/*
 * Contract for an object that exposes an Android View through getView.
 */
package com.zendania.android.liveparking.interfaces;

import android.view.View;

public interface DetailViewController {
    View getView();
}
