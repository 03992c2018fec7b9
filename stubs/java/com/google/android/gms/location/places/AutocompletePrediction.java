package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

/** Stand-in (see {@link Places}): one autocomplete suggestion. */
public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    CharSequence getFullText(CharacterStyle matchStyle);

    String getPlaceId();
}
