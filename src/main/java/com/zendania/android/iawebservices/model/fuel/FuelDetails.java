/*
 * Holds the available fuel brands and fuel types, mapped from XML where each list sits in a
 * wrapper element and each item has its own singular element. Unknown elements are ignored on
 * reading and null fields are left out on writing. The object also travels in an Android Parcel:
 * writeToParcel writes brands and then types as typed lists, and the Parcel constructor reads them
 * back in the same order.
 */
package com.zendania.android.iawebservices.model.fuel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FuelDetails implements Parcelable {

    @JacksonXmlElementWrapper(localName="availableFuelBrands")
    @JacksonXmlProperty(localName="availableFuelBrand")
    private List<FuelBrand> availableFuelBrands = new ArrayList<>();
    @JacksonXmlElementWrapper(localName="availableFuelTypes")
    @JacksonXmlProperty(localName="availableFuelType")
    private List<FuelType> availableFuelTypes = new ArrayList<>();

    public FuelDetails() {
    }

    public FuelDetails(Parcel in) {
        // The order must match writeToParcel, brands first and then types, or each list would be
        // read with the other type's CREATOR.
        in.readTypedList(this.availableFuelBrands, FuelBrand.CREATOR);
        in.readTypedList(this.availableFuelTypes, FuelType.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.availableFuelBrands);
        dest.writeTypedList(this.availableFuelTypes);
    }

    public static final Parcelable.Creator<FuelDetails> CREATOR = new Parcelable.Creator<FuelDetails>() {
        @Override
        public FuelDetails createFromParcel(Parcel source) {
            return new FuelDetails(source);
        }

        @Override
        public FuelDetails[] newArray(int size) {
            return new FuelDetails[size];
        }
    };

    public List<FuelBrand> getAvailableFuelBrands() {
        return availableFuelBrands;
    }

    public void setAvailableFuelBrands(List<FuelBrand> availableFuelBrands) {
        this.availableFuelBrands = availableFuelBrands;
    }

    public List<FuelType> getAvailableFuelTypes() {
        return availableFuelTypes;
    }

    public void setAvailableFuelTypes(List<FuelType> availableFuelTypes) {
        this.availableFuelTypes = availableFuelTypes;
    }
}
