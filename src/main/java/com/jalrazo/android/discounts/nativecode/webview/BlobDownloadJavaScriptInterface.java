package com.jalrazo.android.discounts.nativecode.webview;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The "BlobDownload" object of the in-app web views: a page's blob: URL is read by the script of
 * {@link #getBase64StringFromBlobUrl} and handed here as a data URL, which is saved to Downloads.
 */
public class BlobDownloadJavaScriptInterface {
    private final Context context;

    public BlobDownloadJavaScriptInterface(Context context) {
        this.context = context;
    }

    /** A javascript: URL that reads the blob and passes it to getBase64FromBlobData. */
    public static String getBase64StringFromBlobUrl(String blobUrl) {
        if (!blobUrl.startsWith("blob")) {
            return "javascript: console.log('It is not a Blob URL');";
        }
        return "javascript: var xhr = new XMLHttpRequest();"
                + "xhr.open('GET', '" + blobUrl + "', true);"
                + "xhr.responseType = 'blob';"
                + "xhr.onload = function(e) {"
                + "  if (this.status == 200) {"
                + "    var reader = new FileReader();"
                + "    reader.readAsDataURL(this.response);"
                + "    reader.onloadend = function() { BlobDownload.getBase64FromBlobData(reader.result); };"
                + "  }"
                + "};"
                + "xhr.send();";
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String dataUrl) throws IOException {
        int comma = dataUrl.indexOf(',');
        String header = comma > 0 ? dataUrl.substring(0, comma) : "";
        String extension = header.contains("pdf") ? ".pdf" : header.contains("png") ? ".png"
                : header.contains("jpeg") ? ".jpg" : ".bin";
        byte[] bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, "download_" + System.currentTimeMillis() + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Toast.makeText(context, "Saved " + file.getName(), Toast.LENGTH_SHORT).show();
    }
}
