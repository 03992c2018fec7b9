/*
 * Enumerates audience types, each with a code string and a string resource id for its label.
 */
package com.jalrazo.android.discounts.core;

import com.jalrazo.android.discounts.R;

public enum UserType {

    ALL("All", R.string.user_type_all),
    MEMBER("Member", R.string.user_type_member),
    NON_MEMBER("Non-Member", R.string.user_type_non_member);

    String code ;
    int resId;

    private UserType(final String code, int resId){
        this.code = code ;
        this.resId = resId ;
    }

    /**
     * Compares case-insensitively, so "non-member" finds NON_MEMBER; an unmatched or null code
     * returns null.
     */
    public static UserType byCode( String code){
        for(UserType userType:UserType.values()){
            if(userType.code.equalsIgnoreCase(code)){
                return userType ;
            }
        }
        return null ;
    }

    public String code(){
        return this.code ;
    }

    public int resId(){
        return this.resId;
    }


}
