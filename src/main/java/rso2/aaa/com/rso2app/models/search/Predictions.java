package rso2.aaa.com.rso2app.models.search;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions shown by the place search.
 */
public class Predictions {
    private List<Prediction> predictions;

    public List<Prediction> getPredictions() {
        return predictions;
    }

    public Predictions() {
        predictions = new ArrayList<>();
    }

}
