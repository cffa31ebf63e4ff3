/*
 * Sends requests to the dictionary server and returns the reply body as UTF-8 text. Both public
 * methods turn a parameter map into a URL-encoded string, open the connection through
 * openConnection and read the reply with readResponse. openConnection may redirect the request to
 * the server named by a system property. Any IOException or non-2xx status yields "", the same
 * value as an empty body, and the connection is disconnected in every case.
 */
package com.torrenix.wordsearchlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具，返回服务器应答文本，任何失败（含非2xx应答）时返回空字符串
 */
public class HttpConnectionUtils {

    //聚典平台服务器地址
    private static final String DEFAULT_SERVER = "https://www.jdapi.com";
    //系统属性，设置后请求改发到该地址（如 http://127.0.0.1:8091）
    public static final String SERVER_PROPERTY = "wordsearch.server";


    /**
     * POST请求，参数以表单形式放在请求体中
     *
     * @param url     请求地址
     * @param headers 请求头
     * @param params  参数
     * @return 应答文本，失败时为空字符串
     */
    public static String doHttpConnectionPost(String url, Map<String, String> headers, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url, headers);
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream can be called for the form body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream outputStream = connection.getOutputStream();
            // The parameters go in the body as the UTF-8 bytes of the same "a=1&b=2" form that a
            // GET puts in its query.
            outputStream.write(encodeParams(params).getBytes("UTF-8"));
            outputStream.close();
            return readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * GET请求，参数放在查询串中
     *
     * @param url     请求地址
     * @param headers 请求头
     * @param params  参数
     * @return 应答文本，失败时为空字符串
     */
    public static String doHttpConnectionGet(String url, Map<String, String> headers, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            String query = encodeParams(params);
            // An empty query leaves the URL untouched. Otherwise the query is joined with "?", or
            // with "&" when the URL already has a query such as "?a=1", giving "?a=1&b=2".
            if (query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = openConnection(url, headers);
            connection.setRequestMethod("GET");
            return readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    private static HttpURLConnection openConnection(String url, Map<String, String> headers) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        // Only URLs that start with DEFAULT_SERVER are rewritten, by swapping that prefix for the
        // property value. With the property set to S, DEFAULT_SERVER + "/word" becomes S +
        // "/word"; an unset or empty property changes nothing.
        if (server != null && server.length() > 0 && url.startsWith(DEFAULT_SERVER)) {
            url = server + url.substring(DEFAULT_SERVER.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 10 seconds, which surfaces as an IOException
        // and so as "".
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Caching is off, so every call goes to the server.
        connection.setUseCaches(false);
        if (headers != null) {
            // Headers are set before the connection is used, and a null map adds none.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }


    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs follow the map's iteration order, and keys and values are URL-encoded as
                // UTF-8. A null value is sent as an empty one, so {q=null} gives "q=".
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }


    private static String readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Any status outside 200..299 returns "" without reading the body.
        if (code < 200 || code >= 300) {
            return "";
        }
        InputStream inputStream = connection.getInputStream();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        // The body is read in 4 KB chunks to the end of the stream and then decoded as UTF-8 as a
        // whole, so multi-byte characters split across chunks stay intact.
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        return outputStream.toString("UTF-8");
    }
}
