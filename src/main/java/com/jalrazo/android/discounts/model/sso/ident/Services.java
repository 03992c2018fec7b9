package com.jalrazo.android.discounts.model.sso.ident;

import com.google.gson.annotations.Expose;

/**
 * Bridge class between the HTTP response and the {@link Ident} model class
 * 
 */
public class Services {
    /**
     * Filled from the "ident" key. It stays null when the response lacks that key.
     */
    @Expose
    private Ident ident;

    public Ident getIdent() {
        return ident;
    }

    public void setIdent(Ident ident) {
        this.ident = ident;
    }
}
