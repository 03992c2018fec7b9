/*
 * Gson model for a geo postal-code lookup response. The JSON path runs "services" → "geo" →
 * "postal" → "clubs" → "club", and each step is held by a nested class: Services, Geo, Postal,
 * ClubList, then a list of Club. Every class maps its JSON keys with @Expose/@SerializedName and
 * has getters and setters. Each also builds equals and hashCode from the same fields, with
 * null-safe checks, so whole responses compare by value down the tree. toString prints the nested
 * structure through the children's toString.
 */
package com.jalrazo.android.discounts.model.geo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the response tree; its only data is the "services" object, and equality of two responses
 * rests entirely on that subtree.
 */
public class GeoPostalResponse {

    @Expose
    @SerializedName("services")
    Services services;


    public GeoPostalResponse() { }

    @Override
    public String toString() {
        String ret =
                "GeoPostalResponse{" +
                        "services=" + services +
                        "}";
        return ret;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoPostalResponse that = (GeoPostalResponse) o;

        // Null-safe comparison: two responses with null services are equal, and otherwise
        // Services.equals decides, which walks down through Geo, Postal, ClubList and Club.
        return !(this.services != null ? !this.services.equals(that.services) : that.services != null);

    }

    @Override
    public int hashCode() {
        // A null services hashes to 0, so two equal empty responses also share a hash code, as
        // equals requires.
        return (this.services != null ? this.services.hashCode() : 0);

    }

    public Services getServices() {
        return this.services;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing instance (outer.new
     * Postal()).
     */
    public class Postal {

        @Expose
        @SerializedName("postalCode")
        String postalCode;

        /**
         * The JSON key "clubs" holds an object (ClubList), not an array; the array sits one level
         * deeper under "club".
         */
        @Expose
        @SerializedName("clubs")
        ClubList clubList;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Postal that = (Postal) o;

            // clubList is compared before postalCode, and the first mismatch returns false without
            // checking the rest.
            if (this.clubList != null ? !this.clubList.equals(that.clubList) : that.clubList != null) return false;

            return !(this.postalCode != null ? !this.postalCode.equals(that.postalCode) : that.postalCode != null);

        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination, e.g. a null postalCode and null clubList give 31
            // * 0 + 0 = 0; the same two fields feed equals, keeping the two consistent.
            int result = (this.postalCode != null ? this.postalCode.hashCode() : 0);
            result = 31 * result + (this.clubList != null ? this.clubList.hashCode() : 0);
            return result;
        }

        public ClubList getClubList() {
            return this.clubList;
        }

        public void setClubList(ClubList clubList) {
            this.clubList = clubList;
        }

        public Postal() { }

        @Override
        public String toString() {
            String ret =
                    "Postal{" +
                            "postalCode='" + postalCode + '\'' +
                            ", clubList=" + clubList +
                            '}';
            return ret;
        }

        public String getPostalCode() {
            return this.postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

    }

    /**
     * One club entry from the "club" array; code and name come from JSON, while association has no
     * annotations.
     */
    public class Club {

        @Expose
        @SerializedName("code")
        String code;
        @Expose
        @SerializedName("name")
        String name;
        String association;


        @Override
        public String toString() {
            String ret =
                    "Club{" +
                            "code='" + code + '\'' +
                            ", name='" + name + '\'' +
                            ", association='" + association + '\'' +
                            '}';
            return ret;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Club that = (Club) o;

            if (this.code != null ? !this.code.equals(that.code) : that.code != null) return false;
            if (this.name != null ? !this.name.equals(that.name) : that.name != null) return false;

            // Last of three null-safe checks; clubs are equal only when code, name and association
            // all match or are all null in the same places.
            return  !(this.association != null ?
                              !this.association.equals(that.association) : that.association != null);

        }

        @Override
        public int hashCode() {
            // With name null the steps give 31 * hash(code) + 0, then 31 times that plus
            // hash(association), so field order matters to the value.
            int result = (this.code != null ? this.code.hashCode() : 0);

            result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
            result = 31 * result + (this.association != null ? this.association.hashCode() : 0);

            return result;
        }

        public Club() { }

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAssociation() {
            return this.association;
        }

        public void setAssociation(String association) {
            this.association = association;
        }

    }

    /**
     * Wrapper for the "clubs" object: a description, an association string and the list of clubs.
     */
    public class ClubList {

        /**
         * JSON key "desc" maps to the longer field name description.
         */
        @Expose
        @SerializedName("desc")
        String description;

        /**
         * JSON "club" array; List.equals compares it element by element in order using
         * Club.equals, so the same clubs in a different order are not equal.
         */
        @Expose
        @SerializedName("club")
        List<GeoPostalResponse.Club> clubList;
        @Expose
        @SerializedName("association")
        String association;



        @Override
        public String toString() {
            String ret =
                    "ClubList{" +
                            "clubList=" + clubList +
                            ", association='" + association + '\'' +
                            ", description='" + description + '\'' +
                            '}';
            return ret;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ClubList that = (ClubList) o;

            // Checks run association, then clubList, then description; the hash below combines the
            // same three fields in another order, which still keeps it consistent with equals.
            if (this.association != null ? !this.association.equals(that.association) : that.association != null)
            {	return false;	}
            if (this.clubList != null ? !this.clubList.equals(that.clubList) : that.clubList != null)
            {	return false;	}

            return !(this.description != null ? !this.description.equals(that.description) : that.description != null);

        }



        @Override
        public int hashCode() {
            int result = (this.clubList != null ? this.clubList.hashCode() : 0);
            result = 31 * result + (this.association != null ? this.association.hashCode() : 0);
            result = 31 * result + (this.description != null ? this.description.hashCode() : 0);

            return result;
        }

        public ClubList() { }

        public List<GeoPostalResponse.Club> getClubList() {
            return this.clubList;
        }

        public void setClubList(List<GeoPostalResponse.Club> clubList) {
            this.clubList = clubList;
        }

        public String getAssociation() {
            return this.association;
        }

        public void setAssociation(String association) {
            this.association = association;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    /**
     * Holds the "postal" object under "geo"; equality and hash pass straight through to Postal.
     */
    public class Geo {

        @Expose
        @SerializedName("postal")
        GeoPostalResponse.Postal postal;


        @Override
        public String toString() {
            String ret =
                    "Geo{" +
                            "postal=" + postal +
                            '}';
            return ret;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Geo that = (Geo) o;

            return !(this.postal != null ? !this.postal.equals(that.postal) : that.postal != null);

        }

        @Override
        public int hashCode() {
            return (this.postal != null ? this.postal.hashCode() : 0);

        }

        public GeoPostalResponse.Postal getPostal() {
            return this.postal;
        }

        public void setPostal(GeoPostalResponse.Postal postal) {
            this.postal = postal;
        }

        public Geo() { }

    }

    /**
     * Holds the "geo" object under "services"; equality and hash pass straight through to Geo.
     */
    public class Services {


        @Expose
        @SerializedName("geo")
        GeoPostalResponse.Geo geo;


        @Override
        public String toString() {
            String ret =
                    "Services{" +
                            "geo=" + geo +
                            '}';
            return ret;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Services that = (Services) o;

            return !(this.geo != null ? !this.geo.equals(that.geo) : that.geo != null);

        }

        @Override
        public int hashCode() {
            return (this.geo != null ? this.geo.hashCode() : 0);

        }

        public Services() { }

        public GeoPostalResponse.Geo getGeo() {
            return this.geo;
        }

        public void setGeo(GeoPostalResponse.Geo geo) {
            this.geo = geo;
        }

    }

}
