/*
 * Sends form-encoded POST requests on a shared pool of daemon threads and reports the outcome to
 * an HttpCallBack. request captures the current HttpConfig. Then, on a pool thread, it resolves
 * the target with resolveUrl, encodes the params with encodeParams and calls post, trying a second
 * time when retry is set. post attaches cookies from the process-wide CookieManager and stores any
 * cookies the server sends back. A successful attempt calls onSuccess and then onFinish; when
 * every attempt fails, onFailure with code -1 is followed by onFinish.
 */
package com.ralnevio.luzhaitongcheng.core.manager;

import com.google.gson.Gson;
import com.ralnevio.luzhaitongcheng.core.http.HttpCallBack;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.http.HttpParams;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求。参数以表单(application/x-www-form-urlencoded, UTF-8)POST到接口地址，
 * 应答正文原样交给HttpCallBack.onSuccess；连接失败、超时和非200应答交给onFailure。
 * 回调在请求线程上调用，调用者自己切回主线程。
 * <p>
 * 系统属性 luzhaitongcheng.server (例如 http://127.0.0.1:8123/) 设置后，请求发往该地址，
 * 只保留原地址的路径和查询串。
 * <p>
 * 服务器设置的cookie(登录会话)保留在进程内，之后的请求带上。
 */
public class HttpManager {

    public static final String SERVER_PROPERTY = "luzhaitongcheng.server";

    /**
     * Threads are created as needed and reused; as daemon threads they do not keep the process
     * from exiting.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http-request");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * A null store makes CookieManager use its own in-memory store, so cookies last only as long
     * as the process and are shared by every HttpManager instance.
     */
    private static final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private HttpConfig config = new HttpConfig(HttpConfig.RequestMode.SOAP);

    public void setConfig(HttpConfig config) {
        this.config = config;
    }

    /**
     * @param url      接口地址
     * @param params   参数
     * @param asyn     是否异步；请求总是在工作线程上执行，不占用调用线程
     * @param callBack 结果回调
     */
    public void request(final String url, final HttpParams params, boolean asyn, final HttpCallBack callBack) {
        // The config is read once here, so a setConfig call made after request returns does not
        // change a request already queued.
        final HttpConfig requestConfig = config;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String target = resolveUrl(url);
                String body = encodeParams(params);
                // retry gives two attempts in total. Only IOExceptions are retried: connect or
                // read failures, timeouts and the non-200 codes that post throws.
                int attempts = requestConfig.retry ? 2 : 1;
                String error = null;
                for (int i = 0; i < attempts; i++) {
                    try {
                        String result = post(target, body, requestConfig.timeout);
                        callBack.onSuccess(result);
                        callBack.onFinish();
                        return;
                    } catch (IOException e) {
                        error = e.toString();
                        OLog.logErrorWithTag("HttpManager", target + " " + error);
                    }
                }
                // error holds the text of the last attempt's exception; the code passed here is
                // -1, and the HTTP status appears only inside that text.
                callBack.onFailure(-1, error);
                callBack.onFinish();
            }
        });
    }

    /**
     * 设置了 luzhaitongcheng.server 时把地址的协议、主机和端口换成它
     */
    static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return url;
        }
        server = server.trim();
        try {
            URL original = new URL(url);
            String file = original.getFile();
            if (server.endsWith("/") && file.startsWith("/")) {
                file = file.substring(1);
            } else if (!server.endsWith("/") && !file.startsWith("/")) {
                file = "/" + file;
            }
            return server + file;
        } catch (IOException e) {
            return url;
        }
    }

    /**
     * 字符串、数字和布尔原样，JSON对象与数组用其JSON文本，其余对象转成JSON，null为空串
     */
    static String encodeParams(HttpParams params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            // Pairs follow the iteration order of the map returned by getParams. Keys and values
            // go through URLEncoder, so a space becomes + and a&b becomes a%26b.
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(valueText(entry.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String valueText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        // Other objects are serialized to JSON with a new Gson on each call.
        return new Gson().toJson(value);
    }

    private static String post(String target, String body, int timeoutSeconds) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            // The timeout is given in seconds and applies separately to connecting and to reading.
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            URI uri = URI.create(target);
            // CookieManager.get returns the matching cookies as a Cookie header; multiple values
            // are joined with a semicolon and space.
            for (Map.Entry<String, List<String>> header : cookies.get(uri, new HashMap<String, List<String>>()).entrySet()) {
                if (!header.getValue().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), join(header.getValue()));
                }
            }
            byte[] bytes = body.getBytes("UTF-8");
            // Fixed-length streaming sends the exact byte count of the UTF-8 body, not the
            // character count.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // Cookies are stored before the status check, so cookies set on a non-200 reply are
            // kept too.
            cookies.put(uri, connection.getHeaderFields());
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                // The whole body is buffered and decoded as UTF-8, whatever charset the response
                // declares.
                return new String(buffer.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
