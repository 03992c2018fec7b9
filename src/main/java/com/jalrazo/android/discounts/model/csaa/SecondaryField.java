package com.jalrazo.android.discounts.model.csaa;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** One label/value field of an insurance pass (pass JSON, eventTicket). */
public class SecondaryField implements Serializable {
    private static final long serialVersionUID = 0L;

    @Expose
    private String key;
    @Expose
    private String label;
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SecondaryField that = (SecondaryField) o;
        return java.util.Objects.equals(key, that.key) && java.util.Objects.equals(label, that.label)
                && java.util.Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key, label, value);
    }
}
