/*
 * Splits a one-line address on comma-space into parts and copies the pieces into a Towing or
 * BreakdownLocation, or returns a street-only or two-line string. Every method takes the first
 * part as the street. The third part, split on single spaces, gives the state as its first token
 * and, for BreakdownLocation, the zip. The shapes differ: the Towing and two-line versions fill
 * city and state only for exactly four parts, while the BreakdownLocation version does so for
 * three or more. Each method catches any exception, including one from a null address, and falls
 * back to the raw input.
 */
package rso2.aaa.com.rso2app.utils;

import rso2.aaa.com.rso2app.models.roadservice.BreakdownLocation;
import rso2.aaa.com.rso2app.models.roadservice.Towing;

public class ParseUtils {

    /**
     * Mutates and returns the same Towing. For "12 Oak Rd, Springfield, IL 62704, USA" it sets
     * street "12 Oak Rd", city "Springfield" and state "IL". With two, three, or five or more
     * parts only the street is set, and a one-part address sets nothing.
     */
    public static Towing parseSingleLineAddressTowing(final String multiAddress, final Towing towing) {
        String streetAddress = "";
        String city = "";
        String state = "";
        try{
            String[] addressArray = multiAddress.split(", ");
            if( addressArray.length>1 ){
                if( addressArray.length==4) {
                    streetAddress = addressArray[0];
                    towing.setStreetAddress(streetAddress);
                    city = addressArray[1];
                    towing.setCity(city);
                    String[] cityStateZip = addressArray[2].split(" ");
                    if( cityStateZip.length>0 ){
                        state = cityStateZip[0];
                        towing.setState(state);
                    }
                }else{
                    streetAddress = addressArray[0];
                    towing.setStreetAddress(streetAddress);
                }
            }
        }catch(Exception ex){
            streetAddress = multiAddress;
            towing.setStreetAddress(streetAddress);
        }
        return towing;
    }
    /**
     * Four parts become the street, a newline, the city, a comma and the whole third part, e.g.
     * "12 Oak Rd\nSpringfield, IL 62704", and the fourth part is dropped. Any other count returns
     * the input unchanged, and a null input comes back as null through the empty catch.
     */
    public static String parseSingleLineAddressToMultiLineAddress(final String multiAddress) {
        String streetAddress = multiAddress;
        String city = "";
        String state = "";
        try{
            String[] addressArray = multiAddress.split(", ");
            if( addressArray.length==4) {
                streetAddress = addressArray[0];
                city = addressArray[1];
                state = addressArray[2];
                streetAddress = streetAddress + "\n" + city + ", " + state;
            }
        }catch(Exception ex){
        }
        return streetAddress;
    }

    /**
     * Both branches of the length check take the first part, so any input containing a comma-space
     * yields the text before the first one. Input without one is returned whole.
     */
    public static String parseStreetFromSingleLineAddress(final String multiAddress) {
        String streetAddress = "";
        try{
            String[] addressArray = multiAddress.split(", ");
            if( addressArray.length>1 ){
                if( addressArray.length==4) {
                    streetAddress = addressArray[0];
                }else{
                    streetAddress = addressArray[0];
                }
            }else{
                streetAddress = multiAddress;
            }
        }catch(Exception ex){
            streetAddress = multiAddress;
        }
        return streetAddress;
    }

    /**
     * With three or more parts the third is split on spaces, so "IL 62704 1234" gives state "IL"
     * and zip "62704 1234", with the extension joined by one space; tokens after the third are
     * ignored. Street and streetName get the same value whenever they are set, and a one-part
     * address sets nothing.
     */
    public static BreakdownLocation parseSingleLineAddressBreakdownLocation(final String multiAddress, final BreakdownLocation breakdownLocation) {
        String streetAddress = "";
        String city = "";
        String state = "";
        String zip = "";
        try{
            String[] addressArray = multiAddress.split(", ");
            if( addressArray.length>1 ){
                if( addressArray.length>2) {
                    streetAddress = addressArray[0];
                    breakdownLocation.setStreet(streetAddress);
                    breakdownLocation.setStreetName(streetAddress);
                    city = addressArray[1];
                    breakdownLocation.setCity(city);
                    String[] cityStateZip = addressArray[2].split(" ");
                    if( cityStateZip.length>0 ){
                        state = cityStateZip[0];
                        breakdownLocation.setState(state);
                    }
                    if( cityStateZip.length>1 ){
                        zip = cityStateZip[1];
                        // Adding extra zip code extension
                        if( cityStateZip.length>2 ){
                            zip += " " + cityStateZip[2];
                        }
                        breakdownLocation.setZip(zip);
                    }
                }else{
                    streetAddress = addressArray[0];
                    breakdownLocation.setStreet(streetAddress);
                    breakdownLocation.setStreetName(streetAddress);
                }
            }
        }catch(Exception ex){
            streetAddress = multiAddress;
            breakdownLocation.setStreet(streetAddress);
            breakdownLocation.setStreetName(streetAddress);
        }
        return breakdownLocation;
    }
}
