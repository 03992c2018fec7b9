/*
 * Flattens a geocoder Address or a SearchedPlace into one comma-separated line, with country names
 * removed.
 */
package rso2.aaa.com.rso2app.utils;

import android.location.Address;

import rso2.aaa.com.rso2app.models.search.SearchedPlace;

public class AddressUtils {
    public static String getSingleLineAddress(Address addr){
        String returnStr ="";
        if(addr !=null){
            int addressLineLenght = addr.getMaxAddressLineIndex();
            if(addressLineLenght >=0){
                for(int i = 0; i<=addressLineLenght; i++){
                    if(i != 0){
                        returnStr +=", ";
                    }
                    returnStr+=addr.getAddressLine(i);
                }
            }
        }
        // Every occurrence is removed, not just a trailing one, and the patterns are treated as
        // regular expressions.
        returnStr = returnStr.replaceAll(", USA", "");
        returnStr = returnStr.replaceAll(", \u00c9tats-Unis", "");
        returnStr = returnStr.replaceAll(", Canada", "");
        return returnStr;

    }

    public static String getSingleLineAddress(final SearchedPlace place){
        String returnStr ="";
        if(place !=null){
            returnStr = place.getAddress();
        }
        returnStr = returnStr.replaceAll(", USA", "");
        returnStr = returnStr.replaceAll(", \u00c9tats-Unis", "");
        returnStr = returnStr.replaceAll(", Canada", "");
        return returnStr;
    }

}
