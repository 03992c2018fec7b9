/*
 * Names the server environments, each with a lowercase description; byDescription maps text back
 * to its constant.
 */
package com.jalrazo.android.discounts.core;

public enum Environment {  
    
    AAA("aaa"),
    CERTC("certc"),
    DEV("dev");
    
    String description;
    
    Environment(String description)
    {
    	this.description = description;
    }
    
    public String description()
    {
    	return description;
    }
    
    /**
     * Ignores case, so "CERTC" gives CERTC; unknown or null text returns null.
     */
    public static Environment byDescription(String description)
    {
        for (Environment env : Environment.values())
        {
            if (env.description.equalsIgnoreCase(description))
            {
                return env;
            }
        }
        return null;
    }
}
