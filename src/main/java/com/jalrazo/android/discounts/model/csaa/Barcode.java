package com.jalrazo.android.discounts.model.csaa;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** The barcode of an insurance pass: its message (encoded in the bars) and the text shown under it. */
public class Barcode implements Serializable {
    private static final long serialVersionUID = 0L;

    @Expose
    private String message;
    @Expose
    private String format;
    @Expose
    private String altText;

    public String getMessage() {
        return message;
    }

    public String getFormat() {
        return format;
    }

    public String getAltText() {
        return altText;
    }
}
