package com.renladex.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The invitation and promotion part of the stand-in server: each account's invitation code (given
 * out on its first POST /App_user/mplan), the invitations recorded when someone registers with a
 * code ({@link #recordRegistration}), the rebates paid to inviters ({@link #recordRebate}), and
 * the USDT activity (POST /App_activity/getUsdtActivityInfo, the signed claim POST
 * /App_activity/getActivityReward, paid once per user and activity).
 */
public class InviteApi {

    public static final String NOT_LOGGED_IN = "Please log in first";
    /** Share of an invitee's trade fee paid to the inviter. */
    public static final BigDecimal REBATE_RATIO = new BigDecimal("0.3");
    /** The coin the rebates' total is valued in (the invitation screen names it). */
    public static final String REBATE_ALL_COIN = "btc";
    public static final int PAGE_SIZE = 10;

    /** The USDT activity: the ids of its two rewards and the amount each pays. */
    public static final String REGISTER_ACTIVITY_ID = "1001";
    public static final String AUTONYM_ACTIVITY_ID = "1002";
    public static final String REWARD_AMOUNT = "10";
    public static final String REWARD_COIN = "usdt";

    /** One invitation: who registered with the inviter's code, and when. */
    public static class Invitation {
        public final String invitee;
        public final Date time;

        Invitation(String invitee, Date time) {
            this.invitee = invitee;
            this.time = time;
        }
    }

    /** One reward paid to an account: its amount and coin, the account it came from, when. */
    public static class Reward {
        public final String from;
        public final String coin;
        public final BigDecimal amount;
        public final Date time;

        Reward(String from, String coin, BigDecimal amount, Date time) {
            this.from = from;
            this.coin = coin;
            this.amount = amount;
            this.time = time;
        }
    }

    private final StubServer server;
    private final Map<String, String> codeByAccount = new HashMap<>();
    private final Map<String, String> accountByCode = new HashMap<>();
    private final Map<String, String> inviterOf = new HashMap<>();
    private final Map<String, List<Invitation>> invitations = new HashMap<>();
    private final Map<String, List<Reward>> rewards = new HashMap<>();
    /** "account activityId" of every USDT reward paid. */
    private final Set<String> claimed = new HashSet<>();
    /** Accounts whose real-name (ID) verification passed; the ID verification area adds them. */
    public final Set<String> idAudited = Collections.synchronizedSet(new HashSet<>());
    /** USDT paid by the activity per account (the assets area may credit it to balances). */
    public final Map<String, BigDecimal> usdtRewards = new HashMap<>();

    public InviteApi(StubServer server) {
        this.server = server;
        server.on("POST", "/App_user/mplan", this::mplan);
        server.on("POST", "/App_user/inviteRecord", this::inviteRecord);
        server.on("POST", "/App_user/rebateRecord", this::rebateRecord);
        server.on("POST", "/App_activity/getUsdtActivityInfo", this::usdtActivityInfo);
        server.on("POST", "/App_activity/getActivityReward", this::activityReward);
    }

    // ---- called by other areas ----

    /** The account's invitation code, made on first use. */
    public synchronized String codeOf(String account) {
        String code = codeByAccount.get(account);
        if (code == null) {
            do {
                code = Integer.toString(100000 + (int) (Math.random() * 900000));
            } while (accountByCode.containsKey(code));
            codeByAccount.put(account, code);
            accountByCode.put(code, account);
        }
        return code;
    }

    /**
     * Records that newAccount registered with inviterCode (the registration's invitation code
     * field). Returns false, recording nothing, when the code belongs to no account.
     */
    public synchronized boolean recordRegistration(String inviterCode, String newAccount) {
        String inviter = inviterCode == null ? null : accountByCode.get(inviterCode.trim());
        if (inviter == null || inviter.equals(newAccount)) {
            return false;
        }
        inviterOf.put(newAccount, inviter);
        invitations.computeIfAbsent(inviter, a -> new ArrayList<>()).add(new Invitation(newAccount, new Date()));
        System.out.println("InviteApi: " + newAccount + " registered with the code of " + inviter);
        return true;
    }

    /** Pays the inviter of the account that paid a fee its rebate share; returns the rebate or null. */
    public synchronized BigDecimal recordRebate(String account, String coin, BigDecimal fee) {
        String inviter = inviterOf.get(account);
        if (inviter == null) {
            return null;
        }
        BigDecimal rebate = fee.multiply(REBATE_RATIO).stripTrailingZeros();
        rewards.computeIfAbsent(inviter, a -> new ArrayList<>()).add(new Reward(account, coin, rebate, new Date()));
        return rebate;
    }

    // ---- handlers ----

    /** POST /App_user/mplan: the signed-in user's invitation code, link and totals. */
    synchronized MockResponse mplan(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail(NOT_LOGGED_IN);
        }
        String code = codeOf(account);
        // each coin's rebates valued at the market's prices, in REBATE_ALL_COIN
        BigDecimal rebateAll = BigDecimal.ZERO;
        for (Reward reward : rewards.getOrDefault(account, Collections.emptyList())) {
            rebateAll = rebateAll.add(reward.amount.multiply(cnyPrice(reward.coin)));
        }
        rebateAll = rebateAll.divide(cnyPrice(REBATE_ALL_COIN), 8, RoundingMode.DOWN).stripTrailingZeros();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("invitCode", code);
        data.put("rebateAll", rebateAll.toPlainString());
        data.put("inviteNum", String.valueOf(invitations.getOrDefault(account, Collections.emptyList()).size()));
        data.put("title", "Invite friends, share the rewards");
        data.put("content", "When friends register with your invitation code and trade, you receive a share of their trading fees");
        data.put("rebateRatio", REBATE_RATIO.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        data.put("inviteUrl", server.url() + "register?invitCode=" + code);
        data.put("activityRule", "Your reward is " + REBATE_RATIO.movePointRight(2).stripTrailingZeros().toPlainString() + "% of the fee of each of your friends' trades");
        data.put("hrefTitle", "VEXO");
        data.put("hrefContent", "Register with my invitation code " + code);
        return server.ok(data);
    }

    /**
     * One unit of coin in the market's currency: a quote coin's rate, else its pair's last price on
     * a quote coin's market times that coin's rate, as the quotes value pairs; zero when unlisted.
     */
    private BigDecimal cnyPrice(String coin) {
        Map<String, BigDecimal> rates = server.market.cnyRates;
        if (rates.containsKey(coin)) {
            return rates.get(coin);
        }
        for (Map.Entry<String, BigDecimal> area : rates.entrySet()) {
            MarketApi.Pair pair = server.market.pair(coin + "_" + area.getKey());
            if (pair != null) {
                return pair.price.multiply(area.getValue());
            }
        }
        return BigDecimal.ZERO;
    }

    /** POST /App_user/inviteRecord (page from 1): the users registered with the user's code, newest first. */
    synchronized MockResponse inviteRecord(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail(NOT_LOGGED_IN);
        }
        List<Invitation> all = new ArrayList<>(invitations.getOrDefault(account, Collections.emptyList()));
        Collections.reverse(all);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Invitation invitation : page(all, request)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("phone", mask(invitation.invitee));
            item.put("date", new SimpleDateFormat("yyyy-MM-dd").format(invitation.time));
            item.put("datetime", new SimpleDateFormat("HH:mm:ss").format(invitation.time));
            item.put("status", idAudited.contains(invitation.invitee) ? "1" : "0");
            items.add(item);
        }
        return server.ok(Collections.singletonMap("data", items));
    }

    /** POST /App_user/rebateRecord (page from 1): the rebates paid to the user, newest first. */
    synchronized MockResponse rebateRecord(RecordedRequest request) {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail(NOT_LOGGED_IN);
        }
        List<Reward> all = new ArrayList<>(rewards.getOrDefault(account, Collections.emptyList()));
        Collections.reverse(all);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Reward reward : page(all, request)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("number", reward.amount.toPlainString());
            item.put("created", new SimpleDateFormat("yyyy-MM-dd").format(reward.time));
            item.put("datetime", new SimpleDateFormat("HH:mm:ss").format(reward.time));
            item.put("coin", reward.coin);
            item.put("user", mask(reward.from));
            items.add(item);
        }
        return server.ok(Collections.singletonMap("data", items));
    }

    /**
     * POST /App_activity/getUsdtActivityInfo: the running USDT activity; the award statuses are
     * the signed-in user's (0 for a visitor).
     */
    synchronized MockResponse usdtActivityInfo(RecordedRequest request) {
        String account = server.signedInAccount(request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("registerId", REGISTER_ACTIVITY_ID);
        data.put("autonymId", AUTONYM_ACTIVITY_ID);
        data.put("registerAwardStatus", account != null && claimed.contains(account + " " + REGISTER_ACTIVITY_ID) ? 1 : 0);
        data.put("autonymAwardsStatus", account != null && claimed.contains(account + " " + AUTONYM_ACTIVITY_ID) ? 1 : 0);
        data.put("activityUrlZh", server.url() + "activity/usdt?lang=zh");
        data.put("activityUrlEn", server.url() + "activity/usdt?lang=en");
        data.put("rewardAmount", REWARD_AMOUNT);
        data.put("activityStatus", 1);
        data.put("autonymStatus", account != null && idAudited.contains(account) ? 1 : 0);
        return server.ok(data);
    }

    /**
     * POST /App_activity/getActivityReward: data = {activity_id, version, timestamp, sign}, sign
     * as Sign.sign makes it with the app's token and the secretKey its log-in got. Pays once per user
     * and activity; the real-name reward needs the ID verified.
     */
    synchronized MockResponse activityReward(RecordedRequest request) throws Exception {
        String account = server.signedInAccount(request);
        if (account == null) {
            return server.fail(NOT_LOGGED_IN);
        }
        Map<String, Object> json = server.decryptRequestJson(request);
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // the app signs with its stored token (none is issued to it: "") and the secretKey of its log-in
        String token = (String) server.session(request).getOrDefault("token", "");
        String expected = sign(token, server.signIn.account(account).secretKey, params);
        if (!expected.equals(json.get("sign"))) {
            return server.fail("Invalid signature");
        }
        String activityId = params.get("activity_id");
        if (!REGISTER_ACTIVITY_ID.equals(activityId) && !AUTONYM_ACTIVITY_ID.equals(activityId)) {
            return server.fail("No such activity");
        }
        if (AUTONYM_ACTIVITY_ID.equals(activityId) && !idAudited.contains(account)) {
            return server.fail("Please complete the real-name verification first");
        }
        if (!claimed.add(account + " " + activityId)) {
            return server.fail("The reward has already been received");
        }
        usdtRewards.merge(account, new BigDecimal(REWARD_AMOUNT), BigDecimal::add);
        return server.ok("Reward received", Collections.singletonMap("rewardAmount", REWARD_AMOUNT));
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, RecordedRequest request) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(StubServer.formFields(request).get("page")));
        } catch (RuntimeException e) {
            page = 1;
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** 138****5678, abc***@mail.com: the account (a phone without its "area:") with its middle hidden. */
    static String mask(String account) {
        int at = account.indexOf('@');
        if (at < 0 && account.indexOf(':') >= 0) {
            account = account.substring(account.indexOf(':') + 1);
        }
        if (at > 0) {
            return account.substring(0, Math.min(3, at)) + "***" + account.substring(at);
        }
        if (account.length() <= 7) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    /** The app's Sign.sign: fields by name as name=value joined by '&', then token and secretKey, MD5 hex. */
    static String sign(String token, String secretKey, Map<String, String> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.append("&token=").append(token == null ? "" : token);
        builder.append("&secretKey=").append(secretKey == null ? "" : secretKey);
        byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
