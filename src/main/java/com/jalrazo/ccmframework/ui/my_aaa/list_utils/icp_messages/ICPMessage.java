/*
 * Bundles a PrimaryICP and a SecondaryICP; serializing the whole works because both, and the
 * ICPAction inside PrimaryICP, are Serializable.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.icp_messages;

import java.io.Serializable;

public class ICPMessage implements Serializable {
    public PrimaryICP primary;

    public SecondaryICP secondary;

    public ICPMessage(PrimaryICP primary, SecondaryICP secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
