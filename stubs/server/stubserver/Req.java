/*
 * Stand-in server (not part of the app): one HTTP request as the handlers of stubserver.StubServer
 * read it, with the query, form fields, multipart parts and the body in one place.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    final String method;
    final String path;
    final String host;
    final Map<String, String> params = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    String body = "";

    Req(HttpExchange exchange) throws Exception {
        method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        // A path that starts with a doubled slash ("//img/a.png") parses as a host: it is a path.
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        path = raw.replaceAll("^/+", "");
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":.*$", "");
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(bytes, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(bytes, type.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1"));
        } else {
            body = new String(bytes, StandardCharsets.UTF_8);
        }
    }

    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    long getLong(String name, long def) {
        try {
            return Long.parseLong(get(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int getInt(String name, int def) {
        return (int) getLong(name, def);
    }

    double getDouble(String name, double def) {
        try {
            return Double.parseDouble(get(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts go to params, parts with a file name to files (by part name). */
    private void parseMultipart(byte[] bytes, String boundary) {
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : all.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headers.replaceAll("(?s)^.*\\bname=\"([^\"]*)\".*$", "$1");
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, raw);
            } else {
                params.put(name, new String(raw, StandardCharsets.UTF_8));
            }
        }
    }
}
