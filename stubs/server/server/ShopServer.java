// Stand-in for the shop backend that the app (com.brilelin.atakeoff) talks to; the real backend is not part of the
// project. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) for tests and the start command:
// api/<name> answers the endpoints of CONTRACT.md (GET query / POST form-urlencoded or multipart) from the state
// kept by Shop; api/get_image_code/<session>/time/<ms> is the captcha PNG; wap/... are bare H5 pages; every other
// path is a stored file (seed images drawn at start, uploaded avatars, QR cards).
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class ShopServer {
    private final HttpServer http;
    private final ExecutorService pool;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Shop shop;

    private ShopServer(int port, String seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        shop = new Shop(this, seed);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the seed data of stubs/server/seed.json. */
    public static ShopServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            String seed;
            Path f = Paths.get(System.getProperty("shop.seed", "stubs/server/seed.json"));
            if (Files.exists(f)) seed = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            else try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new FileNotFoundException("seed.json (looked for " + f.toAbsolutePath() + ")");
                seed = new String(readAll(in), StandardCharsets.UTF_8);
            }
            return new ShopServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The last SMS code sent in this session (the SMS gateway is outside; the code is only stored), or null. */
    public String smsCode(String sessionId) { return shop.sess(sessionId, x -> x.smsCode); }

    /** The code shown on this session's last captcha image, or null (a captcha is used up by one attempt). */
    public String captcha(String sessionId) { return shop.sess(sessionId, x -> x.captcha); }

    public static void main(String[] args) throws InterruptedException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("shop stand-in at " + s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (path.startsWith("api/get_image_code/")) {
                byte[] png = shop.captchaImage(path.substring(19).split("/")[0]);
                send(ex, png == null ? 404 : 200, "image/png", png);
            } else if (path.startsWith("api/")) {
                Map<String, byte[]> parts = new HashMap<>();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, p, parts);
                else form(new String(body, StandardCharsets.UTF_8), p);
                String json = shop.api(path.substring(4), ex.getRequestMethod(), p, parts);
                send(ex, json == null ? 404 : 200, "application/json; charset=utf-8", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("wap/")) {
                send(ex, 200, "text/html; charset=utf-8", shop.page(path, p).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] f = files.get(path);
                send(ex, f == null ? 404 : 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (b == null) b = "not found".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 404 ? "text/plain" : type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8").trim(), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text fields go to p, file parts (those with a filename) to parts. */
    private static void multipart(byte[] b, String ct, Map<String, String> p, Map<String, byte[]> parts) {
        String bd = ct.replaceFirst("(?i).*boundary=\"?", "").replaceFirst("[\";].*$", "");
        byte[] delim = ("--" + bd).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2, next = indexOf(b, delim, start);
            if (next < 0) break;
            int h = indexOf(b, sep, start);
            if (h > 0 && h < next) {
                String head = new String(b, start, h - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, h + 4, Math.max(h + 4, next - 2));
                String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) parts.put(name, data);
                else p.put(name.trim(), new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A PNG of w×h in colour rgb with text centred on it; noise adds lines and jitter (captcha). */
    static byte[] png(int w, int h, int rgb, String text, boolean noise) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        Random r = new Random();
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(h * 3 / 5, w * 3 / 2 / Math.max(1, text.length()))));
        FontMetrics fm = g.getFontMetrics();
        int x = (w - fm.stringWidth(text)) / 2, y = (h + fm.getAscent() - fm.getDescent()) / 2;
        for (char c : text.toCharArray()) {
            g.setColor(noise ? new Color(r.nextInt(120), r.nextInt(120), r.nextInt(120)) : Color.WHITE);
            g.drawString(String.valueOf(c), x, y + (noise ? r.nextInt(9) - 4 : 0));
            x += fm.charWidth(c);
        }
        for (int i = 0; noise && i < 6; i++) {
            g.setColor(new Color(r.nextInt(0xFFFFFF)));
            g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
        }
        g.dispose();
        return png(img);
    }

    /** A PNG of the QR code of text, size×size. */
    static byte[] qr(String text, int size) {
        try {
            BitMatrix b = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) img.setRGB(x, y, b.get(x, y) ? 0 : 0xFFFFFF);
            return png(img);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", o);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return o.toByteArray();
    }
}
