package com.jalrazo.android.discounts.model.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.core.NativeActionType;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.jalrazo.android.discounts.util.TileUtils;

/**
 * A card of type "my_vehicles": this generation has no view of its own for it, so it shows its title;
 * a tap opens roadside assistance (NativeActionType.ROADSIDE_ASSISTANCE), where the member's
 * vehicles are kept and chosen.
 */
public class VehiclesCard extends BaseCard {

    @Override
    public int getViewType() {
        return CardAdapter.CardType.MY_VEHICLES.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        WarningMessageCard card = new WarningMessageCard();
        card.setTitle(getTitle());
        View view = card.getView(inflater, convertView, parent);
        view.setOnClickListener(v -> TileUtils.handleClick(ActionType.NATIVE, NativeActionType.ROADSIDE_ASSISTANCE.description(), v.getContext()));
        return view;
    }
}
