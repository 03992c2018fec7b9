/*
 * A card that shows a text message, taken from the base card's title, as its own row type. getView
 * reuses a recycled row and the holder stored in its tag when one is given. Otherwise it inflates
 * the layout and tags the row with a new holder, which a test can replace through
 * setTestViewHolder.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;

public class WarningMessageCard extends BaseCard {
    static class ViewHolder {
        @InjectView(R.id.message)
        TextView message;

        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }

    /**
     * Holds the holder of the row most recently returned by getView; each call overwrites it.
     */
    private ViewHolder mHolder;

    @Override
    public int getViewType() {
        return CardAdapter.CardType.WARNING_MESSAGE.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parentContainer) {
        View item;

        // Assumes the recycled row was built by this card type, so its tag is a
        // WarningMessageCard.ViewHolder; any other tag fails the cast.
        if (convertView != null) {
            item = convertView;
            mHolder = (ViewHolder) item.getTag();
        } else {
            item = inflater.inflate(R.layout.warning_message_card, parentContainer, false);
            mHolder = getViewHolder(item);
            item.setTag(mHolder);
        }

        String mMessage = getTitle();
        // When Strings.notEmpty rejects the title, the text is left as it was, so a recycled row
        // keeps the previous card's message.
        if (Strings.notEmpty(mMessage)) {
            mHolder.message.setText(mMessage);
        }

        return item;
    }

    private ViewHolder testViewHolder = null;

    void setTestViewHolder(final ViewHolder holder) {
        testViewHolder = holder;
    }

    private ViewHolder getViewHolder(final View view) {
        return (testViewHolder == null ? new ViewHolder(view) : testViewHolder);
    }
}
