/*
 * Custom Jackson serializer for gateway request bodies. Each body is written as an object with one
 * field, named by the body's getRequestName value, whose value is the body itself.
 */
package com.zendania.android.iawebservices.model.xml.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.zendania.android.iawebservices.model.xml.request.BaseERAGatewayRequestBody;

import java.io.IOException;

public class BaseERAGatewayRequestBodySerializer extends JsonSerializer<BaseERAGatewayRequestBody> {

    @Override
    public void serialize(BaseERAGatewayRequestBody value, JsonGenerator jsonGenerator, SerializerProvider provider) throws IOException, JsonProcessingException {
        jsonGenerator.writeStartObject();
        // Example: a body whose request name is validateSession is written as an object with the
        // single field validateSession containing that body.
        jsonGenerator.writeObjectField(value.getRequestName(), value);
        jsonGenerator.writeEndObject();
    }
}
