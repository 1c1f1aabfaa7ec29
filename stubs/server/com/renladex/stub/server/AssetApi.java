package com.renladex.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The asset side of the stand-in server: per user a coin ("dobi") account and a fiat ("otc")
 * account per coin, deposit addresses, withdrawals and the deposit/withdrawal records.
 *
 * The balances are public: {@link #coinBalances} / {@link #fiatBalances} (account -> coin ->
 * {@link Holding}) are the one store other areas (trading) read and move, via
 * {@link #coinHolding(String, String)}.
 */
public class AssetApi {

    /** A listed coin with the exchange's rules for it; amounts as decimal strings. */
    public static class Coin {
        public final String name;
        public boolean coinIn = true;
        public boolean coinOut = true;
        public boolean otc;
        public String minout = "0.001";
        public String maxout = "100";
        public String rateOut = "0.002";
        public String outLimit = "200";
        public int numberFloat = 8;
        public String otcMin = "0.001";
        public String otcMax = "1000";
        public int otcFloat = 8;
        public String priceCny = "1";
        public String priceBtc = "0";
        /** Whether a deposit needs a label (memo) besides the address. */
        public boolean label;
        /** The trading pairs the coin is in, "base/quote". */
        public final List<String> pairs = new ArrayList<>();

        public Coin(String name) {
            this.name = name;
        }
    }

    /** One balance of one coin: available (over) and frozen (lock). */
    public static class Holding {
        public BigDecimal over = BigDecimal.ZERO;
        public BigDecimal lock = BigDecimal.ZERO;

        public BigDecimal total() {
            return over.add(lock);
        }
    }

    /** A deposit ("in") or withdrawal ("out"); status 0 pending, 1 processing, 2 done, 3 cancelled, 4 failed. */
    public static class Record {
        public String id;
        public String account;
        public String coin;
        public String optType;
        public BigDecimal number;
        public BigDecimal fee = BigDecimal.ZERO;
        public String wallet;
        public String txid = "";
        public int status;
        public String created;
    }

    private final StubServer server;
    private long nextId = 1;

    /** The listed coins by name. */
    public final Map<String, Coin> coins = new LinkedHashMap<>();
    /** Coin account balances: account -> coin -> holding. */
    public final Map<String, Map<String, Holding>> coinBalances = new HashMap<>();
    /** Fiat (OTC) account balances: account -> coin -> holding. */
    public final Map<String, Map<String, Holding>> fiatBalances = new HashMap<>();
    /** Deposit addresses: address -> {account, coin}. */
    public final Map<String, String[]> depositAddresses = new HashMap<>();
    /** Addresses each account withdrew to: account + "/" + coin -> addresses, newest first. */
    public final Map<String, List<String>> withdrawAddresses = new HashMap<>();
    public final List<Record> records = new ArrayList<>();

    public AssetApi(StubServer server) {
        this.server = server;
        Coin btc = coin("btc", "60000", "1");
        btc.otc = true;
        btc.pairs.add("btc/usdt");
        Coin eth = coin("eth", "2000", "0.033");
        eth.pairs.add("eth/usdt");
        eth.pairs.add("eth/btc");
        Coin usdt = coin("usdt", "7", "0.00012");
        usdt.otc = true;
        usdt.numberFloat = 4;
        usdt.otcFloat = 4;
        usdt.minout = "10";
        usdt.maxout = "100000";
        usdt.outLimit = "200000";
        Coin eos = coin("eos", "20", "0.0003");
        eos.label = true;
        eos.pairs.add("eos/usdt");

        server.on("GET", "/app/user/assestPage", this::assestPage);
        server.on("POST", "/App_User/getCoinAddress", this::coinAddress);
        server.on("POST", "/App_User/outover", this::outover);
        server.on("POST", "/App_User/coinOut", this::coinOut);
        server.on("POST", "/App_User/coinOutRecord", this::coinOutRecord);
        server.on("POST", "/App_User/cancelOut", this::cancelOut);
        server.on("POST", "/App_Yibi/userInturn", this::userInturn);
        server.on("POST", "/App_User/accountuser", this::accountuser);
    }

    private Coin coin(String name, String priceCny, String priceBtc) {
        Coin coin = new Coin(name);
        coin.priceCny = priceCny;
        coin.priceBtc = priceBtc;
        coins.put(name, coin);
        return coin;
    }

    // ---- state shared with other areas and tests ----

    /** The coin-account holding of account in coin (made empty on first use). */
    public Holding coinHolding(String account, String coin) {
        synchronized (this) {
            return coinBalances.computeIfAbsent(account, a -> new LinkedHashMap<>())
                    .computeIfAbsent(coin, c -> new Holding());
        }
    }

    /** The fiat-account holding of account in coin (made empty on first use). */
    public Holding fiatHolding(String account, String coin) {
        synchronized (this) {
            return fiatBalances.computeIfAbsent(account, a -> new LinkedHashMap<>())
                    .computeIfAbsent(coin, c -> new Holding());
        }
    }

    /**
     * A deposit of amount arrives at a deposit address the server handed out: the owner's coin
     * balance grows and a completed "in" record is kept. Returns the record.
     */
    public synchronized Record creditDeposit(String address, String amount) {
        String[] owner = depositAddresses.get(address);
        if (owner == null) {
            throw new IllegalArgumentException("no deposit address " + address);
        }
        BigDecimal number = new BigDecimal(amount);
        coinHolding(owner[0], owner[1]).over = coinHolding(owner[0], owner[1]).over.add(number);
        Record record = record(owner[0], owner[1], "in", number, address);
        record.status = 2;
        record.txid = Long.toHexString(server.hashCode() ^ System.nanoTime());
        System.out.println("[AssetApi] deposit " + amount + " " + owner[1] + " to " + owner[0]);
        return record;
    }

    private Record record(String account, String coin, String optType, BigDecimal number, String wallet) {
        Record record = new Record();
        record.id = String.valueOf(nextId++);
        record.account = account;
        record.coin = coin;
        record.optType = optType;
        record.number = number;
        record.wallet = wallet;
        record.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        records.add(record);
        return record;
    }

    // ---- handlers ----

    /** A refusal with its message, also printed to the server's log. */
    private MockResponse refuse(String msg) {
        System.out.println("[AssetApi] refused: " + msg);
        return server.fail(msg);
    }

    /** Answer when nobody is signed in: the app logs its user out on 403. */
    private MockResponse notSignedIn() {
        return server.json(200, server.envelope(403, "Please log in", null));
    }

    /** GET /app/user/assestPage: both accounts of the user with their valuations. */
    synchronized MockResponse assestPage(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        BigDecimal dobiMoney = BigDecimal.ZERO, dobiBtc = BigDecimal.ZERO;
        BigDecimal yibiMoney = BigDecimal.ZERO, yibiBtc = BigDecimal.ZERO;
        List<Object> dobi = new ArrayList<>();
        List<Object> otc = new ArrayList<>();
        for (Coin coin : coins.values()) {
            Holding h = coinHolding(account, coin.name);
            BigDecimal money = h.total().multiply(new BigDecimal(coin.priceCny));
            dobiMoney = dobiMoney.add(money);
            dobiBtc = dobiBtc.add(h.total().multiply(new BigDecimal(coin.priceBtc)));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", coin.name);
            item.put("otc", coin.otc);
            item.put("coinOut", coin.coinOut);
            item.put("coinIn", coin.coinIn);
            item.put("assest", assest(h, money));
            item.put("otcRules", otcRules(coin));
            item.put("pairs", coin.pairs);
            dobi.add(item);
            if (coin.otc) {
                Holding f = fiatHolding(account, coin.name);
                BigDecimal fMoney = f.total().multiply(new BigDecimal(coin.priceCny));
                yibiMoney = yibiMoney.add(fMoney);
                yibiBtc = yibiBtc.add(f.total().multiply(new BigDecimal(coin.priceBtc)));
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("name", coin.name);
                o.put("assest", assest(f, fMoney));
                o.put("otcRules", otcRules(coin));
                otc.add(o);
            }
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("dobimoney", plain(dobiMoney));
        sum.put("yibimoney", plain(yibiMoney));
        sum.put("moneytotal", plain(dobiMoney.add(yibiMoney)));
        sum.put("dobibtc", plain(dobiBtc));
        sum.put("yibibtc", plain(yibiBtc));
        sum.put("btctotal", plain(dobiBtc.add(yibiBtc)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid(account));
        data.put("currencySymbol", "¥");
        data.put("currencyCode", "cny");
        data.put("sum", sum);
        data.put("dobi", dobi);
        data.put("otc", otc);
        return server.ok(data);
    }

    private static Map<String, Object> assest(Holding h, BigDecimal money) {
        Map<String, Object> assest = new LinkedHashMap<>();
        assest.put("total", plain(h.total()));
        assest.put("currency", plain(money.setScale(2, RoundingMode.DOWN)));
        assest.put("lock", plain(h.lock));
        assest.put("over", plain(h.over));
        return assest;
    }

    private static Map<String, Object> otcRules(Coin coin) {
        Map<String, Object> rules = new LinkedHashMap<>();
        rules.put("max", coin.otcMax);
        rules.put("min", coin.otcMin);
        rules.put("float", String.valueOf(coin.otcFloat));
        return rules;
    }

    /** POST /App_User/getCoinAddress {coin}: the user's deposit address (and label) for the coin. */
    synchronized MockResponse coinAddress(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Coin coin = coins.get(coinName(server.decryptRequestJson(request).get("coin")));
        if (coin == null) {
            return refuse("No such coin");
        }
        if (!coin.coinIn) {
            return refuse("Deposits of this coin are paused");
        }
        String wallet = null;
        for (Map.Entry<String, String[]> e : depositAddresses.entrySet()) {
            if (e.getValue()[0].equals(account) && e.getValue()[1].equals(coin.name)) {
                wallet = e.getKey();
            }
        }
        if (wallet == null) {
            wallet = coin.name + Long.toHexString(Double.doubleToLongBits(Math.random())) + depositAddresses.size();
            depositAddresses.put(wallet, new String[]{account, coin.name});
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (coin.label) {
            // coins with a memo share one exchange address; the label tells the user apart
            data.put("wallet", coin.name + "exchangewallet");
            data.put("label", wallet);
        } else {
            data.put("wallet", wallet);
            data.put("label", "");
        }
        return server.ok(data);
    }

    /** POST /App_User/outover {coin}: balance, the coin's withdrawal rules and the addresses used. */
    synchronized MockResponse outover(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Coin coin = coins.get(coinName(server.decryptRequestJson(request).get("coin")));
        if (coin == null) {
            return refuse("No such coin");
        }
        Holding h = coinHolding(account, coin.name);
        Map<String, Object> rules = new LinkedHashMap<>();
        rules.put("out_status", coin.coinOut ? "1" : "0");
        rules.put("in_status", coin.coinIn ? "1" : "0");
        rules.put("maxout", coin.maxout);
        rules.put("minout", coin.minout);
        rules.put("rate_out", coin.rateOut);
        rules.put("out_limit", coin.outLimit);
        rules.put("number_float", String.valueOf(coin.numberFloat));
        rules.put("coin_transfer", coin.otc ? "1" : "0");
        List<Object> addres = new ArrayList<>();
        for (String wallet : withdrawAddresses.getOrDefault(account + "/" + coin.name, new ArrayList<>())) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("wallet", wallet);
            addres.add(a);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid(account));
        data.put("over", plain(h.over));
        data.put("google_key", "");
        data.put("coin", rules);
        data.put("btc_over", plain(h.over.multiply(new BigDecimal(coin.priceBtc))));
        data.put("addres", addres);
        return server.ok(data);
    }

    /**
     * POST /App_User/coinOut {wallet, number, pwdtrade, coin}: checks the trade password and the
     * limits, freezes the amount and keeps a pending withdrawal.
     */
    synchronized MockResponse coinOut(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Map<String, Object> args = server.decryptRequestJson(request);
        Coin coin = coins.get(coinName(args.get("coin")));
        if (coin == null) {
            return refuse("No such coin");
        }
        if (!coin.coinOut) {
            return refuse("Withdrawals of this coin are paused");
        }
        String wallet = String.valueOf(args.get("wallet")).trim();
        if (args.get("wallet") == null || wallet.isEmpty()) {
            return refuse("Enter the address");
        }
        String password = server.security.user(account).tradePassword;
        if (password == null) {
            return refuse("Set a trade password first");
        }
        if (!password.equals(args.get("pwdtrade"))) {
            return refuse("Wrong trade password");
        }
        SignInApi.Account user = server.signIn.account(account);
        if (user != null && user.googleKey != null && (args.get("code") == null
                || !SignInApi.googleCodeMatches(user.googleKey, String.valueOf(args.get("code"))))) {
            return refuse("Wrong Google code");
        }
        BigDecimal number;
        try {
            number = new BigDecimal(String.valueOf(args.get("number")));
        } catch (NumberFormatException e) {
            return refuse("Enter the amount");
        }
        if (number.compareTo(new BigDecimal(coin.minout)) < 0) {
            return refuse("Below the minimum withdrawal " + coin.minout);
        }
        if (number.compareTo(new BigDecimal(coin.maxout)) > 0) {
            return refuse("Above the maximum withdrawal " + coin.maxout);
        }
        Holding h = coinHolding(account, coin.name);
        if (number.compareTo(h.over) > 0) {
            return refuse("Insufficient balance");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        BigDecimal outToday = number;
        for (Record r : records) {
            if (r.account.equals(account) && r.coin.equals(coin.name) && r.optType.equals("out")
                    && r.status != 3 && r.status != 4 && r.created.startsWith(today)) {
                outToday = outToday.add(r.number);
            }
        }
        if (outToday.compareTo(new BigDecimal(coin.outLimit)) > 0) {
            return refuse("Above today's withdrawal limit " + coin.outLimit);
        }
        h.over = h.over.subtract(number);
        h.lock = h.lock.add(number);
        Record record = record(account, coin.name, "out", number, wallet);
        record.fee = number.multiply(new BigDecimal(coin.rateOut));
        List<String> used = withdrawAddresses.computeIfAbsent(account + "/" + coin.name, k -> new ArrayList<>());
        used.remove(wallet);
        used.add(0, wallet);
        System.out.println("[AssetApi] withdrawal " + record.id + ": " + number + " " + coin.name + " of " + account);
        return server.ok("Withdrawal submitted", record.id);
    }

    /** POST /App_User/coinOutRecord {coin, type all|in|out, size, page}: the records, newest first. */
    synchronized MockResponse coinOutRecord(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Map<String, Object> args = server.decryptRequestJson(request);
        String coin = coinName(args.get("coin"));
        String type = String.valueOf(args.get("type"));
        int size = Integer.parseInt(String.valueOf(args.get("size")));
        int page = Integer.parseInt(String.valueOf(args.get("page")));
        List<Record> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.account.equals(account) && r.coin.equals(coin) && (type.equals("all") || r.optType.equals(type))) {
                mine.add(r);
            }
        }
        int pagetotal = Math.max(1, (mine.size() + size - 1) / size);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(recordJson(mine.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentpage", String.valueOf(page));
        data.put("prev", Math.max(1, page - 1));
        data.put("next", Math.min(pagetotal, page + 1));
        data.put("pagetotal", pagetotal);
        data.put("list", list);
        return server.ok(data);
    }

    private static Map<String, Object> recordJson(Record r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("is_out", r.optType.equals("out") ? "1" : "0");
        m.put("uid", r.account);
        m.put("number", plain(r.number));
        m.put("confirm", r.status == 2 ? "1" : "0");
        m.put("type", r.coin);
        m.put("wallet", r.wallet);
        m.put("txid", r.txid);
        m.put("status", String.valueOf(r.status));
        m.put("statusCode", r.status);
        m.put("created", r.created);
        m.put("updated", r.created);
        m.put("opt_type", r.optType);
        m.put("mining_fee", "0");
        m.put("number_real", plain(r.number.subtract(r.fee)));
        m.put("platform_fee", plain(r.fee));
        return m;
    }

    /** POST /App_User/cancelOut {id, coin}: a pending withdrawal of the user is cancelled, its amount freed. */
    synchronized MockResponse cancelOut(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Object id = server.decryptRequestJson(request).get("id");
        for (Record r : records) {
            if (r.id.equals(id) && r.account.equals(account) && r.optType.equals("out")) {
                if (r.status != 0 && r.status != 1) {
                    return refuse("This withdrawal can no longer be cancelled");
                }
                r.status = 3;
                Holding h = coinHolding(account, r.coin);
                h.lock = h.lock.subtract(r.number);
                h.over = h.over.add(r.number);
                return server.ok("Withdrawal cancelled", "");
            }
        }
        return refuse("No such withdrawal");
    }

    /**
     * POST /App_Yibi/userInturn {coin, opt_type, number}: "out" moves the amount from the coin
     * account to the fiat account, "in" the other way.
     */
    synchronized MockResponse userInturn(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Map<String, Object> args = server.decryptRequestJson(request);
        Coin coin = coins.get(coinName(args.get("coin")));
        if (coin == null || !coin.otc) {
            return refuse("This coin cannot be transferred");
        }
        BigDecimal number = new BigDecimal(String.valueOf(args.get("number")));
        if (number.compareTo(new BigDecimal(coin.otcMin)) < 0 || number.compareTo(new BigDecimal(coin.otcMax)) > 0) {
            return refuse("The amount is outside " + coin.otcMin + " - " + coin.otcMax);
        }
        Holding from;
        Holding to;
        if ("out".equals(args.get("opt_type"))) {
            from = coinHolding(account, coin.name);
            to = fiatHolding(account, coin.name);
        } else if ("in".equals(args.get("opt_type"))) {
            from = fiatHolding(account, coin.name);
            to = coinHolding(account, coin.name);
        } else {
            return refuse("Unknown transfer");
        }
        if (number.compareTo(from.over) > 0) {
            return refuse("Insufficient balance");
        }
        from.over = from.over.subtract(number);
        to.over = to.over.add(number);
        return server.ok("Transfer succeeded", "");
    }

    /** POST /App_User/accountuser {coin, trust}: the pairs the coin trades in, "BASE/QUOTE". */
    synchronized MockResponse accountuser(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return notSignedIn();
        }
        Coin coin = coins.get(coinName(server.decryptRequestJson(request).get("coin")));
        if (coin == null) {
            return refuse("No such coin");
        }
        if (coin.pairs.isEmpty()) {
            return refuse("This coin has no trading pair");
        }
        List<String> pairs = new ArrayList<>();
        for (String pair : coin.pairs) {
            pairs.add(pair.toUpperCase(Locale.US));
        }
        return server.ok(pairs);
    }

    /** The user's id as SignInApi numbers the accounts. */
    private String uid(String account) {
        SignInApi.Account user = server.signIn.account(account);
        return user == null ? account : String.valueOf(user.uid);
    }

    /** The coin of a request's "coin": lower case; of a pair "base_quote" the part after '_', as the app reads it. */
    private static String coinName(Object coin) {
        if (coin == null) {
            return "";
        }
        String name = String.valueOf(coin).toLowerCase(Locale.US);
        return name.substring(name.indexOf('_') + 1);
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
