// Part of the backend stand-in for the app's real server, which can't be had: the server core, reached as an HTTP proxy.
package backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Listens on 127.0.0.1 and answers requests whose request line carries an absolute URI (the app's
 * placeholder hosts, reached through http.proxyHost/http.proxyPort), routing by path whatever the
 * host. "CONNECT host:443" to a placeholder host (*.example) is answered with 200 and then TLS (key
 * from the keystore at system property backend.keystore, password changeit), with the same handling
 * inside; to any other host (AMap's key check) with 502.
 * The seed is read from system property backend.seed, default stubs/backend/seed.txt relative to
 * the working directory (the repo root in a Maven run). The pictures the seed's URLs name are the files
 * in the folder "pictures" beside the seed, each served at its path there (e.g. /banner/news.jpg).
 */
public class Backend {
    public static final String UNAUTHORIZED = "请求未授权,请重新登陆";

    public interface Handler {
        /** Returns the reply: a map from ok/fail (or any JSON-writable object), or a Raw. */
        Object handle(Request req) throws Exception;
    }

    /** Thrown by a handler: the reply becomes {"code":code,"success":false,"msg":msg,"data":null}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(String msg) {
            this(400, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not JSON, such as a file. */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final State state;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private SSLContext tls;

    private Backend(State state, int port) throws IOException {
        this.state = state;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Loads the seed, registers every area's endpoints and starts listening (port 0 = a free port). */
    public static Backend start(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.txt"));
        Backend b = new Backend(State.load(seed), port);
        Path pictures = seed.toAbsolutePath().resolveSibling("pictures");
        if (Files.isDirectory(pictures)) {
            try (Stream<Path> files = Files.walk(pictures)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String name = f.getFileName().toString();
                    String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
                    byte[] bytes = Files.readAllBytes(f);
                    b.route("/" + pictures.relativize(f).toString().replace(File.separatorChar, '/'), r -> new Raw(type, bytes));
                }
            }
        }
        AccountApi.register(b);
        ScheduleApi.register(b);
        ServicesApi.register(b);
        HomeApi.register(b);
        PointsApi.register(b);
        SquareApi.register(b);
        b.pool.execute(b::acceptLoop);
        return b;
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening on 127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket s : open) {
            close(s);
        }
        pool.shutdownNow();
    }

    public int port() {
        return server.getLocalPort();
    }

    public State state() {
        return state;
    }

    /** Adds an endpoint; path is matched exactly, e.g. "/blade-auth/token". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }


    /** A copy of the text messages sent so far. */
    public List<State.Sms> outbox() {
        synchronized (state) {
            return new ArrayList<>(state.outbox);
        }
    }

    /** The last code sent to phone, or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCode(phone);
        }
    }

    /** Makes every token issued so far expired: the next call with one gets code 401. */
    public void expireTokens() {
        synchronized (state) {
            state.expireTokens();
        }
    }

    public static Map<String, Object> ok(Object data) {
        return ok("操作成功", data);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return Json.obj("code", 200, "success", true, "msg", msg, "data", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return Json.obj("code", code, "success", false, "msg", msg, "data", null);
    }

    /** One page (current, size) of rows, in the records/total shape the list beans read. */
    static Map<String, Object> page(List<Map<String, Object>> rows, long current, long size) {
        current = Math.max(1, current);
        size = Math.max(1, size);
        List<Map<String, Object>> records = new ArrayList<>();
        for (long i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            records.add(rows.get((int) i));
        }
        return Json.obj("records", records, "total", rows.size(), "size", size, "current", current,
                "pages", (rows.size() + size - 1) / size);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket plain) {
        Socket s = plain;
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String line = readLine(in);
                while (line != null && line.isEmpty()) {
                    line = readLine(in);
                }
                if (line == null) {
                    return;
                }
                String[] parts = line.split(" ");
                if (parts.length != 3) {
                    return;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                    }
                }
                if (parts[0].equals("CONNECT") && !parts[1].contains(".example:")) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    return;
                }
                if (parts[0].equals("CONNECT")) {
                    SSLContext context = tls();
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = parts[1].contains(":") ? parts[1].substring(0, parts[1].lastIndexOf(':')) : parts[1];
                    SSLSocket t = (SSLSocket) context.getSocketFactory().createSocket(s, host, s.getPort(), true);
                    t.setUseClientMode(false);
                    open.add(t);
                    s = t;
                    in = new BufferedInputStream(t.getInputStream());
                    out = new BufferedOutputStream(t.getOutputStream());
                    continue;
                }
                byte[] body = "chunked".equalsIgnoreCase(headers.get("transfer-encoding"))
                        ? readChunked(in) : readN(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
                int status = 200;
                Object reply;
                try {
                    Request req = new Request(parts[0], parts[1], headers, body, state);
                    Handler h = routes.get(req.path);
                    if (h == null) {
                        status = 404;
                        reply = fail(404, "no such endpoint: " + req.path);
                    } else {
                        synchronized (state) {
                            reply = h.handle(req);
                        }
                    }
                } catch (Fail f) {
                    reply = fail(f.code, f.getMessage());
                } catch (IllegalArgumentException e) {
                    reply = fail(400, e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    reply = fail(500, String.valueOf(e));
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || parts[2].equals("HTTP/1.0");
                write(out, status, reply, close);
                if (close) {
                    return;
                }
            }
        } catch (Exception e) {
            // the connection ends
        } finally {
            close(s);
            close(plain);
        }
    }

    private void write(OutputStream out, int status, Object reply, boolean close) throws IOException {
        String type = "application/json;charset=UTF-8";
        byte[] bytes;
        if (reply instanceof Raw) {
            type = ((Raw) reply).contentType;
            bytes = ((Raw) reply).bytes;
        } else {
            bytes = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        }
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + (close ? "Connection: close\r\n" : "") + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            String path = System.getProperty("backend.keystore");
            if (path == null) {
                throw new IOException("system property backend.keystore is not set");
            }
            char[] password = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance(new File(path), password);
            // SunJSSE by name: a test JVM may have another TLS provider (Conscrypt) first.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, password);
            SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
            c.init(kmf.getKeyManagers(), null, null);
            tls = c;
        }
        return tls;
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
            // already gone
        }
    }

    /** A CRLF- (or LF-) ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            b.write(c);
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        String line = b.toString(StandardCharsets.UTF_8);
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = in.readNBytes(n);
        if (b.length < n) {
            throw new EOFException();
        }
        return b;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String size = readLine(in);
            if (size == null) {
                throw new EOFException();
            }
            int n = Integer.parseInt(size.split(";")[0].trim(), 16);
            if (n == 0) {
                break;
            }
            body.write(readN(in, n));
            readLine(in);
        }
        for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
            // trailers are dropped
        }
        return body.toByteArray();
    }
}
