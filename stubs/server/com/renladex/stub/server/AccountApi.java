package com.renladex.stub.server;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The account area of the stand-in server (the My tab and its settings): the languages offered,
 * the valuation currencies, feedback.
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
    public static final String DEFAULT_LANGUAGE = "cn";
    public static final String DEFAULT_CURRENCY = "cny";

    static {
        LANGUAGES.put("cn", "简体中文");
        LANGUAGES.put("en", "English");
        CURRENCIES.put("cny", "¥");
        CURRENCIES.put("usd", "$");
    }

    private final StubServer server;
    private final Gson gson = new Gson();

    /** The valuation currency of each account (absent: the default). */
    public final Map<String, String> currencies = Collections.synchronizedMap(new HashMap<>());
    /** Feedback received, in order. */
    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<>());

    public AccountApi(StubServer server) {
        this.server = server;
        server.on("POST", "/App_Data/langue", this::langue);
        server.on("POST", "/app/trade/currencyList", this::currencyList);
        server.on("POST", "/App_Data/feedback", this::feedback);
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
        return server.ok("");
    }
}
