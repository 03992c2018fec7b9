/*
 * ArrayAdapter over BaseCard items in which each card reports its own view type and builds its own
 * view; the adapter only looks up the card at a position and forwards the call.
 */
package com.jalrazo.android.discounts.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalrazo.android.discounts.model.card.BaseCard;

import java.util.List;

public class CardAdapter extends ArrayAdapter<BaseCard> {
    private LayoutInflater mInflater;
    private List<BaseCard> cards;

    public CardAdapter(Context context, List<BaseCard> cards) {
        // Resource id 0 is passed because getView is overridden and never uses ArrayAdapter's
        // default inflation.
        super(context, 0, cards);
        this.mInflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per CardType constant, 16 in all, so each card's getViewType must
        // return a value from 0 to 15 for ListView recycling to work.
        return CardType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled view of the same view type, which the card may reuse instead
        // of inflating again.
        return getItem(position).getView(mInflater, convertView, parent);
    }

    public List<BaseCard> getCards() {
        // Returns the same list reference passed to the constructor, the one backing this adapter.
        return cards;
    }

    public enum CardType {
        TILE,
        IMAGE,
        MAP,
        RENEW,
        YOUTUBE,
        TWITTER,
        LIST,
        MEMBERSHIP,
        DISCOUNT,
        FILTER,
        ROADSIDE,
        AAA_OFFICES,
        CHEAPEST_GAS,
        MY_VEHICLES,
        WARNING_MESSAGE,
        RSO_PREDICTIVE
    }
}
