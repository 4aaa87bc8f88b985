// Stand-in for the maker's unpublished client library (com.drarotix.lib): the node's REST calls.
// Each call starts an OkHttp request at once and returns a Deferred that the caller awaits; a
// failed request makes await() throw ApiException (non-2xx answer) or ApiRequestException (no
// answer, or an unreadable one).
package com.drarotix.lib.api.main;

import com.drarotix.app.data.api.BlocksAmount;
import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.data.api.PosContractPage;
import com.drarotix.app.data.api.PosName;
import com.drarotix.app.data.response.Ticker;
import com.drarotix.app.data.response.TokenBalance;
import com.drarotix.app.data.response.TransactionResponse;
import com.drarotix.lib.api.CoingeckoUSD;
import com.drarotix.lib.api.ContractPrice;
import com.drarotix.lib.api.ReferrerStake;
import com.drarotix.lib.api.Roi;
import com.drarotix.lib.api.Statistics;
import com.drarotix.lib.api.TokenInfo;
import com.drarotix.lib.api.TokenInfoList;
import com.drarotix.lib.api.TokenStorageItem;
import com.drarotix.lib.api.TotalActiveStake;
import com.drarotix.lib.api.Transactions;
import com.drarotix.lib.api.TransferData;
import com.drarotix.lib.api.Validator;
import com.drarotix.lib.api.Version;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Api {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient http;
    private final Gson gson = new Gson();

    public Api() {
        this(new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build());
    }

    public Api(OkHttpClient http) {
        this.http = http;
    }

    // STATS
    public Deferred<Statistics> getStatistics(String route) {
        return get(route, Statistics.class);
    }

    // TOKEN_INFO (query parameter "hash")
    public Deferred<TokenInfoList> getTokenInfo(String route, String hash) {
        Type type = new TypeToken<List<TokenInfo>>() { }.getType();
        return call(get(route, "hash", hash), type, list -> new TokenInfoList((List<TokenInfo>) list));
    }

    // token-info-storage.json (absolute URL)
    public Deferred<List<TokenStorageItem>> getTokensInfo(String url) {
        return get(url, new TypeToken<List<TokenStorageItem>>() { }.getType());
    }

    // CONTRACT_PRICE
    public Deferred<ContractPrice> fetchContractPrice(String route) {
        return get(route, ContractPrice.class);
    }

    // TRANSACTION: POST of a JSON list of {amount, from, nonce, sign, to, data, ticker}
    public Deferred<TransactionResponse> sendTransaction(String route, List<?> body) {
        Request.Builder request = new Request.Builder();
        try {
            request.url(ApiRouter.INSTANCE.resolve(route)).post(RequestBody.create(gson.toJson(body), JSON));
        } catch (RuntimeException e) {
            return failed(e);
        }
        return call(request, TransactionResponse.class, Function.identity());
    }

    // BALANCE_ALL (query parameter "id" = public key)
    public Deferred<List<TokenBalance>> getBalances(String route, String id) {
        return call(get(route, "id", id), new TypeToken<List<TokenBalance>>() { }.getType(), Function.identity());
    }

    // REFERRER_STAKE
    public Deferred<ReferrerStake> getReferrerStake(String route) {
        return get(route, ReferrerStake.class);
    }

    // DETAILED_BALANCE (query parameter "id")
    public Deferred<DetailedBalance> fetchDetailedBalance(String route, String id) {
        return call(get(route, "id", id), DetailedBalance.class, Function.identity());
    }

    // POS_TOTAL_ACTIVE_STAKE
    public Deferred<TotalActiveStake> getTotalActiveStake(String route) {
        return get(route, TotalActiveStake.class);
    }

    // BLOCKS
    public Deferred<BlocksAmount> getBlocksAmount(String route) {
        return get(route, BlocksAmount.class);
    }

    // POS_LIST_ALL
    public Deferred<PosContractPage> getPosContracts(String route) {
        return get(route, PosContractPage.class);
    }

    // DELEGATED_LIST (query parameter "id" = delegator)
    public Deferred<List<Validator>> getDelegatedValidators(String route, String id) {
        return call(get(route, "id", id), new TypeToken<List<Validator>>() { }.getType(), Function.identity());
    }

    // UNDELEGATED_LIST (query parameter "id" = delegator)
    public Deferred<List<TransferData>> getUndelegatedList(String route, String id) {
        return call(get(route, "id", id), new TypeToken<List<TransferData>>() { }.getType(), Function.identity());
    }

    // POS_NAMES
    public Deferred<List<PosName>> getPosNames(String route) {
        return get(route, new TypeToken<List<PosName>>() { }.getType());
    }

    // TICKERS_ALL
    public Deferred<List<Ticker>> getTickers(String route) {
        return get(route, new TypeToken<List<Ticker>>() { }.getType());
    }

    // ACCOUNT_TRANSACTIONS and ACCOUNT_REWARDS (query parameter "id")
    public Deferred<Transactions> getTransactions(String route, String id) {
        return call(get(route, "id", id), Transactions.class, Function.identity());
    }

    // VER
    public Deferred<Version> getVersion(String url) {
        return get(url, Version.class);
    }

    // ROI: [{stake, reward}] (raw units)
    public Deferred<List<Roi>> getRoi(String route) {
        return get(route, new TypeToken<List<Roi>>() { }.getType());
    }

    // coingecko simple price: ?ids=<coinId>&vs_currencies=<currency> -> {"<coinId>":{"usd":...}}
    public Deferred<Map<String, CoingeckoUSD>> getSimplePrice(String url, String ids, String currencies) {
        Request.Builder request;
        try {
            HttpUrl target = ApiRouter.INSTANCE.resolve(url).newBuilder()
                    .addQueryParameter("ids", ids).addQueryParameter("vs_currencies", currencies).build();
            request = new Request.Builder().url(target);
        } catch (RuntimeException e) {
            return failed(e);
        }
        return call(request, new TypeToken<Map<String, CoingeckoUSD>>() { }.getType(), Function.identity());
    }

    // ---- plumbing

    private <T> Deferred<T> get(String route, Type type) {
        return call(get(route, null, null), type, Function.identity());
    }

    private Request.Builder get(String route, String param, String value) {
        try {
            HttpUrl.Builder url = ApiRouter.INSTANCE.resolve(route).newBuilder();
            if (param != null) {
                url.addQueryParameter(param, value == null ? "" : value);
            }
            return new Request.Builder().url(url.build());
        } catch (RuntimeException e) {
            return null; // a bad entry point or route: reported by call()
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Deferred<T> call(Request.Builder request, Type type, Function<Object, ?> map) {
        if (request == null) {
            return failed(new IllegalArgumentException("bad entry point or route"));
        }
        CompletableDeferred<T> result = CompletableDeferredKt.CompletableDeferred((Job) null);
        http.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.completeExceptionally(new ApiRequestException(call.request().url() + ": " + e, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body != null ? body.string() : "";
                    if (!response.isSuccessful()) {
                        result.completeExceptionally(new ApiException(response.code(), text));
                        return;
                    }
                    Object value = gson.fromJson(text, type);
                    if (value == null) {
                        throw new IOException("empty answer");
                    }
                    result.complete((T) map.apply(value));
                } catch (Exception e) {
                    result.completeExceptionally(new ApiRequestException(call.request().url() + ": " + e, e));
                }
            }
        });
        return result;
    }

    private static <T> Deferred<T> failed(Exception cause) {
        CompletableDeferred<T> result = CompletableDeferredKt.CompletableDeferred((Job) null);
        result.completeExceptionally(new ApiRequestException(String.valueOf(cause.getMessage()), cause));
        return result;
    }
}
