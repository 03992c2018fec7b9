package com.jalrazo.android.aaamaps.repository.mapcategories;

public enum AAAMapsCategories {
}
