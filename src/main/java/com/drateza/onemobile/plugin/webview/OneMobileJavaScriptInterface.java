/*
 * Receives JSON messages from a web page through the postMessage JavaScript bridge and acts on the
 * trimmed "type" field. It can open an external URL, have the host OneMobileWebView load a URL or
 * a form-encoded POST, or save base64 PDF data to a file and open it in a viewer. Every type
 * except the plain external link casts the context to OneMobileWebView, so the context must be
 * one. Errors are only logged, and the page gets no reply.
 */
package com.drateza.onemobile.plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

public class OneMobileJavaScriptInterface
{
	/**
	 * Used directly to start activities and, after a cast to OneMobileWebView, to reach the host's
	 * loading methods.
	 */
	private Context mContext;

    /** Instantiate the interface and set the context */
    public OneMobileJavaScriptInterface(Context c) {
        mContext = c;
    }

    /** Handle a JSON message posted from the web page */
    @JavascriptInterface
    public void postMessage(String omMessage)
    {
        try {
            JSONObject postMsgJSON = new JSONObject(omMessage);

            // A missing "type" throws and is logged by the outer catch. Unknown types reach
            // default and are ignored.
            String omvMessageType = postMsgJSON.getString("type");
            omvMessageType = omvMessageType.trim();
            switch (omvMessageType)
            {
                case "OMV_EXTERNAL_LINK":
                    try {
                        String omvExtURL= postMsgJSON.getString("url");
                        launchExternalLink(omvExtURL);
                    }catch(Exception e)
                    {
                        Log.i("TAG", "error : " + e);
                    }
                    break;
                case "OMV_EXTERNAL_LINK_SSO":
                {
                    // This case has no local try, so a missing url or a failed cast is caught and
                    // logged by the outer handler.
                    String ssoURL = postMsgJSON.getString("url");
                    OneMobileWebView obj = (OneMobileWebView) mContext;
                    obj.showRewardsWebView(ssoURL);
                    break;
                }
                case "OMV_EXTERNAL_LINK_POST":
                    try {
                        JSONObject formData = postMsgJSON.getJSONObject("formdata");
                        String POST_URL = postMsgJSON.getString("postURL");
                        // Each value is URL-encoded in UTF-8, so a coId of "a b&c" becomes
                        // "coId=a+b%26c". Any missing formdata key throws before anything is
                        // posted.
                        String postData =  ("coId=" + URLEncoder.encode(formData.getString("coId"), "UTF-8") + "&authURL=" + URLEncoder.encode(formData.getString("authURL"), "UTF-8") + "&pingURL=" + URLEncoder.encode(formData.getString("pingURL"), "UTF-8") + "&logoutURL=" + URLEncoder.encode(formData.getString("logoutURL"), "UTF-8") + "&sessionExpiredURL=" + URLEncoder.encode(formData.getString("sessionExpiredURL"), "UTF-8"));
                        OneMobileWebView obj = (OneMobileWebView) mContext;
                        obj.showRewardsWebViewWithPostData(POST_URL,postData);
                    }catch(Exception e)
                    {
                        Log.i("TAG", "error : " + e);
                    }
                    break;
                case "OMV_PDF_DOWNLOAD":
                    showPDF(postMsgJSON);
                    break;
                default:
                    break;
            }
        }catch(Exception e){
            Log.i("TAG", "error : " + e);
        }
    }

    private void launchExternalLink(String externalURL) {
        Intent openURL= new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(externalURL));
        mContext.startActivity(openURL);
    }

    private void showPDF(JSONObject msgJson) {
       OneMobileWebView obj = (OneMobileWebView) mContext;
        try {
            String pdfResponseContent = msgJson.getString("pdfData");
            // Malformed base64 throws IllegalArgumentException, which the catch below prints.
            byte[] pdfAsBytes = Base64.decode(pdfResponseContent, Base64.DEFAULT);
            File folder = obj.getExternalFilesDir(null);
            // Fixed file name in the app-specific external files directory, so each download
            // replaces the previous PDF.
            File pdfFile = new File(folder , "pdffile.pdf");
            try
            {
                // Delete failures are ignored, since FileOutputStream truncates an existing file
                // anyway.
                if(pdfFile.exists()) {
                    pdfFile.delete();
                }
            } catch (Exception ioe) {}
            FileOutputStream os = new FileOutputStream(pdfFile);
            try {
                os.write(pdfAsBytes);
            } finally {
                os.close();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider configured for this app, otherwise
            // getUriForFile throws and no viewer opens.
            Uri contentUri = FileProvider.getUriForFile(obj, "com.android.aaa.discounts.ccmframework.fileprovider", pdfFile);
            intent.setDataAndType(contentUri, "application/pdf");
            // The read grant lets the receiving PDF viewer open the content URI without needing
            // its own storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            obj.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
