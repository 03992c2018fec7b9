/*
 * Content level of the triage reply: one Triage object, reached from GetTriageResponseImp's body
 * through its content field. The root element namespace is declared as ns2.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.zendania.android.iawebservices.model.era.Triage;

@JacksonXmlRootElement(namespace="ns2")
public class GetTriageResponseContent extends BaseERAGatewayResponseContent{

    @JacksonXmlElementWrapper(useWrapping=false)
    private Triage triage;

    public Triage getTriage() {
        return triage;
    }

    public void setTriage(Triage triage) {
        this.triage = triage;
    }
}
