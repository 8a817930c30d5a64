/*
 * Performs blocking HTTP requests with HttpURLConnection and logs each exchange into LogBuffer.
 * doRequest builds a form body from params and opens the connection, through a fixed proxy on the
 * cmwap APN. It registers the connection so cancelAll or cancelUrl can disconnect it from another
 * thread, sends the body or an upload file, and reads the whole reply into memory. For 200 or -1
 * replies with a UserApp, it takes the charset, cookie and server date from the headers. The
 * cookie is stored in app.tempData and sent back as a header on later calls. Failures surface as
 * RuntimeExceptions with user-facing messages.
 */
package com.evnebex.core.network;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetClient {

    /**
     * Set from the Date header of the latest 200 or -1 reply that was processed with a UserApp.
     */
    public static Date serverDate = null;
    /**
     * Byte count of the most recent response body read by doRequest.
     */
    public static int responseSize = 0;
    /**
     * Path of the local file sent as the request body when a URL carries the upload marker.
     */
    public static String uploadPath = "";

    /**
     * Holds a RequestTask for every connection doRequest has opened and not yet finished. Access
     * goes through the synchronized methods below.
     */
    private static List requests = new ArrayList();

    public static synchronized void register(String url, Object connection, Thread thread) {
        int index = -1;
        for (int i = 0; i < requests.size(); i++) {
            // Matching is by identity. Registering the same connection object twice keeps only the
            // first entry.
            if (((RequestTask) requests.get(i)).connection == connection) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            RequestTask req = new RequestTask();
            req.url = url;
            req.connection = connection;
            req.thread = thread;
            requests.add(req);
        }
    }

    /**
     * An unknown connection is ignored.
     */
    public static synchronized void unregister(Object connection) {
        int index = -1;
        for (int i = 0; i < requests.size(); i++) {
            if (((RequestTask) requests.get(i)).connection == connection) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            requests.remove(index);
        }
    }

    /**
     * Failures from single cancels are swallowed so that every remaining task is still tried. The
     * list is then emptied.
     */
    public static synchronized void cancelAll() {

        try {
            for (RequestTask req : (List<RequestTask>) requests) {
                try {
                    req.cancel();
                } catch (Throwable t) {
                }
            }
            requests.clear();
        } catch (Throwable t) {
        }
    }

    /**
     * Matching tasks are cancelled but stay in the list. doRequest's finally block removes them
     * when it disconnects.
     */
    public static synchronized void cancelUrl(String url) {

        try {
            for (int i = 0; i < requests.size(); i++) {
                if (((RequestTask) requests.get(i)).url.equals(url)) {
                    try {
                        ((RequestTask) requests.get(i)).cancel();
                    } catch (Throwable t) {
                    }

                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Renders the throwable's stack trace as text for the log.
     */
    public static String getStackTrace(Throwable t) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bao);
        t.printStackTrace(ps);
        return new String(bao.toByteArray());
    }

    /**
     * Plain GET with no UserApp, so no stored headers are sent and no cookie or date is captured.
     */
    public static String requestText(String url) {
        return requestWithParams(url, null, null);
    }

    public static String request(String url, UserApp app) {
        return requestWithParams(url, null, app);
    }

    /**
     * Sends a POST when params is non-empty, otherwise a GET. The result is the decoded body text.
     */
    public static String requestWithParams(String url, Map params, UserApp app) {
        return (String) doRequest(url, params, app, false);
    }

    /**
     * When isStream is true, the body is returned as a ByteArrayInputStream instead of a String.
     * Any failure ends in a RuntimeException, and the finally block always disconnects and
     * unregisters an opened connection.
     */
    public static Object doRequest(String url, Map params, UserApp app, boolean isStream) {

        UserApp.logDebug("接口地址：" + url);

        HttpURLConnection connection = null;
        // Moves the previous request's log lines into history, so this request starts a fresh
        // block.
        LogBuffer.flush();
        LogBuffer.append(DrawableUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss") + " getting url data: " + url);

        long startTime = System.currentTimeMillis();
        String response = "";

        String postData = "";
        if (params != null) {
            try {
                Iterator it = params.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = params.get(key);
                    if (postData.length() > 0) {
                        postData += "&";
                    }

                    // Values are UTF-8 form-encoded and keys are not. For example {a: "x y"} gives
                    // "a=x+y". A null value throws inside the loop and is reported as an
                    // input-parameter error.
                    postData += key + "=" + URLEncoder.encode(value.toString(), "UTF-8");
                }
            } catch (Throwable t) {
                LogBuffer.append("输入参数出错:");
                LogBuffer.append(getStackTrace(t));
                throw new RuntimeException("输入参数出错:" + t.getMessage());
            }
        }

        try {
            try {

                URL nativeUrl = new URL(url);
                String apn = UserApp.apnName;
                // apnName is trimmed and lowercased, so " CMWAP " also selects the proxy. A null
                // apnName fails here and is reported through the connect-failure branch.
                if ("cmwap".equals(apn.trim().toLowerCase())) {
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
                    connection = (HttpURLConnection) nativeUrl.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) nativeUrl.openConnection();
                }
                // Registered before any I/O, so cancelAll can interrupt a connect that is still in
                // progress.
                register(url, connection, Thread.currentThread());

                // Replays stored headers, including the Cookie saved from an earlier Set-Cookie
                // reply.
                if (app != null && app.tempData != null) {
                    Iterator it = app.tempData.keySet().iterator();
                    while (it.hasNext()) {
                        String k = (String) it.next();
                        String v = (String) app.tempData.get(k);
                        connection.addRequestProperty(k, v);
                    }
                }

                connection.setInstanceFollowRedirects(true);


                // The upload marker in the URL takes priority over params. The body written later
                // is the raw bytes of the file at uploadPath.
                if (url.indexOf("&CLIENT_IMG_UPLOAD=YES") > -1) {
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    connection.setRequestMethod("GET");

                    connection.setUseCaches(false); //不允许使用缓存  

                    connection.setRequestProperty("Charset", "UTF-8"); //设置编码  
                    connection.setRequestProperty("connection", "Keep-Alive");
                    String boundary = "*****";
                    connection.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + boundary);
                } else if (postData.length() > 0) {
                    connection.setDoOutput(true);

                    connection.setRequestMethod("POST");

                    connection.setUseCaches(false); //不允许使用缓存  
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); //设置请求属性 
                }
                // Timeouts are read from UserApp on every call, so a change applies to the next
                // request.
                connection.setConnectTimeout(UserApp.socketTimeout);
                connection.setReadTimeout(UserApp.requestTimeout);

                //发送之前打印header
                Map headerMap = connection.getRequestProperties();
                LogBuffer.append("Request Headers:");
                String headerValue = "";
                // A single-value header is logged as its value; several values are logged as the
                // list text, for example "[a, b]".
                for (Object objKey : headerMap.keySet()) {
                    String key = (String) objKey;
                    Object objVal = headerMap.get(key);
                    if (objVal != null && ((List) objVal).size() != 0) {
                        if (((List) objVal).size() == 1) {
                            headerValue = ((List) objVal).get(0).toString();
                        } else {
                            headerValue = ((List) objVal).toString();
                        }
                    } else {
                        headerValue = "";
                    }

                    LogBuffer.append(key + "=" + headerValue);
                }

                if (postData.length() > 0) {
                    LogBuffer.append("Request Content:");
                    LogBuffer.append(postData);
                }

                connection.connect();
            } catch (Throwable t) {
                UserApp.logDebug("catch error in Net connect");
                LogBuffer.append("连接失败:");
                LogBuffer.append(getStackTrace(t));
                // Re-reads the APN, so the next request can make a new proxy choice after a failed
                // connect.
                UserApp.getInstance().initApnName();
                if (t instanceof SocketTimeoutException) {
                    throw new RuntimeException("连接失败： 连接服务器超时，网络可能较慢请稍后重试");
                }
                throw new RuntimeException("连接失败：" + errorMessage(t));
            }

            if (url.indexOf("&CLIENT_IMG_UPLOAD=YES") > -1) {
                // upload the file at uploadPath
                try {
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    String fileName = uploadPath;
                    int bufferSize = 1024;
                    byte[] ss = new byte[bufferSize];
                    FileInputStream ff = new FileInputStream(fileName);
                    int r;
                    while ((r = ff.read(ss)) != -1) {
                        out.write(ss, 0, r);
                    }
                    out.flush();
                    out.close();
                    ff.close();
                } catch (Throwable t) {
                    // Upload errors are only printed, and the method goes on to read whatever
                    // response the server sends.
                    t.printStackTrace();
                }
            } else if (postData.length() > 0) {
                try {
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(postData);
                    wr.flush();
                    wr.close();
                } catch (Throwable t) {
                    LogBuffer.append("提交数据出错:");
                    LogBuffer.append(getStackTrace(t));
                    throw new RuntimeException("提交数据出错：" + errorMessage(t));
                }
            }

            // Used to decode the body unless a Content-Type charset is found below.
            String charset = "utf-8";
            try {
                // Forces the response status to be read now. Any failure here becomes a
                // RuntimeException with an empty message.
                connection.getResponseMessage();
            } catch (Throwable t) {
                throw new RuntimeException("");
            }

            int responseCode;
            InputStream responseStream;

            try {
                responseCode = connection.getResponseCode();

                if (responseCode == 302) {
                    // The Location value is read and discarded. A 302 then goes on to read the
                    // body of the redirect reply itself.
                    connection.getHeaderField("Location");

                } else if (responseCode == 200 || responseCode == -1) {

                    if (app != null) {
                        Map map = connection.getHeaderFields();

                        Iterator it = map.keySet().iterator();
                        while (it.hasNext()) {
                            String k = (String) it.next();
                            if (k == null) {
                                continue;
                            }

                            if ("content-type".equalsIgnoreCase(k)) {
                                // Header values arrive as List text. For example "[text/html;
                                // charset=GBK]" loses its brackets and is lowercased; charsetAt is
                                // 11, valueStart is 19, and no ";" follows, so charset becomes
                                // "gbk".
                                String ct = map.get(k).toString().toLowerCase();
                                if (ct.startsWith("[") && ct.endsWith("]")) {
                                    ct = ct.substring(1, ct.length() - 1);
                                }

                                int charsetAt = ct.indexOf("charset=");
                                if (charsetAt >= 0) {
                                    int valueStart = "charset=".length() + charsetAt;

                                    int valueEnd = ct.indexOf(";", valueStart);
                                    if (valueEnd > valueStart) {
                                        charset = ct.substring(valueStart, valueEnd);
                                    } else {
                                        charset = ct.substring(valueStart);
                                    }
                                }
                            } else if ("set-cookie".equalsIgnoreCase(k)) {
                                // Several cookies come out joined by ", " from the list text. The
                                // whole string is kept both as the next Cookie header and as
                                // sessionToken.
                                String v = map.get(k).toString();

                                try {
                                    if (v.startsWith("[") && v.endsWith("]")) {
                                        v = v.substring(1, v.length() - 1);
                                    }

                                    app.tempData.put("Cookie", v);
                                    app.sessionToken = v;
                                } catch (Throwable t) {
                                }
                            } else if ("date".equals(k.toLowerCase())) {
                                String s = map.get(k).toString();
                                if (s != null && s.length() > 0) {
                                    s = s.replaceAll("\\[", "").replaceAll("\\]", "");
                                    // Uses the deprecated Date(String) parser on the raw HTTP date
                                    // text.
                                    serverDate = new Date(s);
                                }
                            }
                        }
                    }

                } else if (responseCode != 400) {
                    throw new Exception("响应代码错误" + Integer.toString(responseCode));
                }

                responseStream = connection.getInputStream();
                if (responseStream == null) {
                    throw new Exception("无法获取结果流");
                }
            } catch (Throwable t) {
                LogBuffer.append(getStackTrace(t));
                throw new RuntimeException("打开数据失败：" + errorMessage(t));
            }

            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read = 0;

                while ((read = responseStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                byte[] data = output.toByteArray();

                // Decoded with the charset found above. An unknown charset name throws and ends up
                // as a fetch error.
                if (!isStream) {
                    response += new String(data, charset);
                }

                responseSize = data.length;

                LogBuffer.append("Response Time: " + Long.toString(System.currentTimeMillis() - startTime));
                LogBuffer.append("Response Code: " + responseCode);
                LogBuffer.append("Response Size: " + data.length);

                //响应header打印
                Map respHeaderMap = connection.getHeaderFields();
                LogBuffer.append("Response Header:");
                for (Object objKey : respHeaderMap.keySet()) {
                    String key = (String) objKey;
                    Object objVal = respHeaderMap.get(key);
                    String val = objVal.toString();
                    LogBuffer.append(key + "=" + val);
                }

                if (!isStream) {
                    LogBuffer.append("Response Content:");
                    LogBuffer.append(response);
                }
                LogBuffer.append("");
                LogBuffer.append("");

                output.close();

                if (responseStream != null) {
                    responseStream.close();
                }

                // The error codes are checked only after logging, so the body of a failing reply
                // still reaches the log.
                if (responseCode == 400 || responseCode == 500) {
                    throw new Exception("响应代码错误" + Integer.toString(responseCode));
                } else if (responseCode == -1 && data.length == 0) {
                    throw new Exception("响应错误: 无法连接到服务器");
                }

                if (isStream) {
                    return new ByteArrayInputStream(data);
                } else {
                    return response;
                }
            } catch (Throwable t) {
                LogBuffer.append("获取出错:");
                LogBuffer.append(NetClient.getStackTrace(t));
                throw new RuntimeException("获取数据出错：" + errorMessage(t));
            }
        } finally {
            // Always disconnects and removes the registry entry, including entries cancelled
            // through cancelUrl.
            if (connection != null) {
                try {
                    connection.disconnect();
                    unregister(connection);
                } catch (Throwable t2) {
                }
            }
        }
    }

    /**
     * The order matters because NoRouteToHostException and ConnectException extend
     * SocketException, and every type checked here extends IOException. The more general types
     * must come after the specific ones.
     */
    public static String errorMessage(Throwable t) {
        if (t instanceof UnknownHostException) {
            return "无法获取服务器，请检查网络";
        } else if (t instanceof NoRouteToHostException) {
            return "无法连到服务器，请检查网络";
        } else if (t instanceof ProtocolException) {
            return "服务器响应格式错误，请稍后重试";
        } else if (t instanceof SocketTimeoutException) {
            return "操作超时，网络可能较慢请稍后重试";
        } else if (t instanceof ConnectException) {
            return "连接失败，请检查网络";
        } else if (t instanceof SocketException) {
            return "网络操作失败，请检查网络";
        } else if (t instanceof IOException) {
            return "打开网络失败，请检查网络";
        } else {
            return t.getMessage();
        }
    }

    /**
     * Keys stay raw and values are UTF-8 decoded. For example "p?a=1&b=%20&c" gives a→"1" and b→"
     * ", and c is dropped because it has no "=". In "t=a=b" only "a" is kept, and "x=" maps x to
     * "".
     */
    public static Map parseQuery(String url) {
        Map map = new HashMap();
        if (url.indexOf("?") >= 0) {
            String query = "";
            if (url.indexOf("?") + 1 < url.length()) {
                query = url.substring(url.indexOf("?") + 1);
            }
            if (query.length() > 0) {
                if (query.indexOf("&") > -1) {
                    String[] kv = query.split("&");
                    for (int i = 0; i < kv.length; i++) {
                        if (kv[i].indexOf("=") > -1) {
                            String[] vv = kv[i].split("=");
                            if (vv.length > 1) {
                                map.put(vv[0], decodeUtf8(vv[1]));
                            } else {
                                map.put(vv[0], "");
                            }
                        }
                    }
                } else if (query.indexOf("=") > -1) {
                    String[] kv = query.split("=");
                    if (kv.length > 1) {
                        map.put(kv[0], decodeUtf8(kv[1]));
                    } else {
                        map.put(kv[0], "");
                    }
                }
            }
        }

        return map;
    }

    public static String encodeUtf8(String s) {
        return urlEncode(s, "UTF-8");
    }

    /**
     * A null argument becomes "". An unsupported charset returns the argument unencoded.
     */
    public static String urlEncode(String arg, String charSetName) {
        if (arg == null) {
            arg = "";
        } else {
            try {
                arg = URLEncoder.encode(arg, charSetName);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return arg;
    }

    public static String decodeUtf8(String s) {
        return urlDecode(s, "UTF-8");
    }

    /**
     * An unsupported charset returns the argument undecoded.
     */
    public static String urlDecode(String arg, String charSetName) {
        try {
            arg = URLDecoder.decode(arg, charSetName);
            return arg;
        } catch (UnsupportedEncodingException e) {
            return arg;
        }
    }
}
