/*
 * Asks a SOAP web service to build a PDF for a route and reports the PDF's URL back to a listener.
 * request() escapes the caller's payload, wraps it in a fixed SOAP envelope and posts it
 * asynchronously with OkHttp. The response is parsed twice: first the envelope, then the XML text
 * found in its processRequestReturn element, from which the Url attribute of MAP_IMAGE is read.
 * Every outcome, whether success or failure, is posted through a Handler created in the
 * constructor, so listener methods run on the constructing thread's looper rather than on OkHttp's
 * worker thread.
 */
package com.jalrazo.android.aaamapsv2.servicev2.myroutev2;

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
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class RouteDownloadPdfAPIV2 {
    private static final String TAG = RouteDownloadPdfAPIV2.class.getSimpleName();
    private static final MediaType MEDIA_TYPE_SOAP = MediaType.parse("application/soap+xml; charset=utf-8");
    /**
     * The single {0} placeholder receives the escaped payload. The template contains no
     * apostrophes, which MessageFormat would otherwise treat as quote marks in a pattern.
     */
    private static final String SOAP_REQUEST_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
            "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" +
            "<soapenv:Body>" +
            "<processRequest soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
            "<op1 xsi:type=\"xsd:string\">{0}</op1>" +
            "</processRequest>" +
            "</soapenv:Body>" +
            "</soapenv:Envelope>";

    private RoutePDFDownloadCallback callback;
    /**
     * Bound to the looper of the thread that called the constructor; that thread must have a
     * looper, or the no-argument Handler constructor throws.
     */
    private Handler handler;

    public RouteDownloadPdfAPIV2(RoutePDFDownloadCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("Must Provide a callback");
        this.callback = callback;
        handler = new Handler();
    }

    /**
     * Escapes the five XML special characters so the payload travels as text inside op1. The
     * ampersand must be replaced first: "a<b" becomes "a&lt;b", whereas escaping & last would turn
     * it into "a&amp;lt;b". None of these characters is special in a regular expression, so
     * replaceAll matches them literally. A null argument would throw, which request() avoids by
     * checking first.
     */
    private static String escapeXMLChars(String xmlStr) {
        return xmlStr.replaceAll("&", "&amp;")
                .replaceAll("'", "&apos;")
                .replaceAll("\"", "&quot;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;");
    }

    /**
     * Returns at once and delivers the result later through the callback. A null payload skips the
     * network entirely and reports the generic error.
     */
    public void request(String soapPayloadParameter) {
        if (soapPayloadParameter != null) {
            // A new client with default settings is built on every call.
            OkHttpClient client = new OkHttpClient();
            String soapPayload = escapeXMLChars(soapPayloadParameter);
            String requestBody = MessageFormat.format(SOAP_REQUEST_TEMPLATE, soapPayload);
            Request request = new Request.Builder()
                    .url(System.getProperty("stub.server.url", "https://publishingwebservices.example") + "/axis/services/GISServerGoogle")
                    .addHeader("SOAPAction", "")
                    .addHeader("ContentType", "text/xml; charset=utf-16")
                    .addHeader("Accept", "application/soap+xml, application/dime, multipart/related, text/*")
                    .post(RequestBody.create(MEDIA_TYPE_SOAP, requestBody))
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e(TAG, "Backend error while creating pdf for Route");
                    if (callback != null)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError("Backend error while creating pdf for Route");
                            }
                        });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Only a status from 200 to 299 is parsed; any other response closes the body
                    // and reports an error below.
                    if (response.isSuccessful()) {
                        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                        // Reject DTDs so external entities are never resolved; ignored where the parser lacks the feature
                        try {
                            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                        }
                        builderFactory.setExpandEntityReferences(false);
                        Document xmlDocument = null;
                        try {
                            DocumentBuilder builder = builderFactory.newDocumentBuilder();
                            xmlDocument = builder.parse(response.body().byteStream());

                            XPathFactory xPathfactory = XPathFactory.newInstance();
                            XPath xpath = xPathfactory.newXPath();
                            // Yields the text of the first processRequestReturn element, which
                            // holds a second XML document as escaped text. When no such element
                            // exists, this evaluates to an empty string; parsing that empty input
                            // below throws SAXException, which the catch reports.
                            final String responsePayload = xpath.compile("//processRequestReturn").evaluate(xmlDocument);
                            if (responsePayload != null) {
                                xmlDocument = builder.parse(new ByteArrayInputStream(responsePayload.getBytes()));
                                // string() gives the Url attribute of the first MAP_IMAGE in
                                // document order, or an empty string when there is none, which the
                                // blank check below turns into an error.
                                final String pdfUrl = xpath.compile("string(//MAP_IMAGE/@Url)").evaluate(xmlDocument);
                                if (pdfUrl != null && !pdfUrl.trim().isEmpty()) {
                                    if (callback != null)
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onNewPDFURL(pdfUrl);
                                            }
                                        });
                                } else {
                                    if (callback != null)
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onError("Backend error while creating pdf for Route");
                                            }
                                        });
                                }
                            } else {
                                if (callback != null)
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError("Backend error while creating pdf for Route");
                                        }
                                    });
                            }
                        } catch (IOException | ParserConfigurationException | SAXException | XPathExpressionException e) {
                            // Parser setup failures, malformed XML and XPath failures all end
                            // here, logged with the cause and reported with the same message as
                            // every other failure.
                            Log.e(TAG, "Service Error", e);
                            if (callback != null)
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError("Backend error while creating pdf for Route");
                                    }
                                });
                        } finally {
                            // Runs on every path through the try, so the response body is released
                            // whether parsing succeeded or threw.
                            response.body().close();
                        }
                    } else {
                        response.body().close();
                        if (callback != null)
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError("Backend error while creating pdf for Route");
                                }
                            });
                    }
                }
            });
        } else {
            Log.e(TAG, "Empty request body to download pdf for route");
            if (callback != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("Backend error while creating pdf for Route");
                    }
                });
        }
    }

    public RoutePDFDownloadCallback getCallback() {
        return callback;
    }

    /**
     * The posted runnables read this field when they run, not when they were posted, so a listener
     * set in between receives the pending result; the null checks before posting allow the field
     * to be cleared.
     */
    public void setCallback(RoutePDFDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * At most one of the two methods is called per request, on the Handler's thread; onError
     * always receives the same fixed message.
     */
    public interface RoutePDFDownloadCallback {
        public void onNewPDFURL(String pdfUrl);

        public void onError(String errorMessage);
    }
}
