/*
 * Serializable pair of a text string and a link string, both set by the constructor.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.icp_messages;

import java.io.Serializable;

public class ICPAction implements Serializable {
    public String Text;
    public String Link;

    public ICPAction(String text, String link) {
        this.Text = text;
        this.Link = link;
    }
}
