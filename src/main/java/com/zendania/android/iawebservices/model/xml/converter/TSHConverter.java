package com.zendania.android.iawebservices.model.xml.converter;

import android.content.Context;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;

/**
 * Converter of the core (TSH) service: BaseTshRequest out, BaseTshResponse subclasses in.
 */
public class TSHConverter extends JacksonXMLConverter {

    private final Context context;

    public TSHConverter(Context context) {
        super(new XmlMapper());
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
