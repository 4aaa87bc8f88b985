// Stand-in for the maker's unpublished client library (com.drarotix.lib): the node entry points,
// the REST routes and the network's beacon key, with only the members the app calls.
package com.drarotix.lib.api.main;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.HttpUrl;

import java.util.Set;

public final class ApiRouter {

    public static final ApiRouter INSTANCE = new ApiRouter();

    /** Hosts of the absolute URLs hard-coded in the app; sent to the entry point when it is loopback. */
    private static final Set<String> EXTERNAL_HOSTS = Set.of("api.coingecko.com", "api.example",
            "node.example", "info.example", "info.wallet.example", "tokens.example");

    private static volatile Context context;

    private ApiRouter() {
    }

    /** Called once by the app's Application class; the prefs are read again on every call. */
    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** e.g. "http://127.0.0.1:8080" (prefs protocol + host + ":" + port). */
    public String getEntryPoint() {
        return join(pref("protocol", "http://"), pref("host", "127.0.0.1"), pref("port", "8080"));
    }

    /** e.g. "ws://127.0.0.1:8081" (prefs ws_protocol + ws_host + ":" + ws_port). */
    public String getWsEntryPoint() {
        return join(pref("ws_protocol", "ws://"), pref("ws_host", "127.0.0.1"), pref("ws_port", "8081"));
    }

    public static Config config() {
        return Config.INSTANCE;
    }

    /** A route path (joined to the entry point) or an absolute URL (used as is, or redirected). */
    HttpUrl resolve(String pathOrUrl) {
        HttpUrl entry = HttpUrl.get(getEntryPoint());
        HttpUrl url = HttpUrl.parse(pathOrUrl);
        if (url == null) {
            return entry.newBuilder().encodedPath(pathOrUrl.startsWith("/") ? pathOrUrl : "/" + pathOrUrl).build();
        }
        if (EXTERNAL_HOSTS.contains(url.host()) && isLoopback(entry.host())) {
            return url.newBuilder().scheme(entry.scheme()).host(entry.host()).port(entry.port()).build();
        }
        return url;
    }

    static boolean isLoopback(String host) {
        return host.equals("127.0.0.1") || host.equals("localhost") || host.equals("::1");
    }

    private static String join(String protocol, String host, String port) {
        return protocol + host + (port.isEmpty() ? "" : ":" + port);
    }

    private static String pref(String key, String def) {
        Context ctx = context;
        if (ctx == null) {
            return def;
        }
        // The app's settings file, where vvm/settings/details/SettingsEntryPointFragment writes them
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        return value == null || value.isEmpty() ? def : value;
    }

    /** The network's leader-beacon key (that of the stand-in node, see com.drarotix.node.NodeCrypto). */
    public static final class Config {
        static final Config INSTANCE = new Config();

        public String publicKey() {
            return "021182f6b93f2b163b23cffdf450099accceed9fac601a6ff41dfb5949f4003643";
        }

        public String curve() {
            return "secp256k1";
        }
    }

    public enum Route {
        STATS("/api/v1/stats"),
        TOKEN_INFO("/api/v1/token_info"),
        CONTRACT_PRICE("/api/v1/contract_price"),
        TRANSACTION("/api/v1/tx"),
        BALANCE_ALL("/api/v1/balance_all"),
        DETAILED_BALANCE("/api/v1/balance_detailed"),
        REFERRER_STAKE("/api/v1/referrer_stake"),
        POS_TOTAL_ACTIVE_STAKE("/api/v1/pos_total_active_stake"),
        BLOCKS("/api/v1/height"),
        POS_LIST_ALL("/api/v1/pos_list_all"),
        DELEGATED_LIST("/api/v1/delegated_list"),
        UNDELEGATED_LIST("/api/v1/undelegated_list"),
        POS_NAMES("/api/v1/pos_names"),
        TICKERS_ALL("/api/v1/tickers_all"),
        ACCOUNT_TRANSACTIONS("/api/v1/account_transactions"),
        ACCOUNT_REWARDS("/api/v1/account_rewards"),
        VER("/api/v1/ver"),
        ROI("/api/v1/roi");

        private final String path;

        Route(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        /** Entry point + path, e.g. "http://127.0.0.1:8080/api/v1/ver". */
        public String getUrl() {
            return INSTANCE.getEntryPoint() + path;
        }
    }
}
