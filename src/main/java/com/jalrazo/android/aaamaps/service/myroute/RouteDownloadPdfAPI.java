/*
 * Requests a route PDF from a SOAP service and reports its URL. The request method escapes the
 * caller's XML, wraps it in a SOAP envelope and posts it asynchronously with OkHttp. The reply is
 * parsed twice: first to pull the text of processRequestReturn, then that text as its own XML
 * document to read the Url attribute of MAP_IMAGE. Every outcome is posted through a Handler, so
 * the callback runs on the thread that constructed the object, which therefore needs a Looper.
 */
package com.jalrazo.android.aaamaps.service.myroute;

import android.os.Handler;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class RouteDownloadPdfAPI {
	private static final String SOAP_REQUEST_TEMPLATE =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" +
					"<soapenv:Body><processRequest soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><op1 xsi:type=\"xsd:string\">{0}</op1></processRequest></soapenv:Body></soapenv:Envelope>";
	private static final String TAG = RouteDownloadPdfAPI.class.getSimpleName();
	private static final MediaType MEDIA_TYPE_SOAP
			= MediaType.parse("application/soap+xml; charset=utf-8");
	/**
	 * The constructor requires this callback, but setCallback can replace it, so each delivery
	 * path checks it for null.
	 */
	private RoutePDFDownloadCallback callback;
	private Handler handler;

	public RouteDownloadPdfAPI(RoutePDFDownloadCallback callback) {
		if (callback == null)
			throw new IllegalArgumentException("Must Provide a callback");

		this.callback = callback;
		// The no-argument Handler binds to the current thread's Looper, so constructing this
		// object on a thread without a Looper throws.
		this.handler = new Handler();
	}

	public static interface RoutePDFDownloadCallback {
		void onNewPDFURL(String pdfUrl);
		void onError(String message);
	}

	/**
	 * The ampersand is replaced first so the ampersands of the later entities are not escaped
	 * again; for example <a&b> becomes &lt;a&amp;b&gt;.
	 */
	private static String escapeXMLChars(String input){
		return input.replaceAll("&", "&amp;")
				.replaceAll("'","&apos;")
				.replaceAll("\"","&quot;")
				.replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;");
	}
	public void request(String requestBody) {
		// A null body sends nothing and reports the same generic error as a backend failure.
		if (requestBody == null) {
			Log.e(TAG, "Empty request body to download pdf for route");
			if (this.callback != null) {
				this.handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onError("Backend error while creating pdf for Route");
					}
				});
			}
			return;
		}

		OkHttpClient client = new OkHttpClient();
		String escapedSOPAPayload = escapeXMLChars(requestBody);
		// The escaped body becomes the text of the op1 element, so the server receives it as a
		// string rather than as nested XML.
		String payload = MessageFormat.format(SOAP_REQUEST_TEMPLATE,escapedSOPAPayload);
		Request request = new Request.Builder()
				.url(System.getProperty("stub.server.url", "https://publishingwebservices.mapsvendor.example") + "/axis/services/GISServerGoogle")
				.addHeader("SOAPAction","")
				.addHeader("ContentType","text/xml; charset=utf-16")
				.addHeader("Accept","application/soap+xml, application/dime, multipart/related, text/*")
				.post(RequestBody.create(MEDIA_TYPE_SOAP, payload))
				.build();

		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Log.e(TAG, "Backend error while creating pdf for Route");
				if (RouteDownloadPdfAPI.this.callback != null) {
					RouteDownloadPdfAPI.this.handler.post(new Runnable() {
						@Override
						public void run() {
							RouteDownloadPdfAPI.this.callback.onError("Backend error while creating pdf for Route");
						}
					});
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				try {
				if (response.isSuccessful()) {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// Keep the parser from resolving external entities in the server response
					try {
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (ParserConfigurationException ignored) {
						// not supported by this parser
					}
					try {
						DocumentBuilder builder = factory.newDocumentBuilder();
						Document document = builder.parse(response.body().byteStream());
						XPathFactory xPathFactory = XPathFactory.newInstance();
						XPath xpath = xPathFactory.newXPath();
						// The response element holds the real result as escaped XML text, and
						// evaluate returns that text, not a node.
						String responsePayload = xpath.compile("//processRequestReturn").evaluate(document);
						if (responsePayload == null) {
							if (RouteDownloadPdfAPI.this.callback != null) {
								RouteDownloadPdfAPI.this.handler.post(new Runnable() {
									@Override
									public void run() {
										RouteDownloadPdfAPI.this.callback.onError("Backend error while creating pdf for Route");
									}
								});
							}
						} else {
							InputStream targetStream = new ByteArrayInputStream(
									responsePayload.getBytes());
							// The extracted text is parsed as a second document with the same
							// builder, and the MAP_IMAGE element is found in that document.
							document = builder.parse(targetStream);
							String url = xpath.compile("string(//MAP_IMAGE/@Url)").evaluate(document);
							// The string() expression yields an empty string when the attribute is
							// missing, so a blank URL is reported as an error.
							if (url == null || url.trim().isEmpty()) {
								if (RouteDownloadPdfAPI.this.callback != null) {
									RouteDownloadPdfAPI.this.handler.post(new Runnable() {
										@Override
										public void run() {
											RouteDownloadPdfAPI.this.callback.onError("Backend error while creating pdf for Route");
										}
									});
								}
							}else {
								if (RouteDownloadPdfAPI.this.callback != null) {
									RouteDownloadPdfAPI.this.handler.post(new Runnable() {
										@Override
										public void run() {
											// Because url is effectively final, the posted
											// Runnable can capture it and deliver it on the
											// handler's thread.
											RouteDownloadPdfAPI.this.callback.onNewPDFURL(url);
										}
									});
								}
							}

						}
					}
					catch (IOException
							| ParserConfigurationException
							| SAXException
							| XPathExpressionException ex) {
						// Parse, I/O and XPath failures are logged with their cause, but reach the
						// callback only as the generic error message.
						Log.e(TAG, "Service Error", ex);
						if (RouteDownloadPdfAPI.this.callback != null) {
							RouteDownloadPdfAPI.this.handler.post(new Runnable() {
								@Override
								public void run() {
									RouteDownloadPdfAPI.this.callback.onError("Backend error while creating pdf for Route");
								}
							});
						}
					}
				}else{
					if (RouteDownloadPdfAPI.this.callback != null) {
						RouteDownloadPdfAPI.this.handler.post(new Runnable() {
							@Override
							public void run() {
								RouteDownloadPdfAPI.this.callback.onError("Backend error while creating pdf for Route");
							}
						});
					}
				}
				} finally {
					// Closing the body in finally releases the connection on every path, including
					// non-2xx replies and parse errors.
					response.body().close();
				}
			}
		});

	}

	public RoutePDFDownloadCallback getCallback() {
		return callback;
	}

	public void setCallback(RoutePDFDownloadCallback callback) {
		this.callback = callback;
	}
}
