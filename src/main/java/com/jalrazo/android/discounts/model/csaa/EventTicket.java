package com.jalrazo.android.discounts.model.csaa;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** The fields of an insurance pass, by where the card shows them. */
public class EventTicket implements Serializable {
    private static final long serialVersionUID = 0L;

    @Expose
    private List<PrimaryField> primaryFields;
    @Expose
    private List<SecondaryField> secondaryFields;
    @Expose
    private List<AuxiliaryField> auxiliaryFields;
    @Expose
    private List<BackField> backFields;

    public List<PrimaryField> getPrimaryFields() {
        return primaryFields;
    }

    public List<SecondaryField> getSecondaryFields() {
        return secondaryFields;
    }

    public List<AuxiliaryField> getAuxiliaryFields() {
        return auxiliaryFields;
    }

    public List<BackField> getBackFields() {
        return backFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventTicket that = (EventTicket) o;
        return Objects.equals(primaryFields, that.primaryFields) && Objects.equals(secondaryFields, that.secondaryFields)
                && Objects.equals(auxiliaryFields, that.auxiliaryFields) && Objects.equals(backFields, that.backFields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primaryFields, secondaryFields, auxiliaryFields, backFields);
    }
}
