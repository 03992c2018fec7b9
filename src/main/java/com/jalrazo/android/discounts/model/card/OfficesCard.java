package com.jalrazo.android.discounts.model.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.discounts.model.adapter.CardAdapter;

/**
 * A card of type "aaa_offices": the cards service may send it, but this generation has no view of its own
 * for it, so it shows as a card with its title only.
 */
public class OfficesCard extends BaseCard implements SearchableOfficePoi {

    @Override
    public int getViewType() {
        return CardAdapter.CardType.AAA_OFFICES.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        WarningMessageCard card = new WarningMessageCard();
        card.setTitle(getTitle());
        return card.getView(inflater, convertView, parent);
    }
}
