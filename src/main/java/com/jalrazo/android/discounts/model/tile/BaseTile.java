package com.jalrazo.android.discounts.model.tile;

import com.google.gson.annotations.Expose;

/**
 * A tile of a navigation row of the cards service (title, icon and the action it opens).
 */
public class BaseTile {

    @Expose
    private String title;
    @Expose
    private String icon;
    @Expose
    private String action;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }
}
