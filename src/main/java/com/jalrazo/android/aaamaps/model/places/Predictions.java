package com.jalrazo.android.aaamaps.model.places;

import java.util.List;

/** Autocomplete suggestions. */
public class Predictions {
    private List<Prediction> predictions;

    public List<Prediction> getPredictions() { return predictions; }
}
