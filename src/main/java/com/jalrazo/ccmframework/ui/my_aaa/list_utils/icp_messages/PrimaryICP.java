/*
 * Serializable text plus an ICPAction, both stored by the constructor as given, without checks.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.icp_messages;

import java.io.Serializable;

public class PrimaryICP implements Serializable {
    public String text;
    public ICPAction action;

    public PrimaryICP(String text, ICPAction action) {
        this.text = text;
        this.action = action;
    }
}
