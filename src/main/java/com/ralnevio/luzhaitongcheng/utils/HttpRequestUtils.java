/*
 * Blocking HTTP GET helpers: resolveUrl reports the final URL of a request, and fetchString reads
 * the response body as text. Both use 5-second connect and read timeouts. Both return the string
 * 'error' for a malformed URL, a status other than 200 or an I/O failure, so a body that is
 * literally 'error' looks the same as a failure. They block, so on Android they must not be called
 * from the main thread.
 */
package com.ralnevio.luzhaitongcheng.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequestUtils {

    /**
     * Buffers the whole stream in memory before decoding, so multi-byte characters split across
     * reads still decode correctly. A null stream or a read failure returns the empty string.
     */
    private static String readStream(InputStream in, String encoding) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        String data = "";
        try {
            if (in != null) {
                while ((len = in.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                byte[] jsonBytes = baos.toByteArray();
                data = new String(jsonBytes, encoding);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Useful after redirects: HttpURLConnection follows same-protocol redirects by default, and
     * getURL then reports where the request ended up.
     */
    public static String resolveUrl(String textUrl) {
        URL url = null;
        try {
            url = new URL(textUrl);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
            return "error";
        }
        String code = "error";
        HttpURLConnection httpCon = null;
        try {
            httpCon = (HttpURLConnection) url.openConnection();
            httpCon.setConnectTimeout(5000);
            httpCon.setReadTimeout(5000);
            httpCon.setDoInput(true);
            // getResponseCode sends the request and waits for the headers. Timeouts and connection
            // failures land in the IOException branch and leave 'error'.
            int ret = httpCon.getResponseCode();
            if (200 == ret) {
                code = httpCon.getURL().toString();
            }
        } catch (UnsupportedEncodingException uee) {
        } catch (IOException ioe) {
        } finally {
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }
        return code;
    }

    public static String fetchString(String textUrl) {
        URL url = null;
        try {
            url = new URL(textUrl);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
            return "error";
        }
        String result = "error";
        HttpURLConnection httpCon = null;
        try {
            httpCon = (HttpURLConnection) url.openConnection();
            httpCon.setConnectTimeout(5000);
            httpCon.setReadTimeout(5000);
            httpCon.setDoInput(true);
            int ret = httpCon.getResponseCode();
            if (200 == ret) {
                InputStream in = httpCon.getInputStream();
                try {
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    result = readStream(in, "utf-8");
                } finally {
                    in.close();
                }
            }
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (httpCon != null) {
                // Runs after the inner finally has closed the body stream.
                httpCon.disconnect();
            }
        }
        return result;
    }
}
