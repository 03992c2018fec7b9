package com.jalrazo.android.discounts.model.card;

/**
 * A card that shows the club office found near the user (OfficePoiRequest carries it).
 */
public interface SearchableOfficePoi {
}
