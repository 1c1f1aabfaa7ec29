package com.renladex.stub.server;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The market side of the stand-in server: the markets (dob, btc, eth, new) and their pairs, each
 * pair's last price and 24h figures, the news and banners of the home page, the signed-in users'
 * favourite pairs, and the quote socket. Trades move the figures through {@link #recordTrade},
 * which pushes the pair's quote to the socket's subscribers.
 */
public class MarketApi {

    /** Markets in the order the app shows them. */
    public static final List<String> MARKETS = Collections.unmodifiableList(
            java.util.Arrays.asList("dob", "btc", "eth", "new"));

    /** One listed pair and its 24h figures. */
    public static class Pair {
        public final String market;
        public final String coin;
        public final int sort;
        public BigDecimal open;
        public BigDecimal price;
        public BigDecimal max;
        public BigDecimal min;
        public BigDecimal amount = BigDecimal.ZERO;
        public BigDecimal money = BigDecimal.ZERO;

        Pair(String market, String coin, int sort, BigDecimal price) {
            this.market = market;
            this.coin = coin;
            this.sort = sort;
            this.open = price;
            this.price = price;
            this.max = price;
            this.min = price;
        }

        /** The 24h change in percent, two decimals. */
        public BigDecimal ratio() {
            if (open.signum() == 0) {
                return BigDecimal.ZERO.setScale(2);
            }
            return price.subtract(open).multiply(BigDecimal.valueOf(100)).divide(open, 2, RoundingMode.HALF_UP);
        }
    }

    private final StubServer server;
    private final Gson gson = new Gson();
    /** Pairs by name ("eth_btc"), in listing order. */
    private final Map<String, Pair> pairs = new LinkedHashMap<>();
    /** The price of one unit of each quote coin in the server's currency (CNY). */
    public final Map<String, BigDecimal> cnyRates = new LinkedHashMap<>();
    public final String currencySymbol = "¥";
    public final String currencyCode = "cny";
    public String defaultTrade = "eth_btc";
    /** News titles and links, banner images and links, as the home page shows them. */
    public final List<Map<String, String>> news = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> banners = new CopyOnWriteArrayList<>();
    /** Open quote sockets and the channels each subscribed to. */
    private final Map<WebSocket, Set<String>> sockets = new LinkedHashMap<>();

    public MarketApi(StubServer server) {
        this.server = server;
        cnyRates.put("dob", new BigDecimal("1"));
        cnyRates.put("btc", new BigDecimal("45000"));
        cnyRates.put("eth", new BigDecimal("3000"));
        cnyRates.put("usdt", new BigDecimal("7"));
        list("dob", "btc_dob", "45000");
        list("dob", "eth_dob", "3000");
        list("btc", "eth_btc", "0.0667");
        list("btc", "dob_btc", "0.0000222");
        list("eth", "dob_eth", "0.000333");
        list("new", "new_eth", "0.01");
        server.on("GET", "/App_Data/getAllQuoteV2", this::allQuotes);
        server.on("GET", "/App_Data/getTradePair", this::tradePairs);
        server.on("POST", "/App_Data/getNews", this::getNews);
        server.on("POST", "/App_Data/setSelected", this::setSelected);
        server.on("GET", "/", this::socket);
    }

    /** Lists a pair on a market at an opening price, with its trading rules. */
    public Pair list(String market, String coin, String price) {
        server.trade.listed(coin, price);
        synchronized (this) {
            Pair pair = new Pair(market, coin, pairs.size() + 1, new BigDecimal(price));
            pairs.put(coin, pair);
            return pair;
        }
    }

    public synchronized Pair pair(String coin) {
        return pairs.get(coin);
    }

    /** Publishes a news item of the home page. */
    public void publishNews(String title, String url) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("url", url);
        news.add(item);
    }

    /** Puts up a banner image of the home page. */
    public void addBanner(String imgUrl, String url) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("imgUrl", imgUrl);
        item.put("url", url);
        banners.add(item);
    }

    /**
     * A trade of amount at price on the pair: moves its last price, 24h high/low, volume and
     * turnover, and pushes its quote to the socket subscribers.
     */
    public void recordTrade(String coin, BigDecimal price, BigDecimal amount) {
        Map<String, Object> quote;
        synchronized (this) {
            Pair pair = pairs.get(coin);
            if (pair == null) {
                throw new IllegalArgumentException("no such pair: " + coin);
            }
            pair.price = price;
            pair.max = pair.max.max(price);
            pair.min = pair.min.min(price);
            pair.amount = pair.amount.add(amount);
            pair.money = pair.money.add(price.multiply(amount));
            quote = quote(pair);
        }
        Pair pair = pair(coin);
        push(coin + "_quote", "quote", quote);
        Map<String, Object> publicQuote = new LinkedHashMap<>(quote);
        publicQuote.put("area", "new".equals(pair.market) ? "New" : pair.market);
        push("public", "quote", publicQuote);
    }

    public void recordTrade(String coin, String price, String amount) {
        recordTrade(coin, new BigDecimal(price), new BigDecimal(amount));
    }

    /** The account's favourite pairs (SignInApi's account; changed by POST /App_Data/setSelected). */
    public List<String> favourites(String account) {
        return server.signIn.account(account).favorites;
    }

    /** The number of open quote sockets subscribed to the channel. */
    public synchronized int subscribers(String channel) {
        int n = 0;
        for (Set<String> channels : sockets.values()) {
            if (channels.contains(channel)) {
                n++;
            }
        }
        return n;
    }

    // ---- handlers ----

    /**
     * GET /App_Data/getAllQuoteV2: default_trade, currency, the market keys in "sort", and per
     * market key its pairs' quotes (isFAV for the signed-in user's favourites).
     */
    synchronized MockResponse allQuotes(RecordedRequest request) {
        String account = server.signedInAccount(request);
        List<String> fav = account == null ? Collections.emptyList() : favourites(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("default_trade", defaultTrade);
        data.put("currencySymbol", currencySymbol);
        data.put("currencyCode", currencyCode);
        data.put("sort", MARKETS);
        for (String market : MARKETS) {
            List<Map<String, Object>> quotes = new ArrayList<>();
            for (Pair pair : pairs.values()) {
                if (pair.market.equals(market)) {
                    Map<String, Object> quote = quote(pair);
                    quote.put("sort", String.valueOf(pair.sort));
                    quote.put("type", market);
                    quote.put("coinurl", "");
                    quote.put("isFAV", fav.contains(pair.coin));
                    quotes.add(quote);
                }
            }
            data.put(market, quotes);
        }
        return server.ok(data);
    }

    /** GET /App_Data/getTradePair: default_trade and per market its pairs (coin, coinurl). */
    synchronized MockResponse tradePairs(RecordedRequest request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("default_trade", defaultTrade);
        for (String market : MARKETS) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Pair pair : pairs.values()) {
                if (pair.market.equals(market)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("coin", pair.coin);
                    item.put("coinurl", "");
                    list.add(item);
                }
            }
            data.put(market, list);
        }
        return server.ok(data);
    }

    /** POST /App_Data/getNews: the published news and banners. */
    MockResponse getNews(RecordedRequest request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("news", new ArrayList<>(news));
        data.put("imgs", new ArrayList<>(banners));
        return server.ok(data);
    }

    /**
     * POST /App_Data/setSelected: data (RSA) {coins, type add|del} changes the signed-in user's
     * favourites; data: the favourites joined by commas (the app reads data as a string).
     */
    MockResponse setSelected(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("Please log in");
        }
        Map<String, Object> fields = server.decryptRequestJson(request);
        String coins = (String) fields.get("coins");
        String type = (String) fields.get("type");
        synchronized (this) {
            if (coins == null || !pairs.containsKey(coins)) {
                return server.fail("No such trade pair");
            }
            List<String> fav = favourites(account);
            if ("add".equals(type)) {
                if (!fav.contains(coins)) {
                    fav.add(coins);
                }
            } else if ("del".equals(type)) {
                fav.remove(coins);
            } else {
                return server.fail("Unknown type");
            }
            return server.ok("add".equals(type) ? "Added to favourites" : "Removed from favourites", String.join(",", fav));
        }
    }

    /** GET / upgraded to the quote socket. */
    MockResponse socket(RecordedRequest request) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (MarketApi.this) {
                    Set<String> channels = new LinkedHashSet<>();
                    channels.add("public");
                    sockets.put(webSocket, channels);
                }
            }

            /** {"token", "type":"single", "channel":"eth_btc_quote|cny"} subscribes to a channel. */
            @Override
            @SuppressWarnings("unchecked")
            public void onMessage(WebSocket webSocket, String text) {
                Map<String, Object> message = gson.fromJson(text, Map.class);
                Object channel = message.get("channel");
                if (!"single".equals(message.get("type")) || !(channel instanceof String)) {
                    return;
                }
                String name = ((String) channel).split("\\|")[0];
                Map<String, Object> quote = null;
                synchronized (MarketApi.this) {
                    Set<String> channels = sockets.get(webSocket);
                    if (channels != null) {
                        channels.add(name);
                    }
                    Pair pair = name.endsWith("_quote") ? pairs.get(name.substring(0, name.length() - 6)) : null;
                    if (pair != null) {
                        quote = quote(pair);
                    }
                }
                System.out.println("market socket subscribed: " + name);
                if (quote != null) {
                    webSocket.send(message(name, "quote", quote));
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                forget(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                forget(webSocket);
            }
        });
    }

    private synchronized void forget(WebSocket webSocket) {
        sockets.remove(webSocket);
    }

    private void push(String channel, String type, Map<String, Object> content) {
        List<WebSocket> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<WebSocket, Set<String>> e : sockets.entrySet()) {
                if (e.getValue().contains(channel)) {
                    targets.add(e.getKey());
                }
            }
        }
        String text = message(channel, type, content);
        for (WebSocket socket : targets) {
            socket.send(text);
        }
    }

    private String message(String channel, String type, Map<String, Object> content) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("t", type);
        data.put("c", content);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("channel", channel);
        message.put("data", data);
        return gson.toJson(message);
    }

    /** A pair's quote as the app reads it (CoinItemEntity, the socket's quote content). */
    private Map<String, Object> quote(Pair pair) {
        String quoteCoin = pair.coin.substring(pair.coin.indexOf('_') + 1);
        BigDecimal rate = cnyRates.getOrDefault(quoteCoin, BigDecimal.ZERO);
        BigDecimal usdRate = cnyRates.get("usdt");
        BigDecimal cny = pair.price.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("coin", pair.coin);
        quote.put("market", pair.coin);
        quote.put("price", pair.price.toPlainString());
        quote.put("ratio", pair.ratio().toPlainString());
        quote.put("amount", pair.amount.toPlainString());
        quote.put("money", pair.money.toPlainString());
        quote.put("max", pair.max.toPlainString());
        quote.put("min", pair.min.toPlainString());
        quote.put("currency", cny.toPlainString());
        quote.put("cny", cny.toPlainString());
        quote.put("usd", cny.divide(usdRate, 2, RoundingMode.HALF_UP).toPlainString());
        return quote;
    }
}
