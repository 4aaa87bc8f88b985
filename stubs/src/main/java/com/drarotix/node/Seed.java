// Stand-in node (com.drarotix.node): what the node starts with. JSON (every part optional; raw
// amounts are integers in the token's smallest unit, 10 decimals, as strings or numbers):
// {
//   "version": {"hard": "0.14.0", "soft": "0.14.0", "url": "http://127.0.0.1/app.apk"},
//   "tokens": [{"hash": "<64 hex>", "ticker": "ABC", "name": "Abc", "owner": "<public key>",
//               "fee_type": 0, "fee_value": "1000", "fee_min": "0", "total_supply": "0",
//               "reissuable": 1, "usd": "0.05", "coingecko_id": "abc", "min_stake": "0"}],
//   "balances": [{"key": "<public key>", "token": "<64 hex, default native>", "amount": "5000000000000"}],
//   "posContracts": [{"pos_id": "<id>", "name": "Pool", "owner": "<public key>", "fee": 1000,
//                     "active": 1, "icon": ""}],
//   "delegations": [{"delegator": "<public key>", "pos_id": "<id>", "amount": "...", "reward": "..."}],
//   "contractPrices": {"create_token": "...", "mint": "...", ...},
//   "referrerStake": "...", "posBlockReward": "...", "undelegateDelay": 0,
//   "stats": {"hashrate": "0 H/s", "difficulty": "0", "pow_count": 0, "coins_on_poa": "0",
//             "pow_rewards": "0", "poa_rewards": "0"},
//   "peers": [{"ip": "127.0.0.1", "port": 8081}],
//   "roi": [{"stake": "...", "reward": "..."}]   (ROI steps by ascending stake: a stake and what it
//                                                 has grown to after a day; none by default)
// }
// The native token (hash 00..01, ticker BIT) always exists; a "tokens" entry with its hash
// overrides its fields. Seed.defaults() is the native token with a flat fee of 0.1 BIT and no
// balances; add balances with balance(...).
package com.drarotix.node;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Seed {
    public static final String NATIVE = "0000000000000000000000000000000000000000000000000000000000000001";

    public Version version = new Version();
    public List<Token> tokens = new ArrayList<>();
    public List<Balance> balances = new ArrayList<>();
    public List<Pos> posContracts = new ArrayList<>();
    public List<Delegation> delegations = new ArrayList<>();
    public Map<String, BigInteger> contractPrices = new LinkedHashMap<>();
    public BigInteger referrerStake = BigInteger.ZERO;
    public BigInteger posBlockReward = BigInteger.ZERO;
    public int undelegateDelay = 0;
    public Stats stats = new Stats();
    public List<Peer> peers = new ArrayList<>();
    public List<RoiStep> roi = new ArrayList<>();

    public static Seed defaults() {
        return new Seed();
    }

    public static Seed parse(String json) {
        Seed seed = new Gson().fromJson(json, Seed.class);
        return seed == null ? new Seed() : seed;
    }

    public static Seed load(Path file) throws IOException {
        return parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** Adds a balance of token (hash) for a public key. */
    public Seed balance(String publicKey, String token, BigInteger amount) {
        Balance b = new Balance();
        b.key = publicKey;
        b.token = token;
        b.amount = amount;
        balances.add(b);
        return this;
    }

    public static final class Version {
        public String hard = "0.14.0";
        public String soft = "0.14.0";
        public String url = "http://127.0.0.1/app.apk";
    }

    public static final class Token {
        public String hash;
        public String ticker;
        public String name;
        public String owner;
        @SerializedName("fee_type")
        public Integer feeType;
        @SerializedName("fee_value")
        public BigInteger feeValue;
        @SerializedName("fee_min")
        public BigInteger feeMin;
        @SerializedName("total_supply")
        public BigInteger totalSupply;
        public Integer reissuable;
        public String usd;
        @SerializedName("coingecko_id")
        public String coingeckoId;
        @SerializedName("min_stake")
        public BigInteger minStake;   // of the native token: the least amount a delegate takes
    }

    public static final class Balance {
        public String key;
        public String token;
        public BigInteger amount;
    }

    public static final class Pos {
        @SerializedName("pos_id")
        public String posId;
        public String name;
        public String owner;
        public int fee;
        public int active = 1;
        public String icon = "";
    }

    public static final class Delegation {
        public String delegator;
        @SerializedName("pos_id")
        public String posId;
        public BigInteger amount = BigInteger.ZERO;
        public BigInteger reward = BigInteger.ZERO;
    }

    public static final class Stats {
        public String hashrate = "0 H/s";
        public String difficulty = "0";
        @SerializedName("pow_count")
        public int powCount;
        @SerializedName("coins_on_poa")
        public BigInteger coinsOnPoa = BigInteger.ZERO;
        @SerializedName("pow_rewards")
        public BigInteger powRewards = BigInteger.ZERO;
        @SerializedName("poa_rewards")
        public BigInteger poaRewards = BigInteger.ZERO;
    }

    public static final class RoiStep {
        public BigInteger stake;
        public BigInteger reward;
    }

    public static final class Peer {
        public String ip;
        public int port;
    }
}
