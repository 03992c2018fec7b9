package com.jalrazo.android.discounts.model.csaa;

import java.io.Serializable;

/** The issuer's own data of an insurance pass (kept with the pass, not shown). */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 0L;
}
