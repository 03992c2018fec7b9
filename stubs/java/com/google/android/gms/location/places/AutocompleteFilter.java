package com.google.android.gms.location.places;

/** Stand-in (maps): the legacy Places autocomplete filter (a place type code). */
public class AutocompleteFilter {
    public static final int TYPE_FILTER_ESTABLISHMENT = 34;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public int getTypeFilter() {
        return typeFilter;
    }

    public static class Builder {
        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
