package com.jalrazo.android.discounts.ui.dialog;

/**
 * A row of the club chooser dialog: its position and the club's name.
 */
public class DialogListItem {

    private final int itemId;
    private final String itemName;

    public DialogListItem(int itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
