/*
 * Retrofit converter that reads a whole response body as text and splits it on the pipe character
 * into a list of strings, whatever type is requested.
 */
package com.jalrazo.android.aaamaps.service.booking;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class StringArrayConverter implements Converter {
	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		List<String> bookingResponse = new ArrayList<String>();
		// Get input stream from the TypedInput object
        BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(body.in()));
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        // readLine drops line breaks, so a body spread over several lines is joined with
	        // nothing between the pieces.
	        while ((line = reader.readLine()) != null) {
	               sb.append(line);
	        }
	        // Response is a single pipe-delimited record
	        String[] delimited = sb.toString().split("\\|");
	        // String.split drops trailing empty fields: "a||b|" gives ["a", "", "b"].
	        bookingResponse.addAll(Arrays.asList(delimited));
		}
		catch (IOException e) {
			throw new ConversionException(e);
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
        return bookingResponse;
	}
	
	@Override
	public TypedOutput toBody(Object object) {
		return null;
	}
}
