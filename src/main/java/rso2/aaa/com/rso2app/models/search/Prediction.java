package rso2.aaa.com.rso2app.models.search;

import android.text.style.CharacterStyle;

/**
 * One autocomplete suggestion of the place search.
 */
public class Prediction {
    private String place_id;
    private String description;

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return description;
    }

}
