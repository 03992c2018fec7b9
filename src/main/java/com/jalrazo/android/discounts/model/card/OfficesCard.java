package com.jalrazo.android.discounts.model.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.aaamaps.repository.mapcategories.MapCategoriesRepo;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.jalrazo.android.discounts.util.TileUtils;

/**
 * A card of type "aaa_offices": this generation has no view of its own for it, so it shows its title
 * (the club's office); a tap opens the map of the AAA offices (NativeActionType.OFFICES).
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
        View view = card.getView(inflater, convertView, parent);
        view.setOnClickListener(v -> TileUtils.launchAAAMaps(v.getContext(), MapCategoriesRepo.CAT_AAA_OFFICES));
        return view;
    }
}
