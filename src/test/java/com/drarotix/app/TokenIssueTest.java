/*
 * Drives the token-issue screen end to end under Robolectric against the test node, which is
 * seeded with 100 BIT and a 10 BIT create_token price. Each UI test saves the wallet secret,
 * launches the app and goes through the bottom bar to the issue fragment. It fills the form, moves
 * the view model from INPUT to CONFIRM with the next button, waits on a second press for the
 * node's Success reply, then reads the token back from the node. Amounts typed in whole units
 * reach the node multiplied by 10^10, so 1000 becomes 10000000000000. The mint and burn tests
 * reuse the static helpers current, text, type and click.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.token.issue.TokenIssueFragment;
import com.drarotix.bit.R;
import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.lib.api.TokenInfo;
import com.drarotix.lib.api.TransactionCompat;
import com.drarotix.node.Contract;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.TokenBalanceFragment;
import unnamed.TokenIssueViewModel.TokenIssueStep;
import unnamed.TokenStore;
import unnamed.TransactionHelper;

@RunWith(RobolectricTestRunner.class)
public class TokenIssueTest extends AppTestBase {
    /**
     * Derived from a fixed phrase, so every run signs with the same key pair and PUBLIC matches
     * the balance seeded below.
     */
    static final String SECRET = NodeCrypto.sha256Hex("token issue test wallet");
    static final String PUBLIC = NodeCrypto.publicKey(SECRET);
    static final BigInteger START = new BigInteger("1000000000000"); // 100 BIT

    /** 100 BIT; creating a token costs 10 BIT, and the native fee is 0.1 BIT. */
    @Override
    protected Seed seed() {
        Seed seed = Seed.defaults().balance(PUBLIC, Seed.NATIVE, START);
        seed.contractPrices.put("create_token", new BigInteger("100000000000"));
        return seed;
    }

    /**
     * The nav host is looked up in the activity and its child manager's primary navigation
     * fragment is returned, so callers get the screen reached by the last navigation.
     */
    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Reads any TextView subclass by id, EditText included; an unknown id or a view that isn't
     * text fails with an exception instead of returning a default.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Calls idle() after the click, so the assertions that follow run after the work the click
     * sets off.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }


    /** The stored wallet, the app started, the token menu (a bottom-bar item), then create-new-token. */
    private TokenIssueFragment openIssue() {
        // The secret is saved before launch() so the app starts with this wallet already present.
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        MainActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.tokenManagementFragment);
        idle();
        assertEquals(R.id.tokenManagementFragment, destination(activity));
        // The bottom bar is hidden on the token management screen, which is why a later step
        // selects a bottom-bar item through setSelectedItemId instead of tapping it.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavView).getVisibility());
        click(current(activity).getView(), R.id.createNewToken);
        assertEquals(R.id.tokenIssueFragment, destination(activity));
        return (TokenIssueFragment) current(activity);
    }

    /** A valid reissuable token with a flat fee of 0.5. */
    private static void fillValid(View v) {
        type(v, R.id.tokenNameEditText, "My token");
        type(v, R.id.tokenTickerEditText, "mtk");
        type(v, R.id.tokenSupplyEditText, "1000");
        // A comma as the decimal separator: the confirm screen shows it as 0.5, and the node
        // receives 5000000000, that is 0.5 × 10^10.
        type(v, R.id.userTxFeeValue, "0,5");
    }

    private static void confirmAndAwaitSuccess(View v) throws InterruptedException {
        click(v, R.id.nextButton);
        await("Success", () -> text(v, R.id.nodeResponseTextView).split(":")[0]);
    }

    @Test
    public void aReissuableTokenIsIssuedForTheFeesAndShowsInTheTokenList() throws Exception {
        TokenIssueFragment fragment = openIssue();
        View v = fragment.getView();
        fillValid(v);
        // The fee ticker follows the ticker field, upper-cased from the typed mtk.
        assertEquals("MTK", text(v, R.id.userTxFeeTicker));
        type(v, R.id.blockRewardEditText, ""); // a hidden minable field left empty
        click(v, R.id.nextButton);

        assertEquals(TokenIssueStep.CONFIRM, fragment.getViewModel().getStep());
        assertEquals(View.VISIBLE, v.findViewById(R.id.confirmLayout).getVisibility());
        assertEquals("My token", text(v, R.id.tokenNameValueText));
        assertEquals("MTK", text(v, R.id.tokenTickerValueText));
        // Whole amounts on the confirm screen are grouped with a comma, so 1000 shows as 1,000,
        // while the fee keeps a dot decimal.
        assertEquals("1,000", text(v, R.id.tokenSupplyValueText));
        assertEquals("0.5", text(v, R.id.tokenUserFeeValueText));
        assertEquals("Reissuable", text(v, R.id.transactionTokenTypeText));
        // Awaited, not asserted, because this value may not be on screen yet; the 10 shown is the
        // seeded create_token price of 100000000000 units.
        await("10", () -> text(v, R.id.tokenIssueFeeValueText));
        assertEquals("0.1", text(v, R.id.transactionFeeValueText));

        confirmAndAwaitSuccess(v);
        // After success the buttons layout is gone, leaving the node response on screen.
        assertEquals(View.GONE, v.findViewById(R.id.buttonsLayout).getVisibility());
        Map<String, Object> token = node.token("MTK");
        assertNotNull(token);
        assertEquals("My token", token.get("caption"));
        assertEquals(PUBLIC, token.get("owner"));
        // fee_type 0 comes from the default flat fee; the percent-fee test gets 1.
        assertEquals(0, token.get("fee_type"));
        assertEquals(new BigInteger("5000000000"), token.get("fee_value"));
        // 1000 whole tokens times 10^10.
        assertEquals(new BigInteger("10000000000000"), token.get("total_supply"));
        assertEquals(1, token.get("reissuable"));
        assertTrue(text(v, R.id.nodeResponseTextView).contains((String) token.get("hash")));
        // The owner holds the whole supply under the new token's hash.
        assertEquals(new BigInteger("10000000000000"), node.balance(PUBLIC, (String) token.get("hash")));
        // the issue fee (10) and the transaction fee (0.1)
        assertEquals(START.subtract(new BigInteger("101000000000")), node.balance(PUBLIC, Seed.NATIVE));

        // Back to the home tab, to check that the token list shows the new token.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.homeFragment);
        idle();
        Fragment home = current(activity);
        RecyclerView list = null;
        // Among the home fragment's child pages, the token list is taken from the
        // TokenBalanceFragment; if several matched, the last one would win.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof TokenBalanceFragment) {
                list = page.getView().findViewById(R.id.recyclerView);
            }
        }
        // A final copy of list, because list is reassigned in the loop and the lambda below needs
        // an effectively final variable.
        RecyclerView tokens = list;
        // Yields an empty string until exactly one row is laid out, so getChildAt(0) is read only
        // when a row exists.
        await("My token", () -> tokens.getChildCount() == 1 ? text(tokens.getChildAt(0), R.id.balanceCaption) : "");
        assertEquals("MTK", text(tokens.getChildAt(0), R.id.balanceTicker));
    }

    @Test
    public void aMinableTokenWithAPercentFeeCarriesItsMiningParameters() throws Exception {
        TokenIssueFragment fragment = openIssue();
        View v = fragment.getView();
        type(v, R.id.tokenNameEditText, "Mined");
        type(v, R.id.tokenTickerEditText, "MND");
        type(v, R.id.tokenSupplyEditText, "500");
        // Switching to a percent fee makes the minimum fee field visible.
        click(v, R.id.percentFee);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tokenMinFeeText).getVisibility());
        type(v, R.id.userTxFeeValue, "2.5");
        type(v, R.id.tokenMinFeeText, "0.1");
        // Turning minable on shows the mining parameters, and the asserts below show that the
        // token then goes out non-reissuable.
        click(v, R.id.minable);
        assertEquals(View.VISIBLE, v.findViewById(R.id.minableParams).getVisibility());
        type(v, R.id.tokenMaxSupplyEditText, "1000");
        type(v, R.id.blockRewardEditText, "1");
        type(v, R.id.minStakeEditText, "10");
        type(v, R.id.refStakeEditText, "20");
        type(v, R.id.refShareValue, "5");
        click(v, R.id.nextButton);
        assertEquals("2.5%", text(v, R.id.tokenUserFeeValueText));
        assertEquals("0.1", text(v, R.id.minFeeValueText));
        assertEquals("Minable", text(v, R.id.transactionTokenTypeText));
        // Max supply is shown without grouping (1000, not 1,000), unlike the supply on the issue
        // test's confirm screen.
        assertEquals("1000", text(v, R.id.tokenMaxSupplyText));

        confirmAndAwaitSuccess(v);
        Map<String, Object> token = node.token("MND");
        assertEquals(1, token.get("fee_type"));
        // The percent fee is sent multiplied by 100, so 2.5% becomes 250, and the referrer share 5
        // likewise becomes 500 below.
        assertEquals(new BigInteger("250"), token.get("fee_value"));
        // The minimum fee is an amount, so 0.1 is multiplied by 10^10 like the supply.
        assertEquals(new BigInteger("1000000000"), token.get("fee_min"));
        assertEquals(new BigInteger("5000000000000"), token.get("total_supply"));
        assertEquals(0, token.get("reissuable"));
        // The mining fields come back from the node as strings, unlike the numeric fee fields
        // above.
        assertEquals("1", token.get("minable"));
        assertEquals("10000000000000", token.get("max_supply"));
        assertEquals("10000000000", token.get("block_reward"));
        assertEquals("100000000000", token.get("min_stake"));
        assertEquals("200000000000", token.get("referrer_stake"));
        assertEquals("500", token.get("ref_share"));
    }

    @Test
    public void eachInputRuleRefusesItsBadValueAndStaysOnInput() throws Exception {
        TokenIssueFragment fragment = openIssue();
        View v = fragment.getView();
        // {field, bad value, the field marked}; the fee type and token type switch on the way
        Object[][] cases = {
                {R.id.tokenNameEditText, "", R.id.tokenNameEditText},
                {R.id.tokenNameEditText, "x".repeat(41), R.id.tokenNameEditText},
                {R.id.tokenTickerEditText, "", R.id.tokenTickerEditText},
                {R.id.tokenSupplyEditText, "", R.id.tokenSupplyEditText},
                {R.id.tokenSupplyEditText, "1844674408", R.id.tokenSupplyEditText},
                {R.id.tokenSupplyEditText, ".", R.id.tokenSupplyEditText},
                {R.id.userTxFeeValue, "", R.id.feeLayout},
                {R.id.userTxFeeValue, ".", R.id.feeLayout},
                {R.id.userTxFeeValue, "1844674408", R.id.feeLayout},
                {R.id.minable, null, null},
                {R.id.refStakeEditText, "2000", R.id.tokenSupplyEditText},   // supply 1000 below the referrer stake
                {R.id.minStakeEditText, "20", R.id.refStakeEditText},        // referrer stake 10 below the min stake
                {R.id.minStakeEditText, "-1", R.id.minStakeEditText},
                {R.id.percentFee, null, null},
                {R.id.userTxFeeValue, "101", R.id.feeLayout},
                {R.id.tokenMinFeeText, "", R.id.tokenMinFeeText},
                {R.id.tokenMinFeeText, "1844674408", R.id.tokenMinFeeText},
                {R.id.tokenMaxSupplyEditText, "1844674408", R.id.tokenMaxSupplyEditText}, // stays: last
        };
        // Rows run in array order, so the two null rows switch minable and then the percent fee on
        // for every row after them: the stake rules are checked only once minable is on, and the
        // 101 and min-fee rows only in percent mode.
        for (Object[] c : cases) {
            if (c[1] == null) {
                click(v, (Integer) c[0]);
                continue;
            }
            // Each row starts from a valid form and then gives only the field under test its bad
            // value, so a refusal can come only from that field.
            fillValid(v);
            // Values that pass the cross-checks: supply 1000 ≥ referrer stake 10 ≥ min stake 5,
            // plus a min fee of 1.
            type(v, R.id.refStakeEditText, "10");
            type(v, R.id.minStakeEditText, "5");
            type(v, R.id.tokenMinFeeText, "1");
            type(v, (Integer) c[0], (String) c[1]);
            click(v, R.id.nextButton);
            // The label names the field and the value, so a failing row can be told apart from the
            // others.
            String label = v.getResources().getResourceEntryName((Integer) c[0]) + "=" + c[1];
            assertEquals(label, TokenIssueStep.INPUT, fragment.getViewModel().getStep());
            assertEquals(label, View.GONE, v.findViewById(R.id.confirmLayout).getVisibility());
            // The error state is read from the resource id of the background drawable on the field
            // the rule marks; for the fee rules that is the surrounding feeLayout.
            assertEquals(label, R.drawable.border_stroke_xsmall_corners_error,
                    shadowOf(v.findViewById((Integer) c[2]).getBackground()).getCreatedFromResId());
        }
        // No row may have reached the node.
        assertNull(node.token("MTK"));
    }

    @Test
    public void offlineTheConfirmShowsNoInternetAndPostsNothing() throws Exception {
        TokenIssueFragment fragment = openIssue();
        View v = fragment.getView();
        fillValid(v);
        click(v, R.id.nextButton);
        ConnectivityManager connectivity = (ConnectivityManager) fragment.requireActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first next press ran online, so the form is already on CONFIRM when the network goes
        // away before the second press.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(v, R.id.nextButton);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(TokenIssueStep.CONFIRM, fragment.getViewModel().getStep());
        assertNull(node.token("MTK"));
        // The balance is untouched, so no fee was charged.
        assertEquals(START, node.balance(PUBLIC, Seed.NATIVE));
    }

    /** The payload, hash and signature TransactionHelper builds, as the node reads and checks them. */
    @Test
    public void theContractPayloadRoundTripsOnTheNodeSide() {
        Context app = RuntimeEnvironment.getApplication();
        TokenStore.INSTANCE.saveSecretKey(app, SECRET);
        // Only the hash is set; it names the native token, which the asserts below expect as both
        // to and ticker.
        TokenInfo bit = new Gson().fromJson("{\"hash\":\"" + Seed.NATIVE + "\"}", TokenInfo.class);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fee_type", 1);
        // A BigDecimal here and a BigInteger below both come back from the node's parse as plain
        // digit strings.
        params.put("total_supply", new BigDecimal("10000000000000"));
        params.put("ticker", "ABC");
        // Quotes, a colon, a comma and braces in one value check that the payload encoding keeps
        // JSON-like characters intact.
        params.put("name", "Some name: \"quoted\", {braced}");
        params.put("ref_share", BigInteger.valueOf(500));
        // A null value is dropped from the payload: expected has no fee_min.
        params.put("fee_min", null);
        TransactionCompat.Request request = TransactionHelper.buildTransactionRequest(app, bit,
                new ContractRequestData("create_token", params), new BigDecimal("10.1"));

        JsonObject json = JsonParser.parseString(new Gson().toJson(request)).getAsJsonObject();
        String data = json.get("data").getAsString();
        Contract contract = Contract.parse(data);
        assertEquals("create_token", contract.type);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("fee_type", "1");
        expected.put("total_supply", "10000000000000");
        expected.put("ticker", "ABC");
        expected.put("name", "Some name: \"quoted\", {braced}");
        expected.put("ref_share", "500");
        assertEquals(expected, contract.params);
        // the type codes: string 0700 for text, int 0800 for fee_type, bigint 0900 for amounts
        assertTrue(data.contains("0d00fee_type000908001"));
        assertTrue(data.contains("0d00ticker000b0700ABC"));

        // The 10.1 passed as the cost is multiplied by 10^10 into 101000000000, the create_token
        // price plus the native fee from the issue test.
        assertEquals("101000000000", json.get("amount").getAsString());
        assertEquals(PUBLIC, json.get("from").getAsString());
        assertEquals(Seed.NATIVE, json.get("to").getAsString());
        assertEquals(Seed.NATIVE, json.get("ticker").getAsString());
        // The hash is recomputed from the request's own amount, data, from, nonce, to and ticker;
        // the signature must verify against the UTF-8 bytes of that hash string with the wallet's
        // public key.
        String hash = NodeCrypto.txHash("101000000000", data, PUBLIC, json.get("nonce").getAsString(), Seed.NATIVE, Seed.NATIVE);
        assertTrue(NodeCrypto.verify(PUBLIC, hash.getBytes(StandardCharsets.UTF_8), json.get("sign").getAsString()));

        // Without token info the builder returns null instead of a request.
        assertNull(TransactionHelper.buildTransactionRequest(app, null, new ContractRequestData("mint", params), BigDecimal.ONE));
    }
}
