package com.jalrazo.android.discounts.model.csaa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The insurance passes of the member ({"passbook": [...]}), also the form they are saved in. */
public class PassbookWrapper implements Serializable {
    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("passbook")
    private List<Passbook> passbookList;

    public List<Passbook> getPassbookList() {
        return passbookList;
    }

    public void setPassbookList(List<Passbook> passbookList) {
        this.passbookList = passbookList;
    }
}
