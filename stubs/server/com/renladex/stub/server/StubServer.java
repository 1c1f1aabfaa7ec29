package com.renladex.stub.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the exchange server that the app talks to (ApiService), for the tests. It is a
 * MockWebServer whose dispatcher is this class: it holds its own RSA key pair, hands out the
 * public key on POST /app/auth/rpkey, decrypts the `data` form field of a request the way
 * RSAUtil encrypts it, keeps its state in memory and computes each answer from what it was sent.
 *
 * Every reply is the app's envelope {"status": 1|0, "msg": "...", "data": ...}. An endpoint is a
 * small handler method registered in {@link #registerHandlers()}.
 */
public class StubServer extends Dispatcher {

    /** Answers one request. */
    public interface Handler {
        MockResponse handle(RecordedRequest request) throws Exception;
    }

    private static final int KEY_BITS = 1024;
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SESSION_COOKIE = "PHPSESSID";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    public final TradeApi trade = new TradeApi(this);

    // ---- state ----
    /** Sessions by their cookie: attributes such as "account", the signed-in user. */
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final ThreadLocal<String> currentSession = new ThreadLocal<>();

    /** The account area (My tab, settings). */
    public AccountApi account;
    /** Invitations, rebates and the USDT activity (InviteApi). */
    public InviteApi invite;

    /** The splash ad that GET /app_data/getHoliday hands out; null while there is none. */
    private SplashAd splashAd;

    /** Markets, pairs, quotes, news, favourites and the quote socket. */
    public final MarketApi market = new MarketApi(this);
    /** Accounts, log-in and sessions' sign-in (SignInApi). */
    public SignInApi signIn;

    /** Assets: balances, deposit addresses, withdrawals, records (AssetApi). */
    public final AssetApi assets = new AssetApi(this);
    /** Account safety: contacts, Google key, passwords, real-name verification (SecurityApi). */
    public SecurityApi security;

    /** A splash ad as the server keeps it: times in seconds, image URL per language. */
    public static class SplashAd {
        public final long updateTime;
        public final long startTime;
        public final long endTime;
        public final String imageCn;
        public final String imageEn;

        public SplashAd(long updateTime, long startTime, long endTime, String imageCn, String imageEn) {
            this.updateTime = updateTime;
            this.startTime = startTime;
            this.endTime = endTime;
            this.imageCn = imageCn;
            this.imageEn = imageEn;
        }
    }

    public StubServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(KEY_BITS);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server.setDispatcher(this);
        registerHandlers();
    }

    private void registerHandlers() {
        on("POST", "/app/auth/rpkey", this::rpkey);
        on("GET", "/App_Trade/getts", this::serverTime);
        on("GET", "/app_data/getHoliday", this::holiday);
        signIn = new SignInApi(this);
        account = new AccountApi(this);
        invite = new InviteApi(this);
        security = new SecurityApi(this);
    }

    /** Registers the handler of method + path (the path without its query). */
    public void on(String method, String path, Handler handler) {
        handlers.put(method + " " + path, handler);
    }

    // ---- lifecycle ----

    public void start() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void start(int port) throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** The base URL to give the app, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return server.url("/").toString();
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    public MockWebServer getMockWebServer() {
        return server;
    }

    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    // ---- dispatch ----

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url != null ? url.encodedPath() : request.getPath();
        Handler handler = handlers.get(request.getMethod() + " " + path);
        if (handler == null) {
            return json(404, envelope(0, "no such endpoint: " + request.getMethod() + " " + path, null));
        }
        String sid = sessionCookie(request);
        boolean isNew = sid == null || !sessions.containsKey(sid);
        if (isNew) {
            sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            synchronized (sessions) {
                sessions.put(sid, new HashMap<>());
            }
        }
        currentSession.set(sid);
        MockResponse response;
        try {
            response = handler.handle(request);
        } catch (Exception e) {
            response = json(500, envelope(0, String.valueOf(e), null));
        }
        return isNew ? response.addHeader("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/") : response;
    }

    private static String sessionCookie(RecordedRequest request) {
        String cookies = request.getHeader("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                return pair[1];
            }
        }
        return null;
    }

    /** The attributes of the session the request belongs to (made by dispatch when it had none). */
    public Map<String, Object> session(RecordedRequest request) {
        synchronized (sessions) {
            return sessions.get(currentSession.get());
        }
    }

    /** The account signed in on the request's session, or null. */
    public String signedInAccount(RecordedRequest request) {
        return (String) session(request).get("account");
    }

    // ---- handlers ----

    /** POST /app/auth/rpkey: the public key, Base64 of its X.509 encoding, as a bare string. */
    MockResponse rpkey(RecordedRequest request) {
        return ok(publicKeyBase64());
    }

    /** GET /App_Trade/getts: the server time in seconds (10 digits). */
    MockResponse serverTime(RecordedRequest request) {
        return ok(System.currentTimeMillis() / 1000);
    }

    /**
     * GET /app_data/getHoliday: the splash ad as AdSplashBean reads it (whetherUpdate, startTime,
     * endTime in seconds, images.cn / images.en), or data null when the server holds none.
     */
    MockResponse holiday(RecordedRequest request) {
        if (splashAd == null) {
            return ok(null);
        }
        Map<String, Object> images = new LinkedHashMap<>();
        images.put("cn", splashAd.imageCn);
        images.put("en", splashAd.imageEn);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("whetherUpdate", String.valueOf(splashAd.updateTime));
        data.put("startTime", String.valueOf(splashAd.startTime));
        data.put("endTime", String.valueOf(splashAd.endTime));
        data.put("images", images);
        return ok(data);
    }

    // ---- helpers for handlers ----

    /** The public key as the app stores it (CommonEntity.rpkey). */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The form fields of an application/x-www-form-urlencoded body. */
    public static Map<String, String> formFields(RecordedRequest request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = request.getBody().clone().readUtf8();
        if (body.isEmpty()) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(urlDecode(name), urlDecode(value));
        }
        return fields;
    }

    /** The JSON the app encrypted into the request's `data` field; null when there is none. */
    public String decryptRequestData(RecordedRequest request) throws GeneralSecurityException {
        String data = formFields(request).get("data");
        return data == null ? null : decryptData(data);
    }

    /**
     * Decrypts a `data` value the way RSAUtil encrypts: pieces joined by ',' (each a piece of the
     * plain text), each piece Base64 (line breaks allowed) of RSA/ECB/PKCS1 blocks of the key
     * size; the plain texts of the pieces are joined in order.
     */
    public String decryptData(String data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        int blockSize = ((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() / 8;
        StringBuilder plain = new StringBuilder();
        for (String piece : data.split(",")) {
            byte[] encrypted = Base64.getMimeDecoder().decode(piece.trim());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                byte[] block = cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset));
                out.write(block, 0, block.length);
            }
            plain.append(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
        return plain.toString();
    }

    /** The decrypted `data` of a request read as a JSON object. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> decryptRequestJson(RecordedRequest request) throws GeneralSecurityException {
        String json = decryptRequestData(request);
        return json == null ? new LinkedHashMap<>() : gson.fromJson(json, Map.class);
    }

    public Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    public MockResponse ok(Object data) {
        return ok("", data);
    }

    /** A success that tells the user what was done (the app toasts msg). */
    public MockResponse ok(String msg, Object data) {
        return json(200, envelope(1, msg, data));
    }

    public MockResponse fail(String msg) {
        return json(200, envelope(0, msg, null));
    }

    public MockResponse json(int code, Object body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.newBuilder().serializeNulls().create().toJson(body));
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on 127.0.0.1 (port from the first argument, else any) and prints its URL. */
    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer();
        if (args.length > 0) {
            stub.start(Integer.parseInt(args[0]));
        } else {
            stub.start();
        }
        System.out.println(stub.url());
        Thread.currentThread().join();
    }
}
