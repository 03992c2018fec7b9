package com.zendania.android.iawebservices.model.xml.converter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit 1 converter that writes request bodies and reads responses as XML with Jackson.
 * Elements a model does not know are skipped.
 */
public class JacksonXMLConverter implements Converter {

    private static final String MIME_TYPE = "application/xml; charset=UTF-8";

    protected final XmlMapper xmlMapper;

    public JacksonXMLConverter() {
        this(new XmlMapper());
    }

    public JacksonXMLConverter(XmlMapper xmlMapper) {
        this.xmlMapper = xmlMapper;
        this.xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        InputStream in = null;
        try {
            in = body.in();
            JavaType javaType = xmlMapper.getTypeFactory().constructType(type);
            return xmlMapper.readValue(in, javaType);
        } catch (IOException e) {
            throw new ConversionException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray(MIME_TYPE, xmlMapper.writeValueAsBytes(object));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
