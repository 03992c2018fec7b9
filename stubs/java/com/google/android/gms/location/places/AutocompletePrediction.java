package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

/** Stand-in (maps): one legacy Places autocomplete suggestion. */
public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    CharSequence getFullText(CharacterStyle matchStyle);

    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);

    String getPlaceId();
}
