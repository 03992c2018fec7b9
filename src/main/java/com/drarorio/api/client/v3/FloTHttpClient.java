/*
 * Sends Thrift messages by HTTP POST like its parent transport, but opens each connection itself.
 * That lets it apply a caller-supplied SSLContext and, when pins are given, check the server's
 * public keys before any request bytes go out. The parent's private URL, timeouts, headers,
 * request buffer and response stream are reached through Field handles looked up once in the
 * constructor. flush reads what the parent buffered and leaves the reply stream where the parent's
 * read path expects it. Pin checks go through validatePinning, which gets the platform-validated
 * chain from trustedChain.
 */
package com.drarorio.api.client.v3;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.util.Base64;

import com.f.core.diagnostics.f;
import com.f.core.exceptions.FloSSLPinningException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

public class FloTHttpClient extends THttpClient {
    private static final String LOG_TAG = "FloTHttpClient";

    /**
     * Platform default X.509 trust manager, looked up only when pins are supplied; it stays null
     * if none is found or the lookup throws.
     */
    private X509TrustManager x509TrustManager;
    private SSLContext sslContext;
    /**
     * Base64 SHA-256 digests of DER-encoded public keys; null turns pinning off.
     */
    private Set<String> validSPKI;

    /* field names in need of reflective access */
    private Field urlField;
    private Field customHeadersField;
    private Field connectTimeoutField;
    private Field readTimeoutField;
    private Field requestBufferField;
    private Field inputStreamField;

    FloTHttpClient(String url, SSLContext context, Set<String> validSPKI) throws TTransportException {
        super(url);

        this.validSPKI = validSPKI;
        this.sslContext = context;

        if(validSPKI != null) {
            try {
                final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);

                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        x509TrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                f.e(LOG_TAG, "SPKI validation error", e);
            }
        }

        try {
            // The lookups target the direct superclass of the runtime class, so they reach
            // THttpClient's fields only while this object's class is exactly FloTHttpClient.
            Class<?> cls = this.getClass().getSuperclass();

            // Each name must match a private field of THttpClient; the first missing name stops
            // the lookups, leaving that handle and every later one null.
            urlField = cls.getDeclaredField("url_");
            urlField.setAccessible(true);

            connectTimeoutField = cls.getDeclaredField("connectTimeout_");
            connectTimeoutField.setAccessible(true);

            readTimeoutField = cls.getDeclaredField("readTimeout_");
            readTimeoutField.setAccessible(true);

            customHeadersField = cls.getDeclaredField("customHeaders_");
            customHeadersField.setAccessible(true);

            inputStreamField = cls.getDeclaredField("inputStream_");
            inputStreamField.setAccessible(true);

            requestBufferField = cls.getDeclaredField("requestBuffer_");
            requestBufferField.setAccessible(true);

        } catch (NoSuchFieldException e) {
            f.e(LOG_TAG, "Field not found", e);
        }
    }

    @Override
    public void flush() throws TTransportException {

        try {
            ByteArrayOutputStream requestBuffer = (ByteArrayOutputStream) requestBufferField.get(this);
            byte[] data = requestBuffer.toByteArray();
            // The parent's writes append to this buffer; it is reset right after copying so the
            // next message starts empty.
            requestBuffer.reset();

            URL url = (URL) urlField.get(this);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Only HTTPS connections get the supplied socket factory; plain HTTP and a null
            // context keep the connection's defaults.
            if (sslContext != null && connection instanceof HttpsURLConnection) {
                try {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                } catch (IllegalStateException e) {
                    // getSocketFactory throws IllegalStateException when the context was never
                    // initialised.
                    throw new TTransportException("SSLContext is not initialized");
                }
            }

            // Values of 0 or less are skipped so the connection's default stays, e.g. 30000 is
            // applied and 0 is not.
            if (connectTimeoutField.getInt(this) > 0) {
                connection.setConnectTimeout(connectTimeoutField.getInt(this));
            }
            if (readTimeoutField.getInt(this) > 0) {
                connection.setReadTimeout(readTimeoutField.getInt(this));
            }
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-thrift");
            connection.setRequestProperty("Accept", "application/x-thrift");
            connection.setRequestProperty("User-Agent", "Java/THttpClient");

            @SuppressWarnings("unchecked")
            HashMap<String, String> headers = (HashMap<String, String>) customHeadersField.get(this);

            // Custom headers are set after the fixed ones, so an entry with the same name, such as
            // User-Agent, replaces the default value.
            if(headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            connection.setDoOutput(true);
            // Connecting first makes the server certificates available to the pin check, so a
            // failed pin stops the body from ever being sent.
            connection.connect();

            try {
                if(validSPKI != null) {
                    if (connection instanceof HttpsURLConnection) {
                        validatePinning((HttpsURLConnection) connection);
                    }
                }

                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();

                int responseCode = connection.getResponseCode();
                // Any status other than 200 is an error, including other 2xx codes such as 204.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new TTransportException("HTTP Response code: " + responseCode);
                }

                // Handing the stream to the parent lets its read methods consume the reply.
                inputStreamField.set(this, connection.getInputStream());
            } catch (IOException | TTransportException e) {
                // Drops the connection on any failure after connect, then rethrows to the outer
                // handlers.
                connection.disconnect();
                throw e;
            }
        } catch (SSLException e) {
            // SSLException extends IOException, so this handler must stay ahead of the IOException
            // one to keep SSL errors apart from other I/O failures.
            throw new TTransportException(e);
        } catch (IOException e) {
            f.e(LOG_TAG, "Tx failed", e);
            throw new TTransportException(e);
        } catch(IllegalAccessException e) {
            f.e(LOG_TAG, "Illegal access", e);
        }
    }

    private void validatePinning(HttpsURLConnection connection) throws SSLException {
        MessageDigest md;

        try {
            // digest() below also resets this instance, so each certificate is hashed on its own.
            md = MessageDigest.getInstance("SHA-256");

            List<X509Certificate> certificateChain = trustedChain(connection);

            for (X509Certificate x509Certificate : certificateChain) {
                byte[] publicKey = x509Certificate.getPublicKey().getEncoded();
                md.update(publicKey, 0, publicKey.length);
                String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

                // Any certificate in the trusted chain may match, whether leaf, intermediate or
                // root; the first match ends the check.
                if (validSPKI.contains(pin)) {
                    return;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new SSLException(e);
        }

        throw new FloSSLPinningException("SPKI pinning failure");
    }

    private List<X509Certificate> trustedChain(HttpsURLConnection connection) throws SSLException {
        Certificate[] serverCerts = connection.getServerCertificates();
        // Retypes the array for the trust manager API; a non-X.509 entry would raise
        // ArrayStoreException.
        X509Certificate[] untrustedCerts = Arrays.copyOf(serverCerts, serverCerts.length, X509Certificate[].class);

        try {
            // X509TrustManagerExtensions needs API 17, so on older devices pinning fails outright.
            if (Build.VERSION.SDK_INT >= 17) {
                X509TrustManagerExtensions trustManagerExt =
                        new X509TrustManagerExtensions(x509TrustManager);

                // Checks the chain with the trust manager chosen in the constructor, for this
                // connection's host, and returns the chain as the platform built it.
                return trustManagerExt.checkServerTrusted(untrustedCerts,
                        "RSA",
                        connection.getURL().getHost());
            } else {
                throw new FloSSLPinningException("SPKI pinning insufficient API failure");
            }
        } catch (CertificateException e) {
            throw new SSLException(e);
        }
    }
}
