/*
 * Performs blocking HTTP GET requests with java.net.HttpURLConnection and returns the response
 * body as a String. The no-argument get and post use the URL given to the constructor, while the
 * overloads take the URL directly; both paths issue a GET with a five-second connect timeout. A
 * 200 response is read fully into memory and returned, while any other status or any exception
 * yields null.
 */
package org.quatetra.youyan.http;

import com.activeandroid.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 实现WEB服务其他数据的获得
 */
public class HttpURLConnectionWrap {

    private static final String TAG = "HttpURLConnectionWrap";

    /**
     * Stays null when the no-argument constructor is used, so get() and post() then fail inside
     * the URL constructor, the exception is caught, and null is returned.
     */
    private String url_address;

    public HttpURLConnectionWrap() {
    }

    public HttpURLConnectionWrap(String url_address) {
        this.url_address = url_address;
    }

    public String get() throws IOException {
        return get(url_address);
    }

    /**
     * 模仿WEB GET方式的请求
     *
     * @return 由WEB服务器返回的数据
     */
    public String get(String url) throws IOException {
        Log.d(TAG, "REQUEST LINK : " + url);
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        try {
            HttpURLConnection urlconnection = (HttpURLConnection) new URL(url).openConnection();
            urlconnection.setConnectTimeout(5 * 1000);
            urlconnection.setRequestMethod("GET");
            urlconnection.connect();
            // Only HTTP 200 is read; any other status falls through to the null return without
            // reading the body.
            if (urlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlconnection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                baos = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1 at end of stream, so the whole
                // body is buffered before returning.
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // ByteArrayOutputStream.toString() decodes the bytes with the platform default
                // charset, not the response's declared one.
                return baos.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs before the value is handed back, so both streams are closed
            // on the success path as well as after an exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                baos.close();
            }
        }
        // Reached for a non-200 status or after any caught exception, so callers must handle null.
        return null;
    }

    public String post() throws IOException {
        return post(url_address);
    }

    /**
     * 与 get 相同, 实际以 GET 方式请求
     *
     * @return WEB服务器返回的数据
     */
    public String post(String url) throws IOException {
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        try {
            HttpURLConnection urlconnection = (HttpURLConnection) new URL(url).openConnection();
            urlconnection.setConnectTimeout(5 * 1000);
            urlconnection.setRequestMethod("GET");
            urlconnection.connect();
            if (urlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlconnection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                baos = new ByteArrayOutputStream();
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                return baos.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                baos.close();
            }
        }

        return null;
    }
}
