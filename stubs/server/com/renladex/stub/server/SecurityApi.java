package com.renladex.stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The account-safety endpoints of the stand-in server: the safety overview, binding a phone or an
 * email in two steps, the Google authenticator (its codes are RFC 6238 time-based one-time
 * passwords of the key issued here), resetting the login password and setting the trade password
 * while signed in, and the real-name verification with its audit state.
 *
 * Codes that go by mail or SMS are kept here per address and printed to System.out.
 */
public class SecurityApi {

    /** Session attribute: the step one of a bind that passed ("phone" or "email"). */
    private static final String BIND_STEP1 = "security.bindStep1";
    /** Session attribute: the account whose login password step one passed. */
    private static final String RESET_LOGIN = "security.resetLogin";
    /** Session attribute: the account whose trade password step one passed. */
    private static final String SET_TRADE = "security.setTrade";

    /** Audit states as the app reads them: 1 checking, 2 approved, 3 refused, 4 nothing sent. */
    public static final int AUDIT_CHECKING = 1;
    public static final int AUDIT_APPROVED = 2;
    public static final int AUDIT_REFUSED = 3;
    public static final int AUDIT_NONE = 4;

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * What the security endpoints keep of a user, beside its SignInApi account (which holds the
     * login password and the bound Google key): the phone and email on file (the one it registered
     * with, and the other once bound), the trade password, the Google key issued and not yet bound,
     * and the real-name verification.
     */
    public static class Safety {
        public final SignInApi.Account account;
        public String phone = "";
        public String area = "";
        public String email = "";
        public String tradePassword;
        /** The key issued by getgooglekey and not bound yet. */
        public String pendingGoogleKey;
        public final Autonym autonym = new Autonym();

        Safety(SignInApi.Account account) {
            this.account = account;
            if ("phone".equals(account.regtype)) {
                area = account.area;
                phone = account.login;
            } else {
                email = account.login;
            }
        }
    }

    /** A real-name verification as the server keeps it. */
    public static class Autonym {
        public int status = AUDIT_NONE;
        public String country;
        public String countryCode;
        public String name;
        public String cardType;
        public String idCard;
        public String time;
        public String refusal;
        /** The uploaded photos (front, back, hand-held): their bytes, decoded from the data URIs. */
        public byte[] front;
        public byte[] back;
        public byte[] hand;
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    /** The users by their account name. */
    public final Map<String, Safety> users = new HashMap<>();
    /** The last code sent to each address ("email:a@b.c", "phone:+86 13800000000"). */
    public final Map<String, String> codes = new HashMap<>();

    public SecurityApi(StubServer server) {
        this.server = server;
        server.on("POST", "/App_Data/usersafe", this::userSafe);
        server.on("POST", "/App_Data/sendemail", this::sendEmail);
        server.on("POST", "/App_Data/sendregmsg", this::sendSms);
        server.on("POST", "/app/user/bindPhoneStep1", request -> bindStep1(request, "phone"));
        server.on("POST", "/app/user/bindEmailStep1", request -> bindStep1(request, "email"));
        server.on("POST", "/app/user/bindPhoneStep2", this::bindPhoneStep2);
        server.on("POST", "/app/user/bindEmailStep2", this::bindEmailStep2);
        server.on("POST", "/App_Data/getgooglekey", this::googleKey);
        server.on("POST", "/App_Data/bindinggoogle", this::bindGoogle);
        server.on("POST", "/App_Data/delgoogle", this::unbindGoogle);
        server.on("POST", "/App_Data/resetpwdone", request -> passwordStep1(request, RESET_LOGIN));
        server.on("POST", "/App_Data/resetpwdtwo", this::resetLoginPassword);
        server.on("POST", "/App_Data/settradepwdone", request -> passwordStep1(request, SET_TRADE));
        server.on("POST", "/App_Data/settradepwdtwo", this::setTradePassword);
        server.on("POST", "/App_Data/sendautonymdata", this::autonymData);
        server.on("POST", "/App_Data/sendautonymimg", request -> autonymImages(request, false));
        server.on("POST", "/App_Data/sendautonymimgtwo", request -> autonymImages(request, true));
        server.on("POST", "/App_Data/getautonym", this::autonym);
        server.on("GET", "/app_data/qrimages", this::qrImage);
    }

    // ---- for the other areas and the tests ----

    /** The security state of a SignInApi account (by its name), made on first use. */
    public synchronized Safety user(String account) {
        Safety safety = users.get(account);
        if (safety == null) {
            safety = new Safety(server.signIn.account(account));
            users.put(account, safety);
        }
        return safety;
    }

    /** Whether a trade password is set and equals the given one. */
    public synchronized boolean tradePasswordMatches(String account, String password) {
        Safety safety = users.get(account);
        return safety != null && safety.tradePassword != null && safety.tradePassword.equals(password);
    }

    /** The auditor's decision on a pending verification: approved, or refused with a reason. */
    public synchronized void audit(String account, boolean approve, String reason) {
        Autonym autonym = user(account).autonym;
        if (autonym.status != AUDIT_CHECKING) {
            throw new IllegalStateException("no verification pending for " + account);
        }
        autonym.status = approve ? AUDIT_APPROVED : AUDIT_REFUSED;
        autonym.refusal = approve ? "" : reason;
        autonym.time = now();
        if (approve) {
            server.invite.idAudited.add(account);
        }
    }

    /** The code last sent to an email address. */
    public synchronized String emailCode(String email) {
        return codes.get("email:" + email);
    }

    /** The code last sent to a phone (area code with its +, and number). */
    public synchronized String smsCode(String area, String phone) {
        return codes.get("phone:" + area + " " + phone);
    }

    /** RFC 6238: HMAC-SHA1 over the 30-second step count, dynamic truncation, 6 digits. */
    public static String totp(String base32Key, long timeMillis) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32Decode(base32Key), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMillis / 1000 / 30).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- handlers ----

    /** POST /App_Data/usersafe: phone, email, and whether a trade password and Google are set. */
    synchronized MockResponse userSafe(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Safety safety = user(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mo", safety.phone);
        data.put("email", safety.email);
        data.put("isset_pwdtrade", safety.tradePassword != null ? 1 : 0);
        data.put("isset_google", safety.account.googleKey != null ? 1 : 0);
        return server.ok(data);
    }

    /** Registration (1) and forgotten-password (11) codes are sign-in's (SignInApi.sendCode). */
    private static final java.util.Set<String> SIGN_IN_ACTIONS = new java.util.HashSet<>(java.util.Arrays.asList("1", "11"));

    /**
     * POST /App_Data/sendemail: action 7 mails the signed-in user's own address; otherwise the
     * address given in "email".
     */
    synchronized MockResponse sendEmail(RecordedRequest request) throws Exception {
        Map<String, Object> json = server.decryptRequestJson(request);
        if (SIGN_IN_ACTIONS.contains(str(json.get("action")))) {
            return server.signIn.sendCode(request);
        }
        String email;
        if ("7".equals(str(json.get("action")))) {
            String account = server.signedInAccount(request);
            if (account == null) {
                return notSignedIn();
            }
            email = user(account).email;
            if (email.isEmpty()) {
                return server.fail("No email is bound");
            }
        } else {
            email = str(json.get("email"));
            if (email.isEmpty()) {
                return server.fail("Please enter your email");
            }
        }
        sendCode("email:" + email);
        return server.ok("Verification code sent", "");
    }

    /**
     * POST /App_Data/sendregmsg: action 7 texts the signed-in user's own phone; otherwise the
     * phone given in "area" and "phone".
     */
    synchronized MockResponse sendSms(RecordedRequest request) throws Exception {
        Map<String, Object> json = server.decryptRequestJson(request);
        if (SIGN_IN_ACTIONS.contains(str(json.get("action")))) {
            return server.signIn.sendCode(request);
        }
        String area;
        String phone;
        if ("7".equals(str(json.get("action")))) {
            String account = server.signedInAccount(request);
            if (account == null) {
                return notSignedIn();
            }
            area = user(account).area;
            phone = user(account).phone;
            if (phone.isEmpty()) {
                return server.fail("No phone is bound");
            }
        } else {
            area = str(json.get("area"));
            phone = str(json.get("phone"));
            if (phone.isEmpty()) {
                return server.fail("Please enter your phone number");
            }
        }
        sendCode("phone:" + area + " " + phone);
        return server.ok("Verification code sent", "");
    }

    /**
     * POST /app/user/bindPhoneStep1 and /bindEmailStep1: the code sent to the contact already on
     * file (the email for a phone bind, the phone for an email bind), and the Google code when
     * one is bound.
     */
    synchronized MockResponse bindStep1(RecordedRequest request, String binding) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Safety safety = user(account);
        Map<String, Object> json = server.decryptRequestJson(request);
        String onFile = binding.equals("phone") ? "email:" + safety.email : "phone:" + safety.area + " " + safety.phone;
        if (!useCode(onFile, str(json.get("vcode")))) {
            return server.fail("Wrong verification code");
        }
        if (safety.account.googleKey != null && !totpMatches(safety.account.googleKey, str(json.get("gcode")))) {
            return server.fail("Wrong Google code");
        }
        server.session(request).put(BIND_STEP1, binding);
        return server.ok("Verified", "");
    }

    /** POST /app/user/bindPhoneStep2: the new phone and the code sent to it. */
    synchronized MockResponse bindPhoneStep2(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        if (!"phone".equals(server.session(request).get(BIND_STEP1))) {
            return server.fail("Please verify your account first");
        }
        Map<String, Object> json = server.decryptRequestJson(request);
        String area = str(json.get("area"));
        String phone = str(json.get("phone"));
        if (phoneTaken(account, area, phone)) {
            return server.fail("This phone number is already bound");
        }
        if (!useCode("phone:" + area + " " + phone, str(json.get("vcode")))) {
            return server.fail("Wrong verification code");
        }
        Safety safety = user(account);
        safety.area = area;
        safety.phone = phone;
        server.session(request).remove(BIND_STEP1);
        return server.ok("Phone bound", "");
    }

    /** POST /app/user/bindEmailStep2: the new email and the code sent to it. */
    synchronized MockResponse bindEmailStep2(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        if (!"email".equals(server.session(request).get(BIND_STEP1))) {
            return server.fail("Please verify your account first");
        }
        Map<String, Object> json = server.decryptRequestJson(request);
        String email = str(json.get("email"));
        if (emailTaken(account, email)) {
            return server.fail("This email is already bound");
        }
        if (!useCode("email:" + email, str(json.get("vcode")))) {
            return server.fail("Wrong verification code");
        }
        user(account).email = email;
        server.session(request).remove(BIND_STEP1);
        return server.ok("Email bound", "");
    }

    /** POST /App_Data/getgooglekey: a new Base32 key and its otpauth URI for the QR image. */
    synchronized MockResponse googleKey(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Safety safety = user(account);
        if (safety.account.googleKey != null) {
            return server.fail("Google authenticator is already bound");
        }
        byte[] secret = new byte[10];
        random.nextBytes(secret);
        safety.pendingGoogleKey = base32Encode(secret);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", safety.pendingGoogleKey);
        data.put("qrimages", "otpauth://totp/DOBI:" + account + "?secret=" + safety.pendingGoogleKey + "&issuer=DOBI");
        return server.ok(data);
    }

    /**
     * GET /app_data/qrimages?text=...: a PNG of the QR code of the text, which is all of the query
     * after "text=" (the app puts the key's URI there as it is, with its own '?' and '&').
     */
    MockResponse qrImage(RecordedRequest request) throws Exception {
        String query = request.getRequestUrl().encodedQuery();
        String text = URLDecoder.decode(query.substring(query.indexOf("text=") + 5).replace("+", "%2B"), "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        Buffer png = new Buffer();
        ImageIO.write(image, "png", png.outputStream());
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    /** POST /App_Data/bindinggoogle: the login password and a code of the issued key. */
    synchronized MockResponse bindGoogle(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Safety safety = user(account);
        Map<String, Object> json = server.decryptRequestJson(request);
        if (safety.pendingGoogleKey == null) {
            return server.fail("Please get a key first");
        }
        if (!str(json.get("pwd")).equals(safety.account.password)) {
            return server.fail("Wrong password");
        }
        if (!totpMatches(safety.pendingGoogleKey, str(json.get("google")))) {
            return server.fail("Wrong Google code");
        }
        safety.account.googleKey = safety.pendingGoogleKey;
        safety.pendingGoogleKey = null;
        return server.ok("Google authenticator bound", "");
    }

    /** POST /App_Data/delgoogle: the login password and a code of the bound key. */
    synchronized MockResponse unbindGoogle(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Safety safety = user(account);
        Map<String, Object> json = server.decryptRequestJson(request);
        if (safety.account.googleKey == null) {
            return server.fail("Google authenticator is not bound");
        }
        if (!str(json.get("pwd")).equals(safety.account.password)) {
            return server.fail("Wrong password");
        }
        if (!totpMatches(safety.account.googleKey, str(json.get("google")))) {
            return server.fail("Wrong Google code");
        }
        safety.account.googleKey = null;
        return server.ok("Google authenticator unbound", "");
    }

    /**
     * POST /App_Data/resetpwdone and /settradepwdone: the code sent to the user's email or phone
     * (regtype), and the Google code when one is bound; remembers the pass in the session.
     */
    synchronized MockResponse passwordStep1(RecordedRequest request, String pass) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Safety safety = user(account);
        Map<String, Object> json = server.decryptRequestJson(request);
        String address = "phone".equals(str(json.get("regtype")))
                ? "phone:" + safety.area + " " + safety.phone : "email:" + safety.email;
        if (!useCode(address, str(json.get("code")))) {
            return server.fail("Wrong verification code");
        }
        if (safety.account.googleKey != null && !totpMatches(safety.account.googleKey, str(json.get("google")))) {
            return server.fail("Wrong Google code");
        }
        server.session(request).put(pass, account);
        return server.ok("Verified", "");
    }

    /** POST /App_Data/resetpwdtwo: the new login password, twice; the session is signed out. */
    synchronized MockResponse resetLoginPassword(RecordedRequest request) throws Exception {
        Map<String, Object> session = server.session(request);
        String account = (String) session.get(RESET_LOGIN);
        if (account == null) {
            return server.fail("Please verify your account first");
        }
        Map<String, Object> json = server.decryptRequestJson(request);
        String password = str(json.get("password"));
        if (password.isEmpty() || !password.equals(str(json.get("repassword")))) {
            return server.fail("The passwords do not match");
        }
        user(account).account.password = password;
        session.remove(RESET_LOGIN);
        session.remove("account");
        return server.ok("Password reset, please log in again", "");
    }

    /** POST /App_Data/settradepwdtwo: the new trade password, twice. */
    synchronized MockResponse setTradePassword(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Map<String, Object> session = server.session(request);
        if (!account.equals(session.get(SET_TRADE))) {
            return server.fail("Please verify your account first");
        }
        Map<String, Object> json = server.decryptRequestJson(request);
        String password = str(json.get("password"));
        if (password.isEmpty() || !password.equals(str(json.get("repassword")))) {
            return server.fail("The passwords do not match");
        }
        user(account).tradePassword = password;
        session.remove(SET_TRADE);
        return server.ok("Trade password set", "");
    }

    /**
     * POST /App_Data/sendautonymdata: country, name, card type and number (resend 1 when a refused
     * one is sent again). The photos follow.
     */
    synchronized MockResponse autonymData(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Autonym autonym = user(account).autonym;
        Map<String, Object> json = server.decryptRequestJson(request);
        boolean resend = "1".equals(str(json.get("resend")));
        if (autonym.status == AUDIT_CHECKING || autonym.status == AUDIT_APPROVED) {
            return server.fail("Your verification has already been sent");
        }
        if (resend != (autonym.status == AUDIT_REFUSED)) {
            return server.fail("Nothing to send again");
        }
        if (str(json.get("name")).isEmpty() || str(json.get("idcard")).isEmpty()) {
            return server.fail("Please enter your name and ID number");
        }
        autonym.countryCode = str(json.get("country"));
        autonym.country = countryName(autonym.countryCode);
        autonym.name = str(json.get("name"));
        autonym.cardType = str(json.get("cardtype"));
        autonym.idCard = str(json.get("idcard"));
        return server.ok("Saved", "");
    }

    /**
     * POST /App_Data/sendautonymimg (first sending: all three photos) and /sendautonymimgtwo
     * (sending again: the changed ones, the others empty): data:image URIs in baseyi, baseer,
     * basesan. The verification is then pending.
     */
    synchronized MockResponse autonymImages(RecordedRequest request, boolean again) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Autonym autonym = user(account).autonym;
        if (autonym.idCard == null || autonym.status == AUDIT_CHECKING || autonym.status == AUDIT_APPROVED
                || again != (autonym.status == AUDIT_REFUSED)) {
            return server.fail("Please fill in your identity first");
        }
        Map<String, String> form = StubServer.formFields(request);
        byte[] front = image(form.get("baseyi"));
        byte[] back = image(form.get("baseer"));
        byte[] hand = image(form.get("basesan"));
        if (!again && (front == null || back == null || hand == null)) {
            return server.fail("Please upload all three photos");
        }
        if (front != null) autonym.front = front;
        if (back != null) autonym.back = back;
        if (hand != null) autonym.hand = hand;
        autonym.status = AUDIT_CHECKING;
        autonym.refusal = "";
        autonym.time = now();
        System.out.println("[stub] real-name verification of " + account + " pending");
        return server.ok("Sent, please wait for the review", "");
    }

    /** POST /App_Data/getautonym: the verification's state and details. */
    synchronized MockResponse autonym(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Autonym autonym = user(account).autonym;
        String base = server.url() + "App_Data/autonymimg?part=";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", autonym.status);
        data.put("name", autonym.name);
        data.put("idcard", autonym.idCard);
        data.put("country", autonym.country);
        data.put("countryCode", autonym.countryCode);
        data.put("cardtype", autonym.cardType);
        data.put("time", autonym.time);
        data.put("msg", autonym.refusal);
        data.put("frontFace", autonym.front == null ? "" : base + "front");
        data.put("backFace", autonym.back == null ? "" : base + "back");
        data.put("handkeep", autonym.hand == null ? "" : base + "hand");
        return server.ok(data);
    }

    // ---- helpers ----

    /** Whether another account registered with, or has bound, the phone. */
    private boolean phoneTaken(String account, String area, String phone) {
        if (server.signIn.account(SignInApi.accountName("phone", area, phone)) != null) {
            return true;
        }
        for (Map.Entry<String, Safety> other : users.entrySet()) {
            if (!other.getKey().equals(account) && other.getValue().phone.equals(phone)
                    && other.getValue().area.equals(area)) {
                return true;
            }
        }
        return false;
    }

    /** Whether another account registered with, or has bound, the email. */
    private boolean emailTaken(String account, String email) {
        if (server.signIn.account(email) != null) {
            return true;
        }
        for (Map.Entry<String, Safety> other : users.entrySet()) {
            if (!other.getKey().equals(account) && other.getValue().email.equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    private MockResponse notSignedIn() {
        return server.json(200, server.envelope(461, "Please log in", null));
    }

    private void sendCode(String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, code);
        System.out.println("[stub] code for " + address + ": " + code);
    }

    /** Whether the code is the one last sent to the address; a matching code is used up. */
    private boolean useCode(String address, String code) {
        String sent = codes.get(address);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(address);
        return true;
    }

    /** A code of the current 30-second step, or of the step before or after (clock drift). */
    private static boolean totpMatches(String key, String code) {
        long now = System.currentTimeMillis();
        for (int step = -1; step <= 1; step++) {
            if (totp(key, now + step * 30000L).equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] image(String dataUri) {
        if (dataUri == null || dataUri.isEmpty()) {
            return null;
        }
        int comma = dataUri.indexOf(',');
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(dataUri.substring(comma + 1));
        return bytes.length == 0 ? null : bytes;
    }

    private static String countryName(String code) {
        String name = new java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH);
        return name.isEmpty() ? code : name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    static String base32Encode(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            out.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        }
        return out.toString();
    }

    static byte[] base32Decode(String text) {
        String clean = text.replace("=", "").replace(" ", "").toUpperCase();
        ByteBuffer out = ByteBuffer.allocate(clean.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : clean.toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }
}
