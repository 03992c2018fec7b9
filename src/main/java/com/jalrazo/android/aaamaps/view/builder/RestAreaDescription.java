/*
 * Maps rest area kinds to string codes. byCode returns the constant whose code matches ignoring
 * case, or null when none matches, including for a null code.
 */
package com.jalrazo.android.aaamaps.view.builder;

/* Rest area type constants */
public enum RestAreaDescription {
	 
	FULL_FACILITIES("3325"), PRIMITIVE_FACILITIES("3330"), NO_FACILITIES("3335"), SERVICE_PLAZA("3338"), WELLCOME_CENTER("3415");
	
	private RestAreaDescription(String code){this.code=code;}
	private String code;
	
	public static RestAreaDescription byCode(String code){
		for(RestAreaDescription r:values()){
			if(r.getCode().equalsIgnoreCase(code)) return r;
		}
		return null;
	}
	public String getCode(){return code;}
}
