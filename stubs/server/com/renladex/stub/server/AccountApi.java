package com.renladex.stub.server;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The account area of the stand-in server (the My tab and its settings): the languages offered,
 * the valuation currencies, feedback, the user's nickname and head image, the total of the assets.
 */
public class AccountApi {

    /** One feedback as the server keeps it. */
    public static class Feedback {
        public final String account;
        public final String content;

        Feedback(String account, String content) {
            this.account = account;
            this.content = content;
        }
    }

    /** Languages offered: code -> name shown in the list. */
    public static final Map<String, String> LANGUAGES = new LinkedHashMap<>();
    /** Valuation currencies: code -> symbol. */
    public static final Map<String, String> CURRENCIES = new LinkedHashMap<>();
    /** What one unit of each currency is worth in CNY. */
    public static final Map<String, BigDecimal> CNY_PER_UNIT = new HashMap<>();
    public static final String DEFAULT_LANGUAGE = "cn";
    public static final String DEFAULT_CURRENCY = "cny";

    static {
        LANGUAGES.put("cn", "中文");
        LANGUAGES.put("en", "English");
        CURRENCIES.put("cny", "¥");
        CURRENCIES.put("usd", "$");
        CNY_PER_UNIT.put("cny", BigDecimal.ONE);
        CNY_PER_UNIT.put("usd", new BigDecimal("7"));
    }

    private final StubServer server;
    private final Gson gson = new Gson();
    /** Head images uploaded, by their id. */
    public final Map<String, byte[]> headImages = Collections.synchronizedMap(new HashMap<>());

    /** The valuation currency of each account (absent: the default). */
    public final Map<String, String> currencies = Collections.synchronizedMap(new HashMap<>());
    /** Feedback received, in order. */
    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<>());

    public AccountApi(StubServer server) {
        this.server = server;
        server.on("POST", "/App_Data/langue", this::langue);
        server.on("POST", "/app/trade/currencyList", this::currencyList);
        server.on("POST", "/App_Data/feedback", this::feedback);
        server.on("GET", "/App_Data/otcuserdata", this::userData);
        server.on("POST", "/App_Data/otcuserdata", this::updateUserData);
        server.on("POST", "/App_Data/getusermoneytotal", this::moneyTotal);
        server.on("GET", "/upload/head", this::headImage);
    }

    /**
     * The value of the account's assets in CNY: its coin and fiat balances (the assets area's)
     * at the coins' CNY prices.
     */
    public Function<String, BigDecimal> assetsInCny = this::balancesInCny;

    private BigDecimal balancesInCny(String account) {
        BigDecimal sum = BigDecimal.ZERO;
        synchronized (server.assets) {
            for (Map<String, Map<String, AssetApi.Holding>> balances : Arrays.asList(server.assets.coinBalances, server.assets.fiatBalances)) {
                for (Map.Entry<String, AssetApi.Holding> h : balances.getOrDefault(account, Collections.emptyMap()).entrySet()) {
                    sum = sum.add(h.getValue().total().multiply(new BigDecimal(server.assets.coins.get(h.getKey()).priceCny)));
                }
            }
        }
        return sum;
    }

    /** GET /App_Data/otcuserdata: the signed-in user's head image URL and nickname. */
    MockResponse userData(RecordedRequest request) {
        SignInApi.Account account = server.signIn.signedIn(request);
        if (account == null) {
            return server.fail("please log in first");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", account.img);
        data.put("nickname", account.nickname);
        return server.ok(data);
    }

    /**
     * POST /App_Data/otcuserdata, form field nickname, or logo (a data URI of a JPEG): changes the
     * user's nickname or head image; the image is then served at its own URL.
     */
    MockResponse updateUserData(RecordedRequest request) {
        SignInApi.Account account = server.signIn.signedIn(request);
        if (account == null) {
            return server.fail("please log in first");
        }
        Map<String, String> fields = StubServer.formFields(request);
        if (fields.containsKey("nickname")) {
            String nickname = fields.get("nickname").trim();
            if (nickname.isEmpty()) {
                return server.fail("the nickname is empty");
            }
            account.nickname = nickname;
            return server.ok("Nickname changed", "");
        }
        String logo = fields.get("logo");
        int comma = logo == null ? -1 : logo.indexOf("base64,");
        if (comma < 0) {
            return server.fail("no image");
        }
        byte[] image = Base64.getMimeDecoder().decode(logo.substring(comma + "base64,".length()));
        if (image.length == 0) {
            return server.fail("no image");
        }
        String id = account.uid + "-" + headImages.size();
        headImages.put(id, image);
        account.img = server.url() + "upload/head?id=" + id;
        return server.ok("Head image changed", "");
    }

    /** GET /upload/head?id=...: a head image uploaded earlier. */
    MockResponse headImage(RecordedRequest request) {
        byte[] image = headImages.get(request.getRequestUrl().queryParameter("id"));
        if (image == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(image));
    }

    /** POST /App_Data/getusermoneytotal: the user's assets valued in the user's currency and in BTC. */
    MockResponse moneyTotal(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in first");
        }
        String code = currencyOf(account);
        BigDecimal cny = assetsInCny.apply(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currencyCode", code);
        data.put("currencySymbol", CURRENCIES.get(code));
        data.put("moneytotal", cny.divide(CNY_PER_UNIT.get(code), 2, RoundingMode.DOWN).toPlainString());
        data.put("btctotal", cny.divide(new BigDecimal(server.assets.coins.get("btc").priceCny), 8, RoundingMode.DOWN).toPlainString());
        return server.ok(data);
    }

    /** The valuation currency of the account (the default when it never chose one). */
    public String currencyOf(String account) {
        String code = account == null ? null : currencies.get(account);
        return code == null ? DEFAULT_CURRENCY : code;
    }

    /** POST /App_Data/langue: the languages offered, the session's one selected. */
    MockResponse langue(RecordedRequest request) {
        Object current = server.session(request).get("language");
        String selected = current == null ? DEFAULT_LANGUAGE : (String) current;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> language : LANGUAGES.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("language", language.getValue());
            item.put("code", language.getKey());
            item.put("selected", language.getKey().equals(selected) ? 1 : 0);
            list.add(item);
        }
        return server.ok(list);
    }

    /** POST /app/trade/currencyList: the valuation currencies and the one the user has. */
    MockResponse currencyList(RecordedRequest request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> currency : CURRENCIES.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", currency.getKey());
            item.put("symbol", currency.getValue());
            item.put("logo", "");
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("selected", currencyOf(server.signedInAccount(request)));
        data.put("list", list);
        return server.ok(data);
    }

    /**
     * POST /App_Data/feedback: `data` holds the URL-encoded JSON {"content": ...}; kept for the
     * signed-in user.
     */
    MockResponse feedback(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in first");
        }
        String json = server.decryptRequestData(request);
        Map<?, ?> fields = json == null ? null : gson.fromJson(URLDecoder.decode(json, "UTF-8"), Map.class);
        Object content = fields == null ? null : fields.get("content");
        if (content == null || content.toString().trim().isEmpty()) {
            return server.fail("the feedback is empty");
        }
        feedback.add(new Feedback(account, content.toString()));
        return server.ok("Thank you for your feedback", "");
    }
}
