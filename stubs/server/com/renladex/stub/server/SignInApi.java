package com.renladex.stub.server;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server's accounts and sign-in: log in (with the Google step when a Google key is bound),
 * log out. A signed-in session holds the attribute "account": the account's name, an e-mail
 * address or "area:phone" (e.g. "+86:13800000000"), as the app itself stores it.
 */
public class SignInApi {

    /** One registered user. */
    public static class Account {
        public final String name;
        public final String regtype;
        public final String area;
        public final String login;
        public final long uid;
        public String password;
        /** Base32 TOTP secret when Google authentication is bound, else null. */
        public String googleKey;
        public String nickname;
        public String img = "";
        public final List<String> favorites = new ArrayList<>();
        /** Issued at the last log-in; tokens the app holds encrypted with its aesKey. */
        public String wsToken;
        public String secretKey;

        Account(String name, String regtype, String area, String login, long uid, String password) {
            this.name = name;
            this.regtype = regtype;
            this.area = area;
            this.login = login;
            this.uid = uid;
            this.password = password;
            this.nickname = login;
        }
    }

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private final StubServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private long nextUid = 10001;

    public SignInApi(StubServer server) {
        this.server = server;
        server.on("POST", "/App_Data/login", this::login);
        server.on("POST", "/App_Data/checkgoogle", this::checkGoogle);
        server.on("POST", "/App_Data/logout", this::logout);
        server.on("POST", "/App_Data/sendemail", this::sendCode);
        server.on("POST", "/App_Data/sendregmsg", this::sendCode);
        server.on("POST", "/App_Data/registerone", this::registerOne);
        server.on("POST", "/App_Data/registertwo", this::registerTwo);
        server.on("POST", "/App_Data/findpwd", this::findPwd);
        server.on("POST", "/App_Data/resetPassword", this::resetPassword);
        server.on("POST", "/App_Data/getPhonearea", this::phoneAreas);
        server.on("GET", "/App_Data/countryList", this::countryList);
        addArea("Hot", "China", "+86", "CN");
        addArea("Hot", "United States", "+1", "US");
        addArea("A", "Australia", "+61", "AU");
        addArea("C", "Canada", "+1", "CA");
        addArea("C", "China", "+86", "CN");
        addArea("F", "France", "+33", "FR");
        addArea("G", "Germany", "+49", "DE");
        addArea("J", "Japan", "+81", "JP");
        addArea("K", "Korea", "+82", "KR");
        addArea("S", "Singapore", "+65", "SG");
        addArea("U", "United Kingdom", "+44", "GB");
        addArea("U", "United States", "+1", "US");
    }

    /**
     * A country or area with its phone code and its own code (ISO 3166, as the real-name
     * verification keeps it), under its index letter ("Hot" for the top ones).
     */
    public static class Area {
        public final String character;
        public final String country;
        public final String code;
        public final String countryCode;

        Area(String character, String country, String code, String countryCode) {
            this.character = character;
            this.country = country;
            this.code = code;
            this.countryCode = countryCode;
        }
    }

    private final List<Area> areas = new ArrayList<>();
    /** Mailed / texted codes by "purpose:account name" (purpose "reg" or "pwd"). */
    private final Map<String, String> codes = new LinkedHashMap<>();

    public synchronized void addArea(String character, String country, String code, String countryCode) {
        areas.add(new Area(character, country, code, countryCode));
    }

    /** The last code sent for registering (purpose "reg") or resetting the password ("pwd"). */
    public synchronized String sentCode(String purpose, String accountName) {
        return codes.get(purpose + ":" + accountName);
    }

    // ---- accounts ----

    /** The account name the app and the server use: the e-mail, or "area:phone". */
    public static String accountName(String regtype, String area, String login) {
        return "phone".equals(regtype) ? area + ":" + login : login;
    }

    /** Creates an account directly (as if registered); an e-mail or "area:phone" name. */
    public synchronized Account createAccount(String name, String password) {
        int colon = name.indexOf(':');
        return colon < 0 ? addAccount("email", "", name, password)
                : addAccount("phone", name.substring(0, colon), name.substring(colon + 1), password);
    }

    synchronized Account addAccount(String regtype, String area, String login, String password) {
        Account account = new Account(accountName(regtype, area, login), regtype, area, login, nextUid++, password);
        accounts.put(account.name, account);
        return account;
    }

    public synchronized Account account(String name) {
        return name == null ? null : accounts.get(name);
    }

    /** The account signed in on the request's session, or null. */
    public Account signedIn(RecordedRequest request) {
        return account(server.signedInAccount(request));
    }

    /** Binds a new Google key to the account and returns it (Base32). */
    public synchronized String bindGoogle(String name) {
        byte[] secret = new byte[10];
        random.nextBytes(secret);
        StringBuilder key = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : secret) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                key.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        accounts.get(name).googleKey = key.toString();
        return key.toString();
    }

    /** The Google authenticator code of the account's key now (TOTP, 30-second steps, 6 digits). */
    public String googleCode(String name) {
        return totp(account(name).googleKey, System.currentTimeMillis() / 1000 / 30);
    }

    /** Whether code is the Google code of the key for now or the step before or after. */
    public static boolean googleCodeMatches(String googleKey, String code) {
        long step = System.currentTimeMillis() / 1000 / 30;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(googleKey, s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static String totp(String base32Key, long step) {
        try {
            ByteBuffer key = ByteBuffer.allocate(base32Key.length() * 5 / 8);
            int buffer = 0;
            int bits = 0;
            for (char c : base32Key.toCharArray()) {
                buffer = (buffer << 5) | BASE32.indexOf(c);
                bits += 5;
                if (bits >= 8) {
                    key.put((byte) (buffer >> (bits - 8)));
                    bits -= 8;
                }
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.array(), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- handlers ----

    /**
     * POST /App_Data/login, data {regtype, area, account, pwd, aesKey}: with a Google key bound the
     * session waits for /checkgoogle (need_google 1), else it is signed in and gets its tokens.
     */
    MockResponse login(RecordedRequest request) throws Exception {
        Map<String, Object> data = server.decryptRequestJson(request);
        String regtype = String.valueOf(data.get("regtype"));
        Account account = account(accountName(regtype, str(data.get("area")), str(data.get("account"))));
        if (account == null) {
            return server.fail("The account does not exist");
        }
        if (!account.password.equals(str(data.get("pwd")))) {
            return server.fail("Incorrect account or password");
        }
        Map<String, Object> session = server.session(request);
        if (account.googleKey != null) {
            session.remove("account");
            session.put("googlePending", account.name);
            session.put("aesKey", str(data.get("aesKey")));
            return server.ok("Please enter your Google verification code", loginData(account, 1, ""));
        }
        return server.ok("Logged in", signIn(session, account, str(data.get("aesKey"))));
    }

    /** POST /App_Data/checkgoogle, data {google}: the second step of a log-in with a Google key. */
    MockResponse checkGoogle(RecordedRequest request) throws Exception {
        Map<String, Object> data = server.decryptRequestJson(request);
        Map<String, Object> session = server.session(request);
        Account account = account((String) session.get("googlePending"));
        if (account == null) {
            return server.fail("Please log in first");
        }
        if (!googleCodeMatches(account.googleKey, str(data.get("google")))) {
            return server.fail("Incorrect Google verification code");
        }
        session.remove("googlePending");
        return server.ok("Logged in", signIn(session, account, (String) session.remove("aesKey")));
    }

    /** POST /App_Data/logout: ends the session's sign-in. */
    MockResponse logout(RecordedRequest request) {
        Map<String, Object> session = server.session(request);
        if (session.remove("account") == null) {
            return server.fail("Not logged in");
        }
        return server.ok("Logged out", "");
    }

    /**
     * POST /App_Data/sendemail (data {email, area, action}) or /sendregmsg ({phone, area, action}):
     * keeps a 6-digit code for the account and "sends" it (prints it). Action 11 is the
     * forgotten-password code (the account must exist; isset_google tells whether a Google code is
     * also needed), any other the registration code (the account must not exist yet).
     */
    MockResponse sendCode(RecordedRequest request) throws Exception {
        Map<String, Object> data = server.decryptRequestJson(request);
        boolean email = data.containsKey("email");
        String name = accountName(email ? "email" : "phone", str(data.get("area")), str(data.get(email ? "email" : "phone")));
        boolean forgot = "11".equals(str(data.get("action")));
        Account account = account(name);
        if (forgot && account == null) {
            return server.fail("The account does not exist");
        }
        if (!forgot && account != null) {
            return server.fail("The account is already registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (this) {
            codes.put((forgot ? "pwd:" : "reg:") + name, code);
        }
        System.out.println("[stub server] " + (email ? "mail" : "SMS") + " to " + name + ": verification code " + code);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sent", true);
        reply.put("isset_google", forgot && account.googleKey != null ? 1 : 0);
        reply.put(email ? "email_letter" : "sms_letter", "Sent to " + name);
        return server.ok("Verification code sent", reply);
    }

    /** POST /App_Data/registerone, data {regtype, area, regfrom, account, code}: checks the code. */
    MockResponse registerOne(RecordedRequest request) throws Exception {
        Map<String, Object> data = server.decryptRequestJson(request);
        String regtype = str(data.get("regtype"));
        String name = accountName(regtype, str(data.get("area")), str(data.get("account")));
        if (account(name) != null) {
            return server.fail("The account is already registered");
        }
        String code = sentCode("reg", name);
        if (code == null || !code.equals(str(data.get("code")))) {
            return server.fail("Incorrect verification code");
        }
        synchronized (this) {
            codes.remove("reg:" + name);
        }
        Map<String, Object> session = server.session(request);
        session.put("registering", new String[]{regtype, str(data.get("area")), str(data.get("account")), str(data.get("regfrom"))});
        return server.ok("Verified", "");
    }

    /** POST /App_Data/registertwo, data {pwd, repwd}: creates the account registerone checked. */
    MockResponse registerTwo(RecordedRequest request) throws Exception {
        Map<String, Object> data = server.decryptRequestJson(request);
        Map<String, Object> session = server.session(request);
        String[] registering = (String[]) session.get("registering");
        if (registering == null) {
            return server.fail("Please verify the account first");
        }
        if (!str(data.get("pwd")).equals(str(data.get("repwd")))) {
            return server.fail("The passwords do not match");
        }
        session.remove("registering");
        Account account = addAccount(registering[0], registering[1], registering[2], str(data.get("pwd")));
        // an invitation code given at registerone counts for its owner
        server.invite.recordRegistration(registering[3], account.name);
        return server.ok("Registered, please log in", "");
    }

    /**
     * POST /App_Data/findpwd, data {regtype, area, account, code, google}: checks the mailed code
     * (and the Google code when the account has a key); the session may then set a new password.
     */
    MockResponse findPwd(RecordedRequest request) throws Exception {
        Map<String, Object> data = server.decryptRequestJson(request);
        Account account = account(accountName(str(data.get("regtype")), str(data.get("area")), str(data.get("account"))));
        if (account == null) {
            return server.fail("The account does not exist");
        }
        String code = sentCode("pwd", account.name);
        if (code == null || !code.equals(str(data.get("code")))) {
            return server.fail("Incorrect verification code");
        }
        if (account.googleKey != null && !googleCodeMatches(account.googleKey, str(data.get("google")))) {
            return server.fail("Incorrect Google verification code");
        }
        synchronized (this) {
            codes.remove("pwd:" + account.name);
        }
        server.session(request).put("resetting", account.name);
        return server.ok("Verified", "");
    }

    /** POST /App_Data/resetPassword, data {password, repassword}: the new password of findpwd's account. */
    MockResponse resetPassword(RecordedRequest request) throws Exception {
        Map<String, Object> data = server.decryptRequestJson(request);
        Map<String, Object> session = server.session(request);
        Account account = account((String) session.get("resetting"));
        if (account == null) {
            return server.fail("Please verify the account first");
        }
        if (!str(data.get("password")).equals(str(data.get("repassword")))) {
            return server.fail("The passwords do not match");
        }
        session.remove("resetting");
        synchronized (this) {
            account.password = str(data.get("password"));
        }
        return server.ok("Password reset, please log in", "");
    }

    /**
     * POST /App_Data/getPhonearea: the areas {country, area_code, character}, the "Hot" group
     * first (the app's side bar leaves the first group out); with data
     * {serach_input} only those whose country, code or letter contain the text.
     */
    MockResponse phoneAreas(RecordedRequest request) throws Exception {
        String search = str(server.decryptRequestJson(request).get("serach_input")).toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (Area area : areas) {
                if (search.isEmpty() || area.country.toLowerCase().contains(search) || area.code.contains(search)
                        || area.character.toLowerCase().contains(search)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("country", area.country);
                    item.put("area_code", area.code);
                    item.put("character", area.character);
                    list.add(item);
                }
            }
        }
        return server.ok(list);
    }

    /**
     * GET /App_Data/countryList: every area {character, code, country}, the "Hot" group first; code
     * is the country's own code, which the picker hands to the real-name form.
     */
    MockResponse countryList(RecordedRequest request) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (Area area : areas) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("character", area.character);
                item.put("code", area.countryCode);
                item.put("country", area.country);
                list.add(item);
            }
        }
        return server.ok(list);
    }

    private Map<String, Object> signIn(Map<String, Object> session, Account account, String aesKey) throws GeneralSecurityException {
        account.wsToken = randomHex(16);
        account.secretKey = randomHex(16);
        session.put("account", account.name);
        Map<String, String> secret = new LinkedHashMap<>();
        secret.put("wsToken", account.wsToken);
        secret.put("secretKey", account.secretKey);
        return loginData(account, 0, aesEncrypt(gson.toJson(secret), aesKey));
    }

    /** The data of a log-in reply as LoginResponseBean.LoginDataBean reads it. */
    private Map<String, Object> loginData(Account account, int needGoogle, String tokens) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("img", account.img);
        user.put("nickname", account.nickname);
        user.put("favorites", new ArrayList<>(account.favorites));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("need_google", needGoogle);
        data.put("tokens", tokens);
        data.put("user", user);
        return data;
    }

    /** AES/CBC/PKCS5 with the key's bytes as key and IV, Base64: as AesUtils.decrypt reads it. */
    public static String aesEncrypt(String plain, String aesKey) throws GeneralSecurityException {
        byte[] key = aesKey.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
