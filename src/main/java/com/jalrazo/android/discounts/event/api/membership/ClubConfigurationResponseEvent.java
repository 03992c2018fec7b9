/*
 * Holds club configuration values: a single sign-on flag, club code, postal code and a version
 * string, each with a getter and setter. It can be filled all at once by the four-argument
 * constructor, or field by field after the empty one.
 */
package com.jalrazo.android.discounts.event.api.membership;

public class ClubConfigurationResponseEvent
{
    private boolean useSSO;
    private String clubCode;
    private String postalCode;
    private String rsoVersion;
    
    /**
     * Leaves the flag false and the three strings null until the setters run.
     */
    public ClubConfigurationResponseEvent()
    {
        
    }

    public ClubConfigurationResponseEvent(boolean useSSO, String clubCode, String postalCode, String rsoVersion)
    {
        this.useSSO = useSSO;
        this.clubCode = clubCode;
        this.postalCode = postalCode;
        this.rsoVersion = rsoVersion;
    }

    public boolean isUseSSO()
    {
        return useSSO;
    }

    public void setUseSSO(boolean useSSO)
    {
        this.useSSO = useSSO;
    }

    public String getClubCode()
    {
        return clubCode;
    }

    public void setClubCode(String clubCode)
    {
        this.clubCode = clubCode;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getRsoVersion()
    {
        return rsoVersion;
    }

    public void setRsoVersion(String rsoVersion)
    {
        this.rsoVersion = rsoVersion;
    }
    
    
}
