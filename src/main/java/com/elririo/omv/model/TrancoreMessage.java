/*
 * Turns one JSON message string into a message type and the fields that type carries. The
 * constructor reads "type", maps it through TrancoreMessageType.get, and parseMessage then
 * switches on that enum's ordinal to call one parser, which copies selected keys into
 * package-private fields. Each parser catches its own exceptions, so a missing key leaves its
 * field null while fields already read keep their values. Ordinals without a case leave every
 * payload field null. Card requests are built either by hand from a nested object or by Gson
 * mapping of the whole message.
 */
package com.elririo.omv.model;

import android.util.Log;

import com.elririo.omv.gpay.add_card.model.GpayGetPushProvisioningInfo;
import com.elririo.omv.gpay.add_card.model.GpayPushProvisionJSModel;
import com.elririo.omv.spay.card_provision.model.SpayAddCardRequest;
import com.elririo.spay.cardstatus.model.SpayCardStatusRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * TrancoreMessage class
 *
 */
public class TrancoreMessage {
	/**
	 * This stays null when the constructor fails before or during the type lookup.
	 */
	public TrancoreMessageType  messageType;
	String messageText,redirectUrl,brandingLogo;
	String authenticatedDeviceToken,userDeviceToken,tokenExpDate,userid;
	JSONObject formData;
	String pdfData;
	GpayGetPushProvisioningInfo gpayGetPushProvisioningInfoRequest;
	SpayAddCardRequest spayAddCardRequest;

	/**
	 * Parameterized constructor
	 * @param payload
	 */
	public TrancoreMessage(String payload)
	{
		try{
			JSONObject jsonObject = new JSONObject(payload);
			// Whitespace around "type" is trimmed before the lookup; if the key is missing, a
			// JSONException is thrown and caught below, and every field stays null.
			messageType = TrancoreMessageType.get(jsonObject.getString("type").trim());
			parseMessage(jsonObject);
		}catch(Exception e)
		{
			// Every failure ends here, so construction never throws; callers must check
			// messageType and the fields for null.
			Log.i("TAG", "error : "+e);
		}
	}

	/**
	 * method to parse message
	 * @param jsonObject
	 */
	private void parseMessage(JSONObject jsonObject)
	{

		// cases are TrancoreMessageType ordinals
		switch (messageType.ordinal()) 
		{
		// Cases match ordinals by number, so reordering the constants in TrancoreMessageType
		// changes which parser runs.
		case 1:
			parseTextMessagePayLoad(jsonObject);
			break;

		case 2:
			parseExternalUrlMessage(jsonObject);
			break;

		case 3:
			parsePostUrlMessage(jsonObject);
			break;

		case 4:
			parseSSOUrlMessage(jsonObject);
			break;

		case 5:
			Log.d("NativeMessage", "OMV_UI_LOADED");
			// Reads "userId" here, while the fingerprint type reads "Username"; both write to
			// userid.
			parseUILoaded(jsonObject);
			break;

		case 11:
			parseBrandingLogo(jsonObject);
			break;

		case 6:
			parseEnableFingerprintMessage(jsonObject);
			break;

		case 21:
			parsePaypalUrlMessage(jsonObject);
			break;
		case 22:
			parseSpayAddCardMessage(jsonObject);
			break;
		case 23:
		{
			SpayCardStatusRequest request =  (SpayCardStatusRequest) getDataFromJson(jsonObject.toString(), SpayCardStatusRequest.class);
			break;	
		}
		case 24:
		{
				GpayPushProvisionJSModel request =  (GpayPushProvisionJSModel) getDataFromJson(jsonObject.toString(), GpayPushProvisionJSModel.class);
		}
			break;
		case 25:
		{
				// Gson maps the whole message, including "type", onto this class, and the result
				// is stored in gpayGetPushProvisioningInfoRequest.
				GpayGetPushProvisioningInfo request =  (GpayGetPushProvisioningInfo) getDataFromJson(jsonObject.toString(), GpayGetPushProvisioningInfo.class);
				gpayGetPushProvisioningInfoRequest = request ;
		}
			break;
		case 17:
			parsePDFData(jsonObject);
			break;
		}
	}

	private void parseSpayAddCardMessage(JSONObject jsonObject)	{
		try {
			// If any of the three keys is missing, a JSONException is thrown and printed, and
			// spayAddCardRequest stays null.
			JSONObject payload = jsonObject.getJSONObject("samsungPayData");
			SpayAddCardRequest spayAddCardRequest2 = new SpayAddCardRequest(payload.getString("cardType"),payload.getString("tokenizationProvider"),
					payload.getString("provisioningPayload"));
			// The field is assigned only after all three strings have been read, so a partial
			// payload never produces a half-filled request.
			spayAddCardRequest = spayAddCardRequest2;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * parse text
	 * @param jsonObject
	 */
	private void parseTextMessagePayLoad(JSONObject jsonObject)
	{
		try{
			JSONObject jsonObject2 = jsonObject.getJSONObject("payload");
			messageText = jsonObject2.getString("messageText");

		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}
	/**
	 * parse string
	 * @param jsonObject
	 */
	private void parseUILoaded(JSONObject jsonObject)
	{
		try{
			// If the key is missing, the failure is swallowed without logging and userid stays
			// null.
			userid = jsonObject.getString("userId");

		}catch(Exception e)
		{
		}
	}

	/**
	 * parse redirect url
	 * @param jsonObject
	 */
	private void parseExternalUrlMessage(JSONObject jsonObject)
	{
		try{
			redirectUrl = jsonObject.getString("url");

		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}
	/**
	 * parse redirect url
	 * @param jsonObject
	 */
	private void parsePaypalUrlMessage(JSONObject jsonObject)
	{
		try{
			// This reads the same "url" key as the external and SSO parsers; these three message
			// types differ only in messageType.
			redirectUrl = jsonObject.getString("url");

		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}


	/**
	 * parse redirect url
	 * @param jsonObject
	 */
	private void parsePostUrlMessage(JSONObject jsonObject)
	{
		try{
			// formdata is read first. If it is missing, redirectUrl is never set. If postURL is
			// missing, formData is still kept.
			formData = jsonObject.getJSONObject("formdata");
			redirectUrl = jsonObject.getString("postURL");

		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}

	/**
	 * parse redirect url
	 * @param jsonObject
	 */
	private void parseSSOUrlMessage(JSONObject jsonObject)
	{
		try{
			redirectUrl = jsonObject.getString("url");

		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}

	/**
	 * method to parse  payload response
	 * @param jsonObject
	 */

	private void parseEnableFingerprintMessage(JSONObject jsonObject)
	{
		try{
			// Keys are read in order, and a missing key skips the rest. For example, a missing
			// "ExpirationDate" leaves userid and the token set but tokenExpDate null.
			userid = jsonObject.getString("Username");
			authenticatedDeviceToken = jsonObject.getString("DeviceToken");
			tokenExpDate = jsonObject.getString("ExpirationDate");
		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}

	/**
	 * method to parse branding logo
	 * @param jsonObject
	 */
	private void parseBrandingLogo(JSONObject jsonObject)
	{
		try{
			brandingLogo =  jsonObject.getString("BrandingUrl");
		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}

	/**
	 * method to parse pdf message
	 * @param jsonObject
	 */
	private void parsePDFData(JSONObject jsonObject)
	{
		try{
			// The value is stored as the raw string, with no decoding here.
			pdfData =  jsonObject.getString("pdfData");
		}catch(Exception e)
		{
			Log.i("TAG", "error : "+e);
		}
	}

	/**
	 * A new Gson is created on each call, and the result is returned as Object, so callers must
	 * cast it to the class they passed in.
	 */
	private Object getDataFromJson(String json, Class type) {
		Gson gson = new Gson();
		Object cardDetails = gson.fromJson(json, type);
		return cardDetails;
	}
}
