package com.jalrazo.android.aaamaps.model.places;

import java.util.ArrayList;
import java.util.List;

/** Autocomplete suggestions. */
public class Predictions {
    private List<Prediction> predictions = new ArrayList<>();

    public List<Prediction> getPredictions() { return predictions; }
}
