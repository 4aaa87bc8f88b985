// Stand-in node (com.drarotix.node): the state the node keeps and changes: tokens, balances per
// account and token, PoS contracts, delegations, undelegations, rewards, transactions, blocks.
// Every transaction that passes the checks is one block. All amounts are raw integers.
//
// Rules of a transaction {amount, from, nonce, sign, to, data, ticker}:
//  - H = NodeCrypto.txHash(...) and sign must verify with the "from" key (see NodeCrypto);
//  - (from, nonce) must be new; ticker must be a known token; amount must cover the token's fee;
//  - from must hold amount of ticker; from pays amount, "to" gets amount - fee, the token owner the fee;
//    fee: fee_type 0 = fee_value, 1 = max(fee_min, amount * fee_value / (10000 + fee_value));
//  - if data decodes as a contract (Contract), ticker must be the native token, amount - fee must
//    cover the contract's price, and the contract is applied:
//    create_token{ticker,name,fee_type,fee_value,fee_min,total_supply,reissuable,...}: new token,
//      hash = H, owner = from, from gets total_supply;
//    mint{token_hash,amount} (owner, reissuable) / burn{token_hash,amount} (owner, up to the owner's
//      balance): supply and the owner's balance +/- (these refusals are Refused);
//    delegate{pos_id,amount} (amount >= the native token's min_stake): native balance -> delegation;
//    undelegate{pos_id,amount}: delegation -> undelegation (id = H; status 2 "transit" for
//      undelegateDelay blocks, then 0 "ready");
//    transfer{undelegate_id}: a ready undelegation of from -> balance (status 1);
//    (a contract whose "to" is not a public key pays amount - fee to the native token's owner);
//    pos_reward{pos_id}: from's reward at pos_id -> balance; create_pos{name,fee}: PoS contract id = H.
//  Any failed check rejects the transaction and changes nothing.
//  Each block pays posBlockReward over the active PoS contracts by stake (owner fee, then delegators).
package com.drarotix.node;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Ledger {
    static final int MAX_TRANSACTIONS = 10_000;
    static final int MAX_ACCOUNTS = 10_000;

    static final class Token {
        String hash, ticker, name, owner, usd, coingeckoId;
        int feeType, reissuable, decimals = 10;
        BigInteger feeValue = BigInteger.ZERO, feeMin = BigInteger.ZERO, supply = BigInteger.ZERO;
        Map<String, String> extra = new LinkedHashMap<>();
    }

    static final class Pos {
        String id, name, owner, icon = "";
        int fee, active = 1;
        BigInteger rewardsPaid = BigInteger.ZERO;
    }

    static final class Undelegation {
        String id, posId, delegator;
        BigInteger amount;
        int status;          // 0 ready, 1 transferred, 2 transit
        long readyAt;
    }

    static final class Tx {
        String hash, from, to, ticker, contract;
        BigInteger amount, fee;
        int rectype;         // 0 transfer, 1 contract, 2 reward claim
        long time;
    }

    static class Rejected extends Exception {
        Rejected(String message) {
            super(message);
        }
    }

    /** A token contract's own refusal (mint/burn rules); answered per transaction, see StandInNode. */
    static final class Refused extends Rejected {
        Refused(String message) {
            super(message);
        }
    }

    final Seed seed;
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<String, Pos> pos = new LinkedHashMap<>();
    final Map<String, Map<String, BigInteger>> balances = new HashMap<>();          // key -> token -> amount
    final Map<String, Map<String, BigInteger>> delegations = new HashMap<>();       // key -> pos -> amount
    final Map<String, Map<String, BigInteger>> rewards = new HashMap<>();           // key -> pos -> amount
    final Map<String, Undelegation> undelegations = new LinkedHashMap<>();
    final List<Tx> transactions = new ArrayList<>();
    final Set<String> nonces = new HashSet<>();
    BigInteger posRewardsTotal = BigInteger.ZERO;
    long height = 1;
    int maxTps;

    Ledger(Seed seed) {
        this.seed = seed;
        Token bit = new Token();
        bit.hash = Seed.NATIVE;
        bit.ticker = "BIT";
        bit.name = "BIT";
        bit.feeValue = BigInteger.valueOf(1_000_000_000L); // 0.1 BIT
        bit.owner = NodeCrypto.publicKey(NodeCrypto.BEACON_SECRET);
        tokens.put(bit.hash, bit);
        for (Seed.Token s : seed.tokens) {
            if (s.hash == null) {
                continue;
            }
            Token t = tokens.computeIfAbsent(s.hash, h -> new Token());
            t.hash = s.hash;
            t.ticker = s.ticker != null ? s.ticker : t.ticker != null ? t.ticker : s.hash.substring(0, Math.min(6, s.hash.length()));
            t.name = s.name != null ? s.name : (t.name != null ? t.name : t.ticker);
            t.owner = s.owner != null ? s.owner : t.owner;
            t.feeType = s.feeType != null ? s.feeType : t.feeType;
            t.feeValue = s.feeValue != null ? s.feeValue : t.feeValue;
            t.feeMin = s.feeMin != null ? s.feeMin : t.feeMin;
            t.supply = s.totalSupply != null ? s.totalSupply : t.supply;
            t.reissuable = s.reissuable != null ? s.reissuable : t.reissuable;
            t.usd = s.usd;
            t.coingeckoId = s.coingeckoId;
            if (s.minStake != null) {
                t.extra.put("min_stake", s.minStake.toString());
            }
        }
        for (Seed.Balance b : seed.balances) {
            if (b.key == null || b.amount == null) {
                continue;
            }
            String token = b.token != null ? b.token : Seed.NATIVE;
            add(balances, b.key, token, b.amount);
            Token t = tokens.get(token);
            if (t != null) {
                t.supply = t.supply.add(b.amount);
            }
        }
        for (Seed.Pos s : seed.posContracts) {
            if (s.posId == null) {
                continue;
            }
            Pos p = new Pos();
            p.id = s.posId;
            p.name = s.name;
            p.owner = s.owner;
            p.fee = s.fee;
            p.active = s.active;
            p.icon = s.icon;
            pos.put(p.id, p);
        }
        for (Seed.Delegation d : seed.delegations) {
            if (d.delegator == null || d.posId == null) {
                continue;
            }
            add(delegations, d.delegator, d.posId, d.amount);
            add(rewards, d.delegator, d.posId, d.reward);
        }
    }

    // ---- reads

    static BigInteger get(Map<String, Map<String, BigInteger>> m, String key, String sub) {
        Map<String, BigInteger> inner = m.get(key);
        BigInteger v = inner == null ? null : inner.get(sub);
        return v == null ? BigInteger.ZERO : v;
    }

    BigInteger balance(String key, String token) {
        return get(balances, key, token);
    }

    BigInteger price(String contract) {
        BigInteger p = seed.contractPrices.get(contract);
        return p != null ? p : BigInteger.ZERO;
    }

    BigInteger fee(Token t, BigInteger amount) {
        if (t.feeType == 1) {
            BigInteger f = amount.multiply(t.feeValue).divide(t.feeValue.add(BigInteger.valueOf(10_000)));
            return f.max(t.feeMin);
        }
        return t.feeValue;
    }

    BigInteger posStake(String posId) {
        BigInteger sum = BigInteger.ZERO;
        for (Map<String, BigInteger> d : delegations.values()) {
            sum = sum.add(d.getOrDefault(posId, BigInteger.ZERO));
        }
        return sum;
    }

    BigInteger undelegated(String key, String posId, int status) {
        BigInteger sum = BigInteger.ZERO;
        for (Undelegation u : undelegations.values()) {
            if (u.delegator.equals(key) && u.status == status && (posId == null || u.posId.equals(posId))) {
                sum = sum.add(u.amount);
            }
        }
        return sum;
    }

    int tps(long nowMillis) {
        int n = 0;
        for (int i = transactions.size() - 1; i >= 0 && transactions.get(i).time > nowMillis - 1000; i--) {
            n++;
        }
        return n;
    }

    // ---- the one write: apply a signed transaction

    /** Checks and applies one transaction; returns its hash H. */
    Tx apply(String amountText, String from, long nonce, String sign, String to, String data, String ticker) throws Rejected {
        if (transactions.size() >= MAX_TRANSACTIONS || balances.size() >= MAX_ACCOUNTS) {
            throw new Rejected("node is full");
        }
        if (amountText == null || from == null || sign == null || to == null || ticker == null || to.isEmpty()) {
            throw new Rejected("missing field");
        }
        data = data == null ? "" : data;
        BigInteger amount;
        try {
            amount = new BigInteger(amountText);
        } catch (NumberFormatException e) {
            throw new Rejected("amount is not an integer");
        }
        if (amount.signum() < 0 || nonce < 0) {
            throw new Rejected("negative amount or nonce");
        }
        if (!NodeCrypto.isPublicKey(from)) {
            throw new Rejected("from is not a public key");
        }
        String hash = NodeCrypto.txHash(amount.toString(), data, from, Long.toString(nonce), ticker, to);
        if (!NodeCrypto.verify(from, hash.getBytes(java.nio.charset.StandardCharsets.UTF_8), sign)) {
            throw new Rejected("bad signature");
        }
        if (nonces.contains(from + ":" + nonce)) {
            throw new Rejected("nonce already used");
        }
        Token token = tokens.get(ticker);
        if (token == null) {
            throw new Rejected("unknown token");
        }
        BigInteger fee = fee(token, amount);
        if (amount.compareTo(fee) < 0) {
            throw new Rejected("amount below fee");
        }
        if (balance(from, ticker).compareTo(amount) < 0) {
            throw new Rejected("insufficient balance");
        }
        Contract contract = data.isEmpty() ? null : Contract.parse(data);
        if (contract == null && !NodeCrypto.isPublicKey(to)) {
            throw new Rejected("to is not a public key");
        }
        // native balance of from after paying amount, for contracts that spend it
        BigInteger nativeLeft = balance(from, Seed.NATIVE).subtract(ticker.equals(Seed.NATIVE) ? amount : BigInteger.ZERO);
        Runnable effect = contract == null ? () -> { } : check(contract, from, hash, amount.subtract(fee), ticker, nativeLeft);

        // all checks passed: change the state
        add(balances, from, ticker, amount.negate());
        // a contract's payment to a non-key address (the app sends it to a token hash) goes to the network
        String payee = contract != null && !NodeCrypto.isPublicKey(to) ? tokens.get(Seed.NATIVE).owner : to;
        add(balances, payee, ticker, amount.subtract(fee));
        if (token.owner != null) {
            add(balances, token.owner, ticker, fee);
        } else {
            token.supply = token.supply.subtract(fee);
        }
        effect.run();
        nonces.add(from + ":" + nonce);
        Tx tx = new Tx();
        tx.hash = hash;
        tx.from = from;
        tx.to = to;
        tx.ticker = ticker;
        tx.amount = amount;
        tx.fee = fee;
        tx.contract = contract == null ? null : contract.type;
        tx.rectype = contract == null ? 0 : 1;
        tx.time = System.currentTimeMillis();
        transactions.add(tx);
        maxTps = Math.max(maxTps, tps(tx.time));
        newBlock();
        return tx;
    }

    /** Checks a contract against the state; returns its effect, to run once the payment is made. */
    private Runnable check(Contract c, String from, String hash, BigInteger paid, String ticker, BigInteger nativeLeft) throws Rejected {
        if (!ticker.equals(Seed.NATIVE)) {
            throw new Rejected("contracts are paid in the native token");
        }
        if (paid.compareTo(price(c.type)) < 0) {
            throw new Rejected("amount below the " + c.type + " price");
        }
        Map<String, String> p = c.params;
        switch (c.type) {
            case "create_token": {
                String tick = p.get("ticker");
                if (tick == null || tick.isEmpty() || tick.length() > 10) {
                    throw new Rejected("bad ticker");
                }
                for (Token t : tokens.values()) {
                    if (t.ticker.equalsIgnoreCase(tick)) {
                        throw new Rejected("ticker exists");
                    }
                }
                Token t = new Token();
                t.hash = hash;
                t.ticker = tick;
                t.name = p.getOrDefault("name", tick);
                t.owner = from;
                t.feeType = intParam(p, "fee_type", 0);
                t.feeValue = bigParam(p, "fee_value", true);
                t.feeMin = bigParam(p, "fee_min", true);
                t.supply = bigParam(p, "total_supply", true);
                t.reissuable = intParam(p, "reissuable", 0);
                t.decimals = intParam(p, "decimals", 10);
                for (String k : new String[] {"minable", "max_supply", "block_reward", "min_stake", "referrer_stake", "ref_share"}) {
                    if (p.containsKey(k)) {
                        t.extra.put(k, p.get(k));
                    }
                }
                if (t.feeType != 0 && t.feeType != 1) {
                    throw new Rejected("bad fee_type");
                }
                return () -> {
                    tokens.put(t.hash, t);
                    add(balances, from, t.hash, t.supply);
                };
            }
            case "mint":
            case "burn": {
                Token t = tokens.get(p.get("token_hash"));
                BigInteger amount = bigParam(p, "amount", false);
                if (t == null || !from.equals(t.owner)) {
                    throw new Refused("not the token owner");
                }
                boolean mint = c.type.equals("mint");
                if (mint && t.reissuable != 1) {
                    throw new Refused("token is not reissuable");
                }
                BigInteger held = t.hash.equals(Seed.NATIVE) ? nativeLeft : balance(from, t.hash);
                if (!mint && held.compareTo(amount) < 0) {
                    throw new Refused("insufficient balance to burn");
                }
                return () -> {
                    t.supply = mint ? t.supply.add(amount) : t.supply.subtract(amount);
                    add(balances, from, t.hash, mint ? amount : amount.negate());
                };
            }
            case "delegate": {
                String posId = posParam(p);
                BigInteger amount = bigParam(p, "amount", false);
                if (nativeLeft.compareTo(amount) < 0) {
                    throw new Rejected("insufficient balance to delegate");
                }
                String minStake = tokens.get(Seed.NATIVE).extra.get("min_stake");
                if (minStake != null && amount.compareTo(new BigInteger(minStake)) < 0) {
                    throw new Rejected("delegation below the min stake");
                }
                return () -> {
                    add(balances, from, Seed.NATIVE, amount.negate());
                    add(delegations, from, posId, amount);
                };
            }
            case "undelegate": {
                String posId = posParam(p);
                BigInteger amount = bigParam(p, "amount", false);
                if (get(delegations, from, posId).compareTo(amount) < 0) {
                    throw new Rejected("undelegate exceeds delegation");
                }
                return () -> {
                    add(delegations, from, posId, amount.negate());
                    Undelegation u = new Undelegation();
                    u.id = hash;
                    u.posId = posId;
                    u.delegator = from;
                    u.amount = amount;
                    u.readyAt = height + 1 + seed.undelegateDelay; // this transaction's block is height + 1
                    u.status = seed.undelegateDelay > 0 ? 2 : 0;
                    undelegations.put(u.id, u);
                };
            }
            case "transfer": {
                Undelegation u = undelegations.get(p.get("undelegate_id"));
                if (u == null || !u.delegator.equals(from) || u.status != 0) {
                    throw new Rejected("no ready undelegation with that id");
                }
                return () -> {
                    u.status = 1;
                    add(balances, from, Seed.NATIVE, u.amount);
                };
            }
            case "pos_reward": {
                String posId = posParam(p);
                BigInteger reward = get(rewards, from, posId);
                if (reward.signum() <= 0) {
                    throw new Rejected("no reward to claim");
                }
                return () -> {
                    add(rewards, from, posId, reward.negate());
                    add(balances, from, Seed.NATIVE, reward);
                    Tx claim = new Tx();
                    claim.hash = hash;
                    claim.from = posId;
                    claim.to = from;
                    claim.ticker = Seed.NATIVE;
                    claim.amount = reward;
                    claim.fee = BigInteger.ZERO;
                    claim.contract = "reward";
                    claim.rectype = 2;
                    claim.time = System.currentTimeMillis();
                    transactions.add(claim);
                };
            }
            case "create_pos": {
                int fee = intParam(p, "fee", 0);
                if (fee < 0 || fee > 10_000) {
                    throw new Rejected("bad fee");
                }
                Pos n = new Pos();
                n.id = hash;
                n.name = p.getOrDefault("name", hash.substring(0, 8));
                n.owner = from;
                n.fee = fee;
                return () -> pos.put(n.id, n);
            }
            default:
                throw new Rejected("unknown contract");
        }
    }

    private String posParam(Map<String, String> p) throws Rejected {
        String id = p.get("pos_id");
        if (id == null || !pos.containsKey(id)) {
            throw new Rejected("unknown pos_id");
        }
        return id;
    }

    private static BigInteger bigParam(Map<String, String> p, String key, boolean zeroAllowed) throws Rejected {
        try {
            BigInteger v = new BigInteger(p.getOrDefault(key, "0"));
            if (v.signum() < 0 || (!zeroAllowed && v.signum() == 0)) {
                throw new Rejected("bad " + key);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new Rejected("bad " + key);
        }
    }

    private static int intParam(Map<String, String> p, String key, int def) throws Rejected {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key)) : def;
        } catch (NumberFormatException e) {
            throw new Rejected("bad " + key);
        }
    }

    /** One block: height + 1, ready undelegations, PoS rewards. */
    private void newBlock() {
        height++;
        for (Undelegation u : undelegations.values()) {
            if (u.status == 2 && height >= u.readyAt) {
                u.status = 0;
            }
        }
        BigInteger reward = seed.posBlockReward;
        if (reward.signum() <= 0) {
            return;
        }
        Map<String, BigInteger> stakes = new LinkedHashMap<>();
        BigInteger total = BigInteger.ZERO;
        for (Pos p : pos.values()) {
            BigInteger s = posStake(p.id);
            if (p.active == 1 && s.signum() > 0) {
                stakes.put(p.id, s);
                total = total.add(s);
            }
        }
        for (Map.Entry<String, BigInteger> e : stakes.entrySet()) {
            Pos p = pos.get(e.getKey());
            BigInteger share = reward.multiply(e.getValue()).divide(total);
            BigInteger ownerFee = share.multiply(BigInteger.valueOf(p.fee)).divide(BigInteger.valueOf(10_000));
            if (p.owner != null) {
                add(balances, p.owner, Seed.NATIVE, ownerFee);
            }
            BigInteger rest = share.subtract(ownerFee);
            for (Map.Entry<String, Map<String, BigInteger>> d : delegations.entrySet()) {
                BigInteger amount = d.getValue().getOrDefault(p.id, BigInteger.ZERO);
                if (amount.signum() > 0) {
                    add(rewards, d.getKey(), p.id, rest.multiply(amount).divide(e.getValue()));
                }
            }
            p.rewardsPaid = p.rewardsPaid.add(share);
            posRewardsTotal = posRewardsTotal.add(share);
            tokens.get(Seed.NATIVE).supply = tokens.get(Seed.NATIVE).supply.add(share);
        }
    }

    static void add(Map<String, Map<String, BigInteger>> m, String key, String sub, BigInteger delta) {
        if (key == null || delta == null || delta.signum() == 0) {
            return;
        }
        m.computeIfAbsent(key, k -> new LinkedHashMap<>()).merge(sub, delta, BigInteger::add);
    }
}
