// Stand-in node (com.drarotix.node) for the maker's node network: an HTTP server and a websocket
// server on 127.0.0.1 that answer the app's routes and messages from the state in Ledger.
//
//   StandInNode.Running node = StandInNode.start(seed, 0, 0);   // 0 = a free port
//   node.httpPort(); node.wsPort(); node.stop();
//   java ... com.drarotix.node.StandInNode seed.json [httpPort [wsPort]]   (defaults 8080 8081)
//
// HTTP (paths of lib ApiRouter.Route; "id" is an account's public key):
//   GET  /api/v1/stats                      statistics (also for https://api.example/api/v1/stats)
//   GET  /api/v1/token_info?hash=           [token] or []
//   GET  /api/v1/contract_price             {create_token, create_pos, delegate, undelegate, transfer, pos_reward, mint, burn}
//   POST /api/v1/tx                         [{amount, from, nonce, sign, to, data, ticker}] -> {err, result:[{hash, status, message}]}
//                                           status 3 = applied, 2 = rejected; a rejection answers HTTP 400,
//                                           except a token contract's refusal (mint/burn rules: owner,
//                                           reissuable, balance), which answers 200 with err 1 and the message
//   GET  /api/v1/balance_all?id=            [{amount (string), token, ticker, decimals}]; id may be the
//                                           referral code of a known account (NodeCrypto.referralCode)
//   GET  /api/v1/balance_detailed?id=       {amount, delegated, transit, undelegated, reward} (native)
//   GET  /api/v1/referrer_stake             {referrer_stake}
//   GET  /api/v1/pos_total_active_stake     {amount}
//   GET  /api/v1/height                     {height}
//   GET  /api/v1/pos_list_all               {pos_contracts:[{pos_id, active, icon, total_stake, active_stake_power,
//                                            inactive_stake_power, reward, fee}], page_count}
//   GET  /api/v1/delegated_list?id=         [{id, pos_id, stake, balance, reward, delegated, transit, undelegated}]
//   GET  /api/v1/undelegated_list?id=       [{id, pos_id, status, amount}]
//   GET  /api/v1/pos_names                  [{pos_id, name}]
//   GET  /api/v1/tickers_all                [{hash, ticker, caption}]
//   GET  /api/v1/account_transactions?id=   {amount, records:[...], page_count, id}
//   GET  /api/v1/account_rewards?id=        same shape, reward claims only
//   GET  /api/v1/ver                        {hardVersion, softVersion, url}
//   GET  /api/v1/roi                        [{stake, reward}] (the seeded ROI steps)
//   GET  /api/v3/simple/price?ids=&vs_currencies=usd   {"<coin id>": {"usd": "<price>"}} (tokens with a seeded price)
//   GET  .../token-info-storage.json        [{token, coingeckoId, info}]
// Websocket (JSON {ver, method, data}):
//   in  hail (ver 4; any other ver is answered {"err":"ERR_WRONG_PROTOCOL_VERSION"}) -> out: peer
//       {ip, port} of the first seeded peer if any, then on_leader_beacon of the last block;
//   out on_leader_beacon to every hailed client after each new block (see beacon());
//   in  publish: recorded (publishes()).
// Bounded: 64 KiB bodies, 16 transactions a post, 10000 transactions, 16 websocket clients.
package com.drarotix.node;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.spongycastle.util.encoders.Hex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StandInNode {
    private static final int MAX_BODY = 64 * 1024;
    private static final int MAX_POST = 16;
    private static final int MAX_CLIENTS = 16;
    private static final int MAX_PUBLISHES = 1000;

    private final Gson gson = new Gson();
    private final Ledger ledger;
    private final List<String> publishes = Collections.synchronizedList(new ArrayList<>());
    private final List<String> hails = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService executor;
    private Sockets sockets;

    private StandInNode(Seed seed) {
        ledger = new Ledger(seed);
    }

    public static Running start(Seed seed, int httpPort, int wsPort) throws IOException {
        StandInNode node = new StandInNode(seed == null ? Seed.defaults() : seed);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        node.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-node-http");
            t.setDaemon(true);
            return t;
        });
        node.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 16);
        node.http.createContext("/", node::handle);
        node.http.setExecutor(node.executor);
        node.http.start();
        node.sockets = node.new Sockets(new InetSocketAddress(loopback, wsPort));
        node.sockets.setReuseAddr(true);
        node.sockets.setDaemon(true);
        node.sockets.start();
        try {
            if (!node.sockets.started.await(10, TimeUnit.SECONDS) || node.sockets.failure != null) {
                node.http.stop(0);
                throw new IOException("websocket server did not start", node.sockets.failure);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return node.new Running();
    }

    /** java com.drarotix.node.StandInNode seed.json [httpPort [wsPort]]; runs until killed. */
    public static void main(String[] args) throws Exception {
        Seed seed = args.length > 0 ? Seed.load(Paths.get(args[0])) : Seed.defaults();
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        int wsPort = args.length > 2 ? Integer.parseInt(args[2]) : 8081;
        Running node = start(seed, httpPort, wsPort);
        System.out.println("stand-in node: http://127.0.0.1:" + node.httpPort() + " ws://127.0.0.1:" + node.wsPort());
        Thread.currentThread().join();
    }

    /** Handle of a started node. */
    public final class Running {
        public int httpPort() {
            return http.getAddress().getPort();
        }

        public int wsPort() {
            return sockets.getPort();
        }

        public void stop() {
            try {
                sockets.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            http.stop(0);
            executor.shutdownNow();
        }

        /** Raw balance of a public key in a token (hash). */
        public BigInteger balance(String publicKey, String token) {
            synchronized (ledger) {
                return ledger.balance(publicKey, token);
            }
        }

        /** The token with that ticker as TOKEN_INFO shows it (hash, owner, fees, total_supply, ...), or null. */
        public Map<String, Object> token(String ticker) {
            synchronized (ledger) {
                for (Ledger.Token t : ledger.tokens.values()) {
                    if (t.ticker.equals(ticker)) {
                        return tokenView(t);
                    }
                }
                return null;
            }
        }

        public long height() {
            synchronized (ledger) {
                return ledger.height;
            }
        }

        /** The publish messages received, as JSON text. */
        public List<String> publishes() {
            synchronized (publishes) {
                return new ArrayList<>(publishes);
            }
        }

        /** The hail messages received, as JSON text. */
        public List<String> hails() {
            synchronized (hails) {
                return new ArrayList<>(hails);
            }
        }

        /** Sends on_leader_beacon of the last block to every hailed client. */
        public void broadcastBeacon() {
            sockets.broadcastBeacon();
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/v1/tx")) {
                if (!ex.getRequestMethod().equals("POST")) {
                    send(ex, 405, error("POST only"));
                    return;
                }
                postTransactions(ex);
                return;
            }
            Object answer;
            synchronized (ledger) {
                answer = answer(path, q);
            }
            if (answer == null) {
                send(ex, 404, error("no route " + path));
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            send(ex, 400, error(String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> q) {
        String id = q.getOrDefault("id", "");
        if (path.endsWith("token-info-storage.json")) {
            return tokenStorage();
        }
        switch (path) {
            case "/api/v1/stats": return stats();
            case "/api/v1/token_info": {
                Ledger.Token t = ledger.tokens.get(q.getOrDefault("hash", ""));
                return t == null ? List.of() : List.of(tokenView(t));
            }
            case "/api/v1/contract_price": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String c : new String[] {"create_token", "create_pos", "delegate", "undelegate", "transfer", "pos_reward", "mint", "burn"}) {
                    m.put(c, ledger.price(c));
                }
                return m;
            }
            case "/api/v1/balance_all": return balances(id);
            case "/api/v1/balance_detailed": return Map.of("amount", ledger.balance(id, Seed.NATIVE),
                    "delegated", sum(ledger.delegations.get(id)), "transit", ledger.undelegated(id, null, 2),
                    "undelegated", ledger.undelegated(id, null, 0), "reward", sum(ledger.rewards.get(id)));
            case "/api/v1/referrer_stake": return Map.of("referrer_stake", referrerStake());
            case "/api/v1/pos_total_active_stake": {
                BigInteger total = BigInteger.ZERO;
                for (Ledger.Pos p : ledger.pos.values()) {
                    total = p.active == 1 ? total.add(ledger.posStake(p.id)) : total;
                }
                return Map.of("amount", total);
            }
            case "/api/v1/height": return Map.of("height", ledger.height);
            case "/api/v1/pos_list_all": return Map.of("pos_contracts", posList(), "page_count", 1);
            case "/api/v1/delegated_list": return delegated(id);
            case "/api/v1/undelegated_list": {
                List<Object> list = new ArrayList<>();
                for (Ledger.Undelegation u : ledger.undelegations.values()) {
                    if (u.delegator.equals(id)) {
                        list.add(Map.of("id", u.id, "pos_id", u.posId, "status", u.status, "amount", u.amount));
                    }
                }
                return list;
            }
            case "/api/v1/pos_names": {
                List<Object> list = new ArrayList<>();
                for (Ledger.Pos p : ledger.pos.values()) {
                    list.add(Map.of("pos_id", p.id, "name", p.name == null ? p.id : p.name));
                }
                return list;
            }
            case "/api/v1/tickers_all": {
                List<Object> list = new ArrayList<>();
                for (Ledger.Token t : ledger.tokens.values()) {
                    list.add(Map.of("hash", t.hash, "ticker", t.ticker, "caption", t.name == null ? t.ticker : t.name));
                }
                return list;
            }
            case "/api/v1/account_transactions": return transactions(id, false);
            case "/api/v1/account_rewards": return transactions(id, true);
            case "/api/v1/ver": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("hardVersion", ledger.seed.version.hard);
                m.put("softVersion", ledger.seed.version.soft);
                m.put("url", ledger.seed.version.url);
                return m;
            }
            case "/api/v1/roi": {
                List<Object> list = new ArrayList<>();
                for (Seed.RoiStep r : ledger.seed.roi) {
                    list.add(Map.of("stake", r.stake, "reward", r.reward));
                }
                return list;
            }
            // vs_currencies is ignored here, and each match is answered with the seeded usd text
            // as a string. CoinGecko's simple/price instead answers in each currency asked for,
            // with the prices as JSON numbers.
            case "/api/v3/simple/price": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String coin : q.getOrDefault("ids", "").split(",")) {
                    for (Ledger.Token t : ledger.tokens.values()) {
                        if (coin.equals(t.coingeckoId) && t.usd != null) {
                            m.put(coin, Map.of("usd", t.usd));
                        }
                    }
                }
                return m;
            }
            default: return null;
        }
    }

    private void postTransactions(HttpExchange ex) throws IOException {
        JsonElement body;
        try (InputStream in = ex.getRequestBody()) {
            byte[] bytes = in.readNBytes(MAX_BODY + 1);
            if (bytes.length > MAX_BODY) {
                send(ex, 413, error("body too large"));
                return;
            }
            body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, error("body is not JSON"));
            return;
        }
        JsonArray list = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            list.add(body);
        }
        if (list.size() == 0 || list.size() > MAX_POST) {
            send(ex, 400, error("expected 1 to " + MAX_POST + " transactions"));
            return;
        }
        List<Object> results = new ArrayList<>();
        boolean rejected = false;
        boolean refused = false;
        boolean applied = false;
        for (JsonElement e : list) {
            Map<String, Object> r = new LinkedHashMap<>();
            try {
                JsonObject o = e.getAsJsonObject();
                Ledger.Tx tx;
                synchronized (ledger) {
                    tx = ledger.apply(text(o, "amount"), text(o, "from"), new BigDecimal(text(o, "nonce")).longValueExact(),
                            text(o, "sign"), text(o, "to"), text(o, "data"), text(o, "ticker"));
                }
                applied = true;
                r.put("hash", tx.hash);
                r.put("status", 3);
                r.put("message", "applied");
            } catch (Ledger.Rejected | RuntimeException x) {
                refused = true;
                rejected |= !(x instanceof Ledger.Refused);
                r.put("hash", "");
                r.put("status", 2);
                r.put("message", x instanceof Ledger.Rejected ? x.getMessage() : "malformed transaction: " + x);
            }
            results.add(r);
        }
        if (applied) {
            sockets.broadcastBeacon();
        }
        send(ex, rejected ? 400 : 200, Map.of("err", refused ? 1 : 0, "result", results));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- views of the ledger (called with the ledger locked)

    private Map<String, Object> stats() {
        Map<String, Object> m = new LinkedHashMap<>();
        Ledger.Token bit = ledger.tokens.get(Seed.NATIVE);
        m.put("cg_usd", bit.usd == null ? null : new BigDecimal(bit.usd));
        int accounts = 0;
        for (Map<String, BigInteger> b : ledger.balances.values()) {
            accounts += sum(b).signum() > 0 ? 1 : 0;
        }
        m.put("accounts", accounts);
        m.put("tps", ledger.tps(System.currentTimeMillis()));
        m.put("max_tps", ledger.maxTps);
        m.put("poa_count", sockets.hailedCount());
        m.put("pos_count", ledger.pos.size());
        m.put("pow_count", ledger.seed.stats.powCount);
        m.put("hashrate", ledger.seed.stats.hashrate);
        m.put("difficulty", ledger.seed.stats.difficulty);
        m.put("coins_on_poa", ledger.seed.stats.coinsOnPoa);
        m.put("pow_rewards", ledger.seed.stats.powRewards);
        m.put("poa_rewards", ledger.seed.stats.poaRewards);
        m.put("pos_rewards", ledger.posRewardsTotal);
        return m;
    }

    private Map<String, Object> tokenView(Ledger.Token t) {
        Map<String, Object> m = new LinkedHashMap<>(t.extra);
        m.put("hash", t.hash);
        m.put("ticker", t.ticker);
        m.put("caption", t.name);
        m.put("owner", t.owner);
        m.put("fee_type", t.feeType);
        m.put("fee_value", t.feeValue);
        m.put("fee_min", t.feeMin);
        m.put("total_supply", t.supply);
        m.put("decimals", t.decimals);
        m.put("reissuable", t.reissuable);
        return m;
    }

    private List<Object> tokenStorage() {
        List<Object> list = new ArrayList<>();
        for (Ledger.Token t : ledger.tokens.values()) {
            if (t.coingeckoId != null) {
                list.add(Map.of("token", t.hash, "coingeckoId", t.coingeckoId, "info", t.name == null ? t.ticker : t.name));
            }
        }
        return list;
    }

    private List<Object> balances(String id) {
        List<Object> list = new ArrayList<>();
        if (id.startsWith("ref_")) {
            for (String key : ledger.balances.keySet()) {
                if (id.equals(NodeCrypto.referralCode(key))) {
                    id = key;
                    break;
                }
            }
        }
        Map<String, BigInteger> b = ledger.balances.getOrDefault(id, Map.of());
        for (Map.Entry<String, BigInteger> e : b.entrySet()) {
            Ledger.Token t = ledger.tokens.get(e.getKey());
            if (t != null) {
                list.add(Map.of("amount", e.getValue().toString(), "token", t.hash, "ticker", t.ticker, "decimals", t.decimals));
            }
        }
        return list;
    }

    private BigInteger referrerStake() {
        String fromToken = ledger.tokens.get(Seed.NATIVE).extra.get("referrer_stake");
        return fromToken != null ? new BigInteger(fromToken) : ledger.seed.referrerStake;
    }

    private List<Object> posList() {
        BigInteger active = BigInteger.ZERO;
        BigInteger inactive = BigInteger.ZERO;
        for (Ledger.Pos p : ledger.pos.values()) {
            BigInteger s = ledger.posStake(p.id);
            active = p.active == 1 ? active.add(s) : active;
            inactive = p.active == 1 ? inactive : inactive.add(s);
        }
        List<Object> list = new ArrayList<>();
        for (Ledger.Pos p : ledger.pos.values()) {
            BigInteger s = ledger.posStake(p.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pos_id", p.id);
            m.put("active", p.active);
            m.put("icon", p.icon == null ? "" : p.icon);
            m.put("total_stake", s);
            m.put("active_stake_power", p.active == 1 ? share(s, active) : 0.0);
            m.put("inactive_stake_power", p.active == 1 ? 0.0 : share(s, inactive));
            m.put("reward", s.signum() == 0 ? BigInteger.ZERO : p.rewardsPaid.multiply(BigInteger.valueOf(10_000)).divide(s));
            m.put("fee", p.fee);
            list.add(m);
        }
        return list;
    }

    private List<Object> delegated(String id) {
        List<Object> list = new ArrayList<>();
        for (Ledger.Pos p : ledger.pos.values()) {
            BigInteger delegated = Ledger.get(ledger.delegations, id, p.id);
            BigInteger reward = Ledger.get(ledger.rewards, id, p.id);
            BigInteger transit = ledger.undelegated(id, p.id, 2);
            BigInteger undelegated = ledger.undelegated(id, p.id, 0);
            if (delegated.signum() == 0 && reward.signum() == 0 && transit.signum() == 0 && undelegated.signum() == 0) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("pos_id", p.id);
            m.put("stake", delegated);
            m.put("balance", delegated.add(transit).add(undelegated));
            m.put("reward", reward);
            m.put("delegated", delegated);
            m.put("transit", transit);
            m.put("undelegated", undelegated);
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> transactions(String id, boolean rewards) {
        List<Object> records = new ArrayList<>();
        for (int i = ledger.transactions.size() - 1; i >= 0 && records.size() < 100; i--) {
            Ledger.Tx tx = ledger.transactions.get(i);
            boolean mine = rewards ? tx.rectype == 2 && tx.to.equals(id)
                    : tx.rectype != 2 && (tx.from.equals(id) || tx.to.equals(id));
            if (!mine) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rectype", tx.rectype);
            m.put("hash", tx.hash);
            m.put("time", tx.time / 1000);
            m.put("status", "confirmed");
            m.put("amount", tx.amount);
            m.put("from", tx.from);
            m.put("direction", tx.from.equals(id) ? 0 : 1);
            m.put("to", tx.to);
            m.put("fee_type", ledger.tokens.get(tx.ticker).feeType);
            m.put("fee", tx.fee);
            m.put("reward", tx.rectype == 2 ? tx.amount : BigInteger.ZERO);
            m.put("ticker", tx.ticker);
            records.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", ledger.balance(id, Seed.NATIVE));
        m.put("records", records);
        m.put("page_count", 1);
        m.put("id", id);
        return m;
    }

    private static double share(BigInteger part, BigInteger whole) {
        return whole.signum() == 0 ? 0.0 : new BigDecimal(part).divide(new BigDecimal(whole), 6, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    private static BigInteger sum(Map<String, BigInteger> m) {
        BigInteger s = BigInteger.ZERO;
        if (m != null) {
            for (BigInteger v : m.values()) {
                s = s.add(v);
            }
        }
        return s;
    }

    private static Map<String, Object> error(String message) {
        return Map.of("err", 1, "message", message);
    }

    private void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    // ---- websocket

    /**
     * on_leader_beacon of the last block: block {id = sha256hex("block:" + number + ":" + last tx hash),
     * number = height, author = beacon key, payload = last tx hash or "genesis"}, hash =
     * sha256hex(id + number + author + hex(UTF-8(payload))), source = beacon key, signature by the
     * beacon key over id + hash + source + number (lib LibCryptoMobile.verify).
     */
    String beacon() {
        long number;
        String payload;
        synchronized (ledger) {
            number = ledger.height;
            payload = ledger.transactions.isEmpty() ? "genesis" : ledger.transactions.get(ledger.transactions.size() - 1).hash;
        }
        String key = NodeCrypto.publicKey(NodeCrypto.BEACON_SECRET);
        String id = NodeCrypto.sha256Hex("block:" + number + ":" + payload);
        String hash = NodeCrypto.sha256Hex(id + number + key + Hex.toHexString(payload.getBytes(StandardCharsets.UTF_8)));
        BigInteger[] rs = NodeCrypto.signRaw(NodeCrypto.BEACON_SECRET, (id + hash + key + number).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> block = Map.of("id", id, "number", number, "author", key, "payload", payload);
        Map<String, Object> signature = Map.of("r", Map.of("x", rs[0].toString(16), "y", "0"),
                "s", Map.of("x", rs[1].toString(16), "y", "0"));
        Map<String, Object> data = Map.of("source", key, "hash", hash, "block", block, "signature", signature);
        return gson.toJson(Map.of("ver", 4, "method", "on_leader_beacon", "data", data));
    }

    private final class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Sockets(InetSocketAddress address) {
            super(address);
        }

        int hailedCount() {
            int n = 0;
            for (WebSocket c : getConnections()) {
                n += Boolean.TRUE.equals(c.getAttachment()) ? 1 : 0;
            }
            return n;
        }

        void broadcastBeacon() {
            String beacon = null;
            for (WebSocket c : getConnections()) {
                if (Boolean.TRUE.equals(c.getAttachment()) && c.isOpen()) {
                    beacon = beacon == null ? beacon() : beacon;
                    c.send(beacon);
                }
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (getConnections().size() > MAX_CLIENTS) {
                conn.close(1013, "too many clients");
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject o;
            String method;
            int ver;
            try {
                o = JsonParser.parseString(message).getAsJsonObject();
                method = o.has("method") && !o.get("method").isJsonNull() ? o.get("method").getAsString() : "";
                ver = o.has("ver") && o.get("ver").isJsonPrimitive() ? o.get("ver").getAsInt() : -1;
            } catch (RuntimeException e) {
                return;
            }
            if (method.equals("hail")) {
                if (ver != 4) {
                    conn.send("{\"err\":\"ERR_WRONG_PROTOCOL_VERSION\"}");
                    return;
                }
                conn.setAttachment(Boolean.TRUE);
                synchronized (hails) {
                    if (hails.size() < MAX_PUBLISHES) {
                        hails.add(message);
                    }
                }
                if (!ledger.seed.peers.isEmpty()) {
                    Seed.Peer p = ledger.seed.peers.get(0);
                    conn.send(gson.toJson(Map.of("ver", 4, "method", "peer", "data", Map.of("ip", p.ip, "port", p.port))));
                }
                conn.send(beacon());
            } else if (method.equals("publish") && Boolean.TRUE.equals(conn.getAttachment())) {
                synchronized (publishes) {
                    if (publishes.size() < MAX_PUBLISHES) {
                        publishes.add(message);
                    }
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null && started.getCount() > 0) {
                failure = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
