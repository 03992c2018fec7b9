/*
 * Content level of the validation input fields reply: a list of ValidationInputFields, reached
 * from GetValidationInputFieldsResponseImpl's body through its content field.
 */
package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.zendania.android.iawebservices.model.era.ValidationInputFields;

import java.util.List;

@JacksonXmlRootElement(namespace="ns2")
public class GetValidationInputFieldsResponseContent extends BaseERAGatewayResponseContent {

    /**
     * Because wrapping is off, each field element sits directly under the content element and
     * becomes one list item. The list is null when nothing is read or set.
     */
    @JacksonXmlElementWrapper(useWrapping=false)
    private List<ValidationInputFields> field;

    public List<ValidationInputFields> getField() {
        return field;
    }

    public void setField(List<ValidationInputFields> field) {
        this.field = field;
    }
}
