// Part of the backend stand-in for the app's real server, which can't be had: one parsed HTTP request.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Request {
    /** A multipart file part. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The path alone: no scheme, host, port or query. */
    public final String path;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    /** Query, urlencoded form and multipart text fields together. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    /** The parsed body when it was sent as JSON, else null. */
    public final Object json;
    public final byte[] body;
    private final State state;

    Request(String method, String target, Map<String, String> headers, byte[] body, State state) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.state = state;
        String p = target;
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        int q = p.indexOf('?');
        if (q >= 0) {
            form(p.substring(q + 1));
            p = p.substring(0, q);
        }
        path = p;
        String type = headers.getOrDefault("content-type", "");
        String lower = type.toLowerCase(Locale.ROOT);
        Object j = null;
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            multipart(type);
        } else if (lower.contains("json") && body.length > 0) {
            j = Json.parse(new String(body, StandardCharsets.UTF_8));
        }
        json = j;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** A numeric param; def when absent or empty, a failure reply when not a number. */
    public long longParam(String name, long def) {
        return Json.num(new LinkedHashMap<>(params), name, def);
    }

    /** The JSON body when it is an object, else an empty map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> jsonObject() {
        return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<>();
    }

    /** The user of the "blade-auth" token; an unknown or expired token ends the handler with code 401. */
    public State.User user() {
        State.User u = state.userByToken(headers.get("blade-auth"));
        if (u == null) {
            throw new Backend.Fail(401, Backend.UNAUTHORIZED);
        }
        return u;
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(String contentType) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new Backend.Fail("multipart without boundary");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                throw new Backend.Fail("bad multipart body");
            }
            String name = null;
            String fileName = null;
            String partType = null;
            for (String h : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = h.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-type:")) {
                    partType = h.substring(13).trim();
                } else if (lower.startsWith("content-disposition:")) {
                    name = attribute(h, "name");
                    fileName = attribute(h, "filename");
                }
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (fileName != null) {
                files.add(new Part(name, fileName, partType, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** The value of key="value" in a Content-Disposition line, or null. */
    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) {
                if (data[i + k] != what[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
