/*
 * Serializable group of three public strings, area, text and link, stored by the constructor
 * exactly as passed.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.icp_messages;

import java.io.Serializable;

public class SecondaryICP implements Serializable {

    public String Area;

    public String Text;

    public String Link;

    public SecondaryICP(String area, String text, String link) {
        Area = area;
        Text = text;
        Link = link;
    }
}
