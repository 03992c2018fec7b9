/*
 * Holds five request values, four strings and one boolean, each set and read through its own
 * setter and getter with no validation or derived logic. Nothing is set at construction, so a
 * fresh instance has null strings and a false flag until the setters run.
 */
package com.jalrazo.android.discounts.event.api.csaa;

public class CsaaPolicyRequest
{
    private String policyNum;
    private String postalCode;
    private String driversLicenseNum;
    /**
     * Kept as a plain string; no date format is parsed or enforced here.
     */
    private String birthday;
    private boolean policyFlag;
    
    public String getPolicyNum()
    {
        return policyNum;
    }
    
    public void setPolicyNum(String policyNum)
    {
        this.policyNum = policyNum;
    }
    
    public String getPostalCode()
    {
        return postalCode;
    }
    
    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }
    
    public String getDriversLicenseNum()
    {
        return driversLicenseNum;
    }
    
    public void setDriversLicenseNum(String driversLicenseNum)
    {
        this.driversLicenseNum = driversLicenseNum;
    }
    
    public String getBirthday()
    {
        return birthday;
    }
    
    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

	public boolean isPolicyFlag() {
		return policyFlag;
	}

	public void setPolicyFlag(boolean policyFlag) {
		this.policyFlag = policyFlag;
	}
    
}
