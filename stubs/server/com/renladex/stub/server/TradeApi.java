package com.renladex.stub.server;

import com.renladex.data.utils.AES.Sign;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The spot-trading part of the stand-in server: each pair's rules (GET /app_trade/index), the
 * limit orders of every user (the order book), their matching into trades, and the lists the app
 * reads of them. Signed calls (setTrust, trustcancel) are checked against the signed-in user's
 * token and secret key the way Sign computes them. Balances (available "over" and "lock") are the
 * asset area's coin holdings, trade passwords and real-name states the security area's, and
 * market figures (last price, 24h volume) the market area's: every trade is recorded there.
 */
public class TradeApi {

    /** Orders per page of the order lists and trades per page of the trade list. */
    public static final int PAGE_SIZE = 10;

    /** Order states as the lists carry them in "s". */
    public static final String OPEN = "0";
    public static final String PART_DEALT = "1";
    public static final String DEALT = "2";
    public static final String CANCELLED = "3";

    /** A pair's trading rules. */
    public static class Rule {
        public final String market;
        public final int priceDecimals;
        public final int countDecimals;
        public final BigDecimal min;
        public final BigDecimal max;
        /** The price quoted before the pair's first trade. */
        public final BigDecimal openPrice;
        /** The fee of a fill: a buyer's share of the coin it gets, a seller's of the money. */
        public BigDecimal buyRate = new BigDecimal("0.001");
        public BigDecimal sellRate = new BigDecimal("0.001");

        public Rule(String market, int priceDecimals, int countDecimals, String min, String max, String openPrice) {
            this.market = market;
            this.priceDecimals = priceDecimals;
            this.countDecimals = countDecimals;
            this.min = new BigDecimal(min);
            this.max = new BigDecimal(max);
            this.openPrice = new BigDecimal(openPrice);
        }

        public String coin() {
            return market.substring(0, market.indexOf('_'));
        }

        public String area() {
            return market.substring(market.indexOf('_') + 1);
        }
    }

    /** A limit order: "in" buys coin with area, "out" sells it. */
    public static class Order {
        public final long id;
        public final String account;
        public final String market;
        public final boolean buy;
        public final BigDecimal price;
        public final BigDecimal number;
        public final long time;
        public BigDecimal dealt = BigDecimal.ZERO;
        /** Sum of price * count of its deals, for the average price. */
        public BigDecimal dealtMoney = BigDecimal.ZERO;
        public String status = OPEN;

        Order(long id, String account, String market, boolean buy, BigDecimal price, BigDecimal number, long time) {
            this.id = id;
            this.account = account;
            this.market = market;
            this.buy = buy;
            this.price = price;
            this.number = number;
            this.time = time;
        }

        public BigDecimal left() {
            return number.subtract(dealt);
        }

        public boolean isCurrent() {
            return OPEN.equals(status) || PART_DEALT.equals(status);
        }
    }

    /** A deal between two orders, at the price of the order that was in the book. */
    public static class Trade {
        public final String market;
        public final BigDecimal price;
        public final BigDecimal number;
        /** "buy" when the taker bought, else "sale". */
        public final String side;
        public final long time;

        Trade(String market, BigDecimal price, BigDecimal number, String side, long time) {
            this.market = market;
            this.price = price;
            this.number = number;
            this.side = side;
            this.time = time;
        }
    }

    /** Gives {token, secretKey} of an account, or null. */
    public interface SignKeys {
        String[] of(String account);
    }

    private final StubServer server;
    /** Rules by pair ("eth_btc"), in listing order; the first is the default pair. */
    public final Map<String, Rule> rules = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** Trades, newest last. */
    public final List<Trade> trades = new ArrayList<>();
    /** The token and secret key a signed-in account signs its calls with (from sign-in). */
    public SignKeys signKeys;
    private long nextOrderId = 1;

    public TradeApi(StubServer server) {
        this.server = server;
        signKeys = account -> {
            SignInApi.Account signedIn = account == null || server.signIn == null ? null : server.signIn.account(account);
            // the app signs with its stored "token" preference, which no sign-in of this app writes
            return signedIn == null || signedIn.secretKey == null ? null : new String[]{"", signedIn.secretKey};
        };
        rule(new Rule("eth_btc", 6, 4, "0.001", "10000", "0.0667"));
        rule(new Rule("btc_dob", 2, 6, "0.0001", "100", "45000"));
        rule(new Rule("eth_dob", 2, 4, "0.001", "1000", "3000"));
        rule(new Rule("dob_btc", 8, 2, "1", "10000000", "0.0000222"));
        rule(new Rule("dob_eth", 8, 2, "1", "10000000", "0.000333"));
        rule(new Rule("new_eth", 6, 2, "1", "1000000", "0.01"));
        server.on("GET", "/app_trade/index", this::index);
        server.on("GET", "/App_Trade/getMarketTrust", this::marketTrust);
        server.on("POST", "/App_Data/getUserBalance", this::userBalance);
        server.on("POST", "/App_User/getUserInfo", this::userInfo);
        server.on("POST", "/App_Trade/setTrust", this::setTrust);
        server.on("POST", "/App_Trade/trustcancel", this::trustCancel);
        server.on("GET", "/App_Trade/getMyTrustV120", this::myTrustV120);
        server.on("GET", "/App_Trade/getMyTrust", this::myTrust);
        server.on("GET", "/App_Trade/getMarketOrders", this::marketOrders);
    }

    public synchronized void rule(Rule rule) {
        rules.put(rule.market, rule);
    }

    /** A pair listed on the market (MarketApi.list) trades by the usual rules unless it has its own. */
    public synchronized void listed(String market, String openPrice) {
        rules.putIfAbsent(market, new Rule(market, 8, 4, "0.0001", "1000000", openPrice));
    }

    // ---- balances ----

    private AssetApi.Holding balance(String account, String coin) {
        return server.assets.coinHolding(account, coin.toLowerCase());
    }

    /** Adds amount to the account's available coin (a deposit, for tests and other areas). */
    public synchronized void credit(String account, String coin, String amount) {
        AssetApi.Holding b = balance(account, coin);
        b.over = b.over.add(new BigDecimal(amount));
    }

    public synchronized BigDecimal available(String account, String coin) {
        return balance(account, coin).over;
    }

    public synchronized BigDecimal locked(String account, String coin) {
        return balance(account, coin).lock;
    }

    // ---- handlers ----

    private Rule ruleOf(String market) {
        Rule rule = market == null ? null : rules.get(market.toLowerCase());
        return rule != null ? rule : rules.values().iterator().next();
    }

    private BigDecimal lastPrice(Rule rule) {
        MarketApi.Pair pair = server.market.pair(rule.market);
        return pair != null ? pair.price : rule.openPrice;
    }

    /** GET /app_trade/index?market=: the pair's rules and quote; an unknown or empty pair gives the default pair. */
    synchronized MockResponse index(RecordedRequest request) {
        Rule rule = ruleOf(query(request, "market"));
        Map<String, Object> ruleData = new LinkedHashMap<>();
        ruleData.put("market", rule.market);
        ruleData.put("price_decimal_limit", String.valueOf(rule.priceDecimals));
        ruleData.put("number_decimal_limit", String.valueOf(rule.countDecimals));
        ruleData.put("max", rule.max.toPlainString());
        ruleData.put("min", rule.min.toPlainString());
        ruleData.put("buy_rate", rule.buyRate.toPlainString());
        ruleData.put("sell_rate", rule.sellRate.toPlainString());
        BigDecimal price = lastPrice(rule);
        // exPrice: one unit of the quote coin in the market's currency; currency: the pair's price in it
        BigDecimal exPrice = server.market.cnyRates.getOrDefault(rule.area(), BigDecimal.ZERO);
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("price", price.toPlainString());
        quote.put("currency", price.multiply(exPrice).setScale(2, RoundingMode.HALF_UP).toPlainString());
        quote.put("currencyCode", server.market.currencyCode);
        quote.put("currencySymbol", server.market.currencySymbol);
        quote.put("exPrice", exPrice.toPlainString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rules", ruleData);
        data.put("quotes", quote);
        return server.ok(data);
    }

    /** GET /App_Trade/getMarketTrust?market=: the open orders' left counts summed per price. */
    synchronized MockResponse marketTrust(RecordedRequest request) {
        Rule rule = ruleOf(query(request, "market"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buy", depth(rule, true));
        data.put("sale", depth(rule, false));
        return server.ok(data);
    }

    private List<Map<String, String>> depth(Rule rule, boolean buy) {
        TreeMap<BigDecimal, BigDecimal> levels = new TreeMap<>(Comparator.reverseOrder());
        for (Order order : orders) {
            if (order.market.equals(rule.market) && order.buy == buy && order.isCurrent()) {
                levels.merge(order.price, order.left(), BigDecimal::add);
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<BigDecimal, BigDecimal> level : levels.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("p", level.getKey().setScale(rule.priceDecimals, RoundingMode.DOWN).toPlainString());
            item.put("n", level.getValue().setScale(rule.countDecimals, RoundingMode.DOWN).toPlainString());
            list.add(item);
        }
        return list;
    }

    /** POST /App_Data/getUserBalance {coins: pair}: "<coin>_over" and "<coin>_lock" of both coins. */
    synchronized MockResponse userBalance(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in");
        }
        Object coins = server.decryptRequestJson(request).get("coins");
        Map<String, Object> data = new LinkedHashMap<>();
        for (String coin : String.valueOf(coins).toLowerCase().split("_")) {
            AssetApi.Holding b = balance(account, coin);
            data.put(coin + "_over", b.over.toPlainString());
            data.put(coin + "_lock", b.lock.toPlainString());
        }
        return server.ok(data);
    }

    /** POST /App_User/getUserInfo {coin}: trade password set ("1"/""), real-name state, and the coin's balances. */
    synchronized MockResponse userInfo(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        SecurityApi.Safety safety = server.security.user(account);
        data.put("pwdtrade", safety.tradePassword != null ? "1" : "");
        // 1 passed, 0 not, 2 waiting
        data.put("realInfo", safety.autonym.status == SecurityApi.AUDIT_APPROVED ? 1 : safety.autonym.status == SecurityApi.AUDIT_CHECKING ? 2 : 0);
        data.put("cancoinout", 0);
        Object coin = server.decryptRequestJson(request).get("coin");
        if (coin != null) {
            for (String c : String.valueOf(coin).toLowerCase().split("_")) {
                AssetApi.Holding b = balance(account, c);
                data.put(c + "_over", b.over.toPlainString());
                data.put(c + "_lock", b.lock.toPlainString());
            }
        }
        return server.ok(data);
    }

    /** Whether the call's sign is Sign's over its other fields with the signed-in user's keys. */
    private boolean signed(RecordedRequest request, Map<String, Object> json) {
        String[] keys = signKeys.of(server.signedInAccount(request));
        if (keys == null) {
            return false;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                fields.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Sign.sign(keys[0], keys[1], fields).equals(json.get("sign"));
    }

    /**
     * POST /App_Trade/setTrust {market, number, pwdtrade, price, type in|out, version, timestamp,
     * sign}: books a limit order, locks its funds and matches it against the other side.
     */
    synchronized MockResponse setTrust(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in");
        }
        Map<String, Object> json = server.decryptRequestJson(request);
        if (!signed(request, json)) {
            return server.fail("sign error");
        }
        if (server.security.user(account).tradePassword == null) {
            return server.fail("please set a trade password first");
        }
        if (!server.security.tradePasswordMatches(account, String.valueOf(json.get("pwdtrade")))) {
            return server.fail("trade password wrong");
        }
        Rule rule = rules.get(String.valueOf(json.get("market")).toLowerCase());
        if (rule == null) {
            return server.fail("no such market");
        }
        BigDecimal price;
        BigDecimal number;
        try {
            price = new BigDecimal(String.valueOf(json.get("price")));
            number = new BigDecimal(String.valueOf(json.get("number")));
        } catch (NumberFormatException e) {
            return server.fail("price or number wrong");
        }
        if (price.signum() <= 0 || number.signum() <= 0) {
            return server.fail("price or number wrong");
        }
        if (number.compareTo(rule.min) < 0) {
            return server.fail("number less than " + rule.min.toPlainString());
        }
        if (number.compareTo(rule.max) > 0) {
            return server.fail("number more than " + rule.max.toPlainString());
        }
        Order order = place(account, rule.market, "in".equals(json.get("type")), price.toPlainString(), number.toPlainString());
        return order == null ? server.fail("balance not enough") : server.ok("Order placed", String.valueOf(order.id));
    }

    /**
     * Books a limit order of the account (as setTrust does once its checks pass): locks what it
     * pays with and matches it. Null when the available balance does not cover it.
     */
    public synchronized Order place(String account, String market, boolean buy, String priceText, String numberText) {
        Rule rule = rules.get(market);
        BigDecimal price = new BigDecimal(priceText);
        BigDecimal number = new BigDecimal(numberText);
        String payCoin = buy ? rule.area() : rule.coin();
        BigDecimal cost = buy ? price.multiply(number) : number;
        AssetApi.Holding pay = balance(account, payCoin);
        if (pay.over.compareTo(cost) < 0) {
            return null;
        }
        pay.over = pay.over.subtract(cost);
        pay.lock = pay.lock.add(cost);
        Order order = new Order(nextOrderId++, account, rule.market, buy, price, number, System.currentTimeMillis() / 1000);
        orders.add(order);
        match(rule, order);
        return order;
    }

    /**
     * Deals the new order against the book's other side, best price first, at the booked price; each
     * side pays its fee, and the inviter of the one who paid it gets its rebate.
     */
    private void match(Rule rule, Order taker) {
        while (taker.left().signum() > 0) {
            Order best = null;
            for (Order o : orders) {
                if (o.market.equals(rule.market) && o.buy != taker.buy && o.isCurrent() && o != taker
                        && (taker.buy ? o.price.compareTo(taker.price) <= 0 : o.price.compareTo(taker.price) >= 0)
                        && (best == null || (taker.buy ? o.price.compareTo(best.price) < 0 : o.price.compareTo(best.price) > 0))) {
                    best = o;
                }
            }
            if (best == null) {
                return;
            }
            BigDecimal count = taker.left().min(best.left());
            BigDecimal price = best.price;
            Order buyer = taker.buy ? taker : best;
            Order seller = taker.buy ? best : taker;
            BigDecimal money = price.multiply(count);
            // the buyer locked its own price: the lock goes, the difference comes back
            BigDecimal buyerLocked = buyer.price.multiply(count);
            AssetApi.Holding buyerArea = balance(buyer.account, rule.area());
            buyerArea.lock = buyerArea.lock.subtract(buyerLocked);
            buyerArea.over = buyerArea.over.add(buyerLocked.subtract(money));
            BigDecimal buyerFee = count.multiply(rule.buyRate);
            BigDecimal sellerFee = money.multiply(rule.sellRate);
            AssetApi.Holding buyerCoin = balance(buyer.account, rule.coin());
            buyerCoin.over = buyerCoin.over.add(count).subtract(buyerFee);
            AssetApi.Holding sellerCoin = balance(seller.account, rule.coin());
            sellerCoin.lock = sellerCoin.lock.subtract(count);
            AssetApi.Holding sellerArea = balance(seller.account, rule.area());
            sellerArea.over = sellerArea.over.add(money).subtract(sellerFee);
            server.invite.recordRebate(buyer.account, rule.coin(), buyerFee);
            server.invite.recordRebate(seller.account, rule.area(), sellerFee);
            for (Order o : new Order[]{taker, best}) {
                o.dealt = o.dealt.add(count);
                o.dealtMoney = o.dealtMoney.add(money);
                o.status = o.left().signum() == 0 ? DEALT : PART_DEALT;
            }
            Trade trade = new Trade(rule.market, price, count, taker.buy ? "buy" : "sale", System.currentTimeMillis() / 1000);
            trades.add(trade);
            server.market.recordTrade(rule.market, price, count);
        }
    }

    /** POST /App_Trade/trustcancel {id, market, version, timestamp, sign}: cancels a current order, unlocking what is left. */
    synchronized MockResponse trustCancel(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in");
        }
        Map<String, Object> json = server.decryptRequestJson(request);
        if (!signed(request, json)) {
            return server.fail("sign error");
        }
        Order order = null;
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(String.valueOf(json.get("id"))) && o.account.equals(account)) {
                order = o;
            }
        }
        if (order == null || !order.isCurrent()) {
            return server.fail("order can not be cancelled");
        }
        Rule rule = rules.get(order.market);
        AssetApi.Holding b = balance(account, order.buy ? rule.area() : rule.coin());
        BigDecimal back = order.buy ? order.price.multiply(order.left()) : order.left();
        b.lock = b.lock.subtract(back);
        b.over = b.over.add(back);
        order.status = CANCELLED;
        return server.ok("Order cancelled", "");
    }

    /**
     * GET /App_Trade/getMyTrustV120?type&coin&area&flag&page: the user's orders, newest first.
     * type 2 current, 3 history, 4 dealt, 5 cancelled, else all; flag 2 buys, 3 sells, else both;
     * empty coin/area: any.
     */
    synchronized MockResponse myTrustV120(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in");
        }
        List<Order> mine = myOrders(account, query(request, "type"), query(request, "coin"), query(request, "area"), query(request, "flag"));
        return server.ok(page(mine, query(request, "page")));
    }

    /** GET /App_Trade/getMyTrust?market&type&page (the MVP screens): type 1 current, else history. */
    synchronized MockResponse myTrust(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail("please log in");
        }
        String market = query(request, "market");
        String coin = market == null || !market.contains("_") ? "" : market.substring(0, market.indexOf('_'));
        String area = market == null || !market.contains("_") ? "" : market.substring(market.indexOf('_') + 1);
        List<Order> mine = myOrders(account, "1".equals(query(request, "type")) ? "2" : "3", coin, area, "1");
        return server.ok(page(mine, query(request, "page")));
    }

    private List<Order> myOrders(String account, String type, String coin, String area, String flag) {
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            Rule rule = rules.get(o.market);
            if (!o.account.equals(account)
                    || ("2".equals(type) && !o.isCurrent()) || ("3".equals(type) && o.isCurrent())
                    || ("4".equals(type) && !DEALT.equals(o.status)) || ("5".equals(type) && !CANCELLED.equals(o.status))
                    || ("2".equals(flag) && !o.buy) || ("3".equals(flag) && o.buy)
                    || (coin != null && !coin.isEmpty() && !coin.equalsIgnoreCase(rule.coin()))
                    || (area != null && !area.isEmpty() && !area.equalsIgnoreCase(rule.area()))) {
                continue;
            }
            mine.add(o);
        }
        return mine;
    }

    private Map<String, Object> page(List<Order> all, String pageText) {
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            Order o = all.get(i);
            Rule rule = rules.get(o.market);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("i", String.valueOf(o.id));
            item.put("f", o.buy ? "buy" : "sale");
            item.put("p", o.price.setScale(rule.priceDecimals, RoundingMode.DOWN).toPlainString());
            item.put("n", o.number.setScale(rule.countDecimals, RoundingMode.DOWN).toPlainString());
            item.put("d", o.dealt.setScale(rule.countDecimals, RoundingMode.DOWN).toPlainString());
            item.put("o", o.left().setScale(rule.countDecimals, RoundingMode.DOWN).toPlainString());
            item.put("avg", o.dealt.signum() == 0 ? "0"
                    : o.dealtMoney.divide(o.dealt, rule.priceDecimals, RoundingMode.DOWN).toPlainString());
            item.put("s", o.status);
            item.put("cf", rule.coin());
            item.put("ct", rule.area());
            item.put("t", String.valueOf(o.time));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("list", list);
        return data;
    }

    /** GET /App_Trade/getMarketOrders?page&market: the pair's trades, newest first. */
    synchronized MockResponse marketOrders(RecordedRequest request) {
        Rule rule = ruleOf(query(request, "market"));
        String pageText = query(request, "page");
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        List<Trade> ofPair = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            if (trades.get(i).market.equals(rule.market)) {
                ofPair.add(trades.get(i));
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ofPair.size(), page * PAGE_SIZE); i++) {
            Trade t = ofPair.get(i);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("p", t.price.setScale(rule.priceDecimals, RoundingMode.DOWN).toPlainString());
            item.put("n", t.number.setScale(rule.countDecimals, RoundingMode.DOWN).toPlainString());
            item.put("t", String.valueOf(t.time));
            item.put("s", t.side);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("d", list);
        return server.ok(data);
    }

    private static String query(RecordedRequest request, String name) {
        HttpUrl url = request.getRequestUrl();
        return url == null ? null : url.queryParameter(name);
    }
}
