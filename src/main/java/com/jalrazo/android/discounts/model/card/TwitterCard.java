package com.jalrazo.android.discounts.model.card;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.core.NativeActionType;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card of type "twitter": this generation has no view of its own for it, so it shows its title;
 * a tap opens the club's Twitter handle in the app's web view (its Twitter mentions link).
 */
public class TwitterCard extends BaseCard {

    @Expose @SerializedName("handle") protected String handle;

    @Override
    public int getViewType() {
        return CardAdapter.CardType.TWITTER.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        WarningMessageCard card = new WarningMessageCard();
        card.setTitle(getTitle());
        View view = card.getView(inflater, convertView, parent);
        view.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), NativeActionType.WEBVIEW.nativeClass())
                .setData(Uri.parse(Constants.Intents.URLS.TWITTER_MENTION_SCHEME + handle))));
        return view;
    }
}
