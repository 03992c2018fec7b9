/*
 * Jackson XML model that holds a list of CredentialItem entries, bound to elements named
 * "dig:credentials" and read or replaced through the credential field's accessors.
 */
package com.zendania.android.iawebservices.model.era;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;

public class Credential {

    @JacksonXmlProperty(localName = "dig:credentials")
    private List<CredentialItem> credential;

    public List<CredentialItem> getCredential() {
        return credential;
    }

    public void setCredential(List<CredentialItem> credential) {
        this.credential = credential;
    }

}
