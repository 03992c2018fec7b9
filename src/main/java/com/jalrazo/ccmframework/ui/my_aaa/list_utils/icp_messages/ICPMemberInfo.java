/*
 * Holds three public strings, a member's name, type and year, set by the constructor; it does not
 * implement Serializable.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.icp_messages;

public class ICPMemberInfo {
    public String memberName;
    public String memberType;
    public String memberYear;

    public ICPMemberInfo(String memberName, String memberType, String memberYear) {
        this.memberName = memberName;
        this.memberType = memberType;
        this.memberYear = memberYear;
    }
}
