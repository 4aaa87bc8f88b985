/*
 * Robolectric tests of the smart-staking screens against the inherited local node, which seed()
 * fills with one wallet, three staking contracts and two delegations. Each test stores the wallet,
 * starts on home and picks staking from the bottom bar, then walks tabs, list rows and detail
 * screens. The helpers wait for asynchronous loads before they read views. Flows that send a
 * transaction enter an amount, tap next until the fees have loaded, confirm and land on the
 * history. Balances are then checked on the node itself, through its balance call and the detailed
 * balance endpoint. The undelegate helper posts a signed transaction straight to the node, so a
 * test can start with a pending undelegation without using the UI.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.token.smartstaking.SmartStakingFragment;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.Prefs;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class SmartStakingTest extends AppTestBase {
    /**
     * The wallet secret is the SHA-256 hex of a fixed phrase, so every run uses the same wallet,
     * and PUBLIC is its public key.
     */
    static final String SECRET = NodeCrypto.sha256Hex("staking test wallet");
    static final String PUBLIC = NodeCrypto.publicKey(SECRET);
    /**
     * One BIT is 10^10 raw units; the node works in raw amounts, so 1000 BIT is 10^13 raw.
     */
    static final BigInteger BIT = BigInteger.TEN.pow(10);

    /**
     * 1000 BIT available; Alpha (pos1, fee 10 %) and Beta (pos2) active, Gamma (pos3) inactive; the
     * wallet delegates 300 BIT to Alpha (reward 5 BIT) and 100 to Beta; every staking contract costs
     * 1 BIT (the transaction fee is 0.1 BIT) and a delegation takes at least 10 BIT.
     */
    @Override
    protected Seed seed() {
        Seed seed = Seed.defaults().balance(PUBLIC, Seed.NATIVE, BIT.multiply(BigInteger.valueOf(1000)));
        // The last argument is the active flag, 1 for Alpha and Beta and 0 for Gamma, which puts
        // them on the active and inactive tabs.
        seed.posContracts.add(pos("pos1", "Alpha pool", 1000, 1));
        seed.posContracts.add(pos("pos2", "Beta pool", 500, 1));
        seed.posContracts.add(pos("pos3", "Gamma pool", 200, 0));
        seed.delegations.add(delegation("pos1", 300, 5));
        seed.delegations.add(delegation("pos2", 100, 0));
        for (String contract : new String[] {"delegate", "undelegate", "transfer", "pos_reward"}) {
            seed.contractPrices.put(contract, BIT);
        }
        Seed.Token bit = new Seed.Token();
        bit.hash = Seed.NATIVE;
        bit.minStake = BIT.multiply(BigInteger.TEN);
        seed.tokens.add(bit);
        return seed;
    }

    /**
     * The fee is the node's raw figure, which the provider screen shows as a percent: 1000 shows
     * as 10.
     */
    private static Seed.Pos pos(String id, String name, int fee, int active) {
        Seed.Pos pos = new Seed.Pos();
        pos.posId = id;
        pos.name = name;
        pos.fee = fee;
        pos.active = active;
        return pos;
    }

    /**
     * Amount and reward are given in whole BIT and scaled to raw here; the delegator is always the
     * test wallet.
     */
    private static Seed.Delegation delegation(String posId, long amount, long reward) {
        Seed.Delegation d = new Seed.Delegation();
        d.delegator = PUBLIC;
        d.posId = posId;
        d.amount = BIT.multiply(BigInteger.valueOf(amount));
        d.reward = BIT.multiply(BigInteger.valueOf(reward));
        return d;
    }

    /** The wallet stored, the app started on home, and the bottom bar's staking item chosen. */
    MainActivity openStaking() throws Exception {
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        // Written before launch so the app finds the flag already set when it starts.
        Prefs.getPreferences().edit().putBoolean("referral_showed_key", true).apply();
        MainActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.smartStakingFragment);
        idle();
        assertEquals(R.id.smartStakingFragment, destination(activity));
        // The staking screen hides the bottom bar.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavView).getVisibility());
        return activity;
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The list of the staking pager's page (0 active, 1 inactive, 2 my validators), once it shows rows. */
    static RecyclerView page(MainActivity activity, int index, int rows) throws Exception {
        SmartStakingFragment staking = (SmartStakingFragment) current(activity);
        ((ViewGroup) staking.getView().findViewById(R.id.tabsContainer)).getChildAt(index).performClick();
        idle();
        // Page fragments are found by the tag the fragment pager adapter gives them:
        // android:switcher:, the pager id, a colon, then the position.
        Fragment shown = staking.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
        RecyclerView list = shown.getView().findViewById(R.id.recyclerView);
        // Rows load asynchronously, so this waits until the list's child count reaches rows.
        await(rows, list::getChildCount);
        return list;
    }

    /** Taps the row whose name (a providerName or validatorName) is this one, once it shows. */
    static void open(RecyclerView list, String name) throws InterruptedException {
        // The row is looked up again after the wait instead of keeping the one the check found.
        await(true, () -> row(list, name) != null);
        row(list, name).performClick();
        idle();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Provider rows carry providerName and validator rows carry validatorName; whichever
            // the row has is compared.
            View name1 = list.getChildAt(i).findViewById(R.id.providerName);
            View name2 = list.getChildAt(i).findViewById(R.id.validatorName);
            if (name.equals(((TextView) (name1 != null ? name1 : name2)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** The node's detailed balance of the wallet (raw amounts). */
    JsonObject detailed() throws Exception {
        // Asks the node directly over OkHttp, outside the app, so the figures are the node's own.
        Request request = new Request.Builder().url("http://127.0.0.1:" + node.httpPort() + "/api/v1/balance_detailed?id=" + PUBLIC).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Undelegates amount (raw) from posId by a signed transaction of the wallet, posted to the node. */
    void undelegate(String posId, BigInteger amount) throws Exception {
        // The data nests records built by record(): an outer record wraps a second one, which
        // holds the key pos_id with posId and the key amount with the raw amount in decimal.
        String data = record("0400", record("0f00", record("0d00", "pos_id") + record("0700", posId)
                + record("0d00", "amount") + record("0900", amount.toString())));
        // paid is 1 BIT plus a tenth of 1 BIT, 1.1 BIT raw, the same 1.1 the app's flows are
        // charged for one staking action.
        String paid = BIT.add(BIT.divide(BigInteger.TEN)).toString();
        // The hash takes the same amount, data, sender, nonce and token values the body carries;
        // the signature is over the UTF-8 bytes of the hash string.
        String hash = NodeCrypto.txHash(paid, data, PUBLIC, "7", Seed.NATIVE, Seed.NATIVE);
        // The node takes a JSON array of transactions; this one holds a single transaction.
        String body = new Gson().toJson(List.of(Map.of("amount", paid, "from", PUBLIC, "nonce", 7, "to", Seed.NATIVE, "data", data,
                "ticker", Seed.NATIVE, "sign", NodeCrypto.sign(SECRET, hash.getBytes(StandardCharsets.UTF_8)))));
        Request request = new Request.Builder().url("http://127.0.0.1:" + node.httpPort() + "/api/v1/tx")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // If the node refuses, its response body becomes the assertion message.
            assertEquals(response.body().string(), 200, response.code());
        }
    }

    private static String record(String code, String value) {
        // Each record is a four-hex-digit length, a four-character code and the value, and the
        // length counts all three: record("0d00", "amount") gives 000e0d00amount, since 6 + 8 = 14
        // is e in hex.
        return String.format("%04x", value.length() + 8) + code + value;
    }

    @Test
    public void theTabsListTheNodesProvidersAndMyValidators() throws Exception {
        MainActivity activity = openStaking();
        View view = current(activity).getView();
        ViewGroup tabs = view.findViewById(R.id.tabsContainer);
        // The counts follow the seed: two delegations, two active contracts and one inactive.
        await("My validators (2)", () -> ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals("Active (2)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Inactive (1)", ((TextView) tabs.getChildAt(1)).getText().toString());

        RecyclerView active = page(activity, 0, 2);
        assertEquals("Alpha pool", text(active.getChildAt(0), R.id.providerName));
        // The providers list shows each contract's stake; Alpha's 300 BIT is the wallet's
        // delegation.
        assertEquals("300 BIT", text(active.getChildAt(0), R.id.providerStake));
        assertEquals("Beta pool", text(active.getChildAt(1), R.id.providerName));
        assertEquals("Gamma pool", text(page(activity, 1, 1).getChildAt(0), R.id.providerName));
        RecyclerView mine = page(activity, 2, 2);
        assertEquals("Alpha pool", text(mine.getChildAt(0), R.id.validatorName));
        assertEquals("300 BIT", text(mine.getChildAt(0), R.id.validatorDelegated));
        assertEquals("Beta pool", text(mine.getChildAt(1), R.id.validatorName));
    }

    @Test
    public void aProviderOpensItsDetailWithTheNodesFigures() throws Exception {
        MainActivity activity = openStaking();
        open(page(activity, 0, 2), "Alpha pool");
        assertEquals(R.id.providerDetailFragment, destination(activity));
        View view = current(activity).getView();
        assertEquals("Provider", text(view, R.id.titleText));
        assertEquals("Alpha pool", text(view, R.id.title));
        assertEquals("300", text(view, R.id.totalStakeText));
        assertEquals("BIT", text(view, R.id.totalStakeTicker));
        // Stake power 75 is Alpha's 300 of the 400 BIT delegated over both pools.
        assertEquals(view.getContext().getString(R.string.percent_s_value, "75"), text(view, R.id.stakePowerValue));
        assertEquals(view.getContext().getString(R.string.percent_s_value, "0"), text(view, R.id.currentRewardValue));
        // The raw fee 1000 shows as 10.
        assertEquals(view.getContext().getString(R.string.percent_s_value, "10"), text(view, R.id.providerFeeValue));
        assertEquals("Delegate", text(view, R.id.delegateActionButton));
    }

    @Test
    public void aValidatorOpensItsDetailWithTheNodesFigures() throws Exception {
        MainActivity activity = openStaking();
        open(page(activity, 2, 2), "Alpha pool");
        assertEquals(R.id.validatorDetailFragment, destination(activity));
        View view = current(activity).getView();
        assertEquals("Alpha pool", text(view, R.id.title));
        assertEquals("300", text(view, R.id.delegatedValue));
        assertEquals("5", text(view, R.id.rewardValue));
        assertEquals("0", text(view, R.id.transitValue));
        assertEquals("0", text(view, R.id.undelegatedValue));
        // The available amount is awaited; it is the whole 1000 BIT balance.
        await("Available to delegate: 1000 BIT", () -> text(view, R.id.availableAmount));
    }

    @Test
    public void transferToWalletIsEnabledOnlyForAPendingUndelegationOfThatContract() throws Exception {
        MainActivity activity = openStaking();
        open(page(activity, 2, 2), "Alpha pool");
        View alpha = current(activity).getView();
        // A disabled transfer button is drawn at alpha 0.3.
        await(0.3f, () -> alpha.findViewById(R.id.transferToWalletButton).getAlpha());
        assertFalse(alpha.findViewById(R.id.transferToWalletButton).isEnabled());

        // A pending undelegation of 100 BIT from pos1 is made on the node; the detail is left and
        // reopened so that it reads the new state.
        undelegate("pos1", BIT.multiply(BigInteger.valueOf(100)));
        activity.onBackPressed();
        idle();
        open(page(activity, 2, 2), "Alpha pool");
        View again = current(activity).getView();
        await(true, () -> again.findViewById(R.id.transferToWalletButton).isEnabled());
        assertEquals(1f, again.findViewById(R.id.transferToWalletButton).getAlpha(), 0f);

        activity.onBackPressed();
        idle();
        // Beta has no pending undelegation, so its button stays disabled: the button depends on
        // the contract, not on the wallet as a whole.
        open(page(activity, 2, 2), "Beta pool");
        View beta = current(activity).getView();
        await(0.3f, () -> beta.findViewById(R.id.transferToWalletButton).getAlpha());
        assertFalse(beta.findViewById(R.id.transferToWalletButton).isEnabled());
    }

    /** The node's figure (raw) as BIT. */
    static BigInteger raw(String bit) {
        // raw("948.9") is 948.9 × 10^10 = 9489000000000; toBigIntegerExact throws if the figure
        // has more decimals than a raw unit holds.
        return new BigDecimal(bit).multiply(new BigDecimal(BIT)).toBigIntegerExact();
    }

    /** The history (the send issue's transfer screen) as a blank page while its class is not in the build. */
    static void historyStandIn(MainActivity activity) {
        try {
            // If the class lookup throws, the graph's transactions destination is pointed at a
            // plain Fragment, so confirm can still navigate there and read its arguments.
            Class.forName("com.drarotix.app.vvm.transfer.TransferFragment");
        } catch (ClassNotFoundException e) {
            ((FragmentNavigator.Destination) navController(activity).getGraph().findNode(R.id.transactionsFragment))
                    .setClassName(Fragment.class.getName());
        }
    }

    /** Taps next (confirm) on the current screen; the transaction lands on the history's tab 2. */
    static void confirm(MainActivity activity) throws Exception {
        historyStandIn(activity);
        current(activity).getView().findViewById(R.id.nextButton).performClick();
        // Sending is asynchronous; the wait ends when navigation reaches the history.
        await(R.id.transactionsFragment, () -> destination(activity));
        // The history entry on the back stack must have been opened with tabId 2.
        assertEquals(2, navController(activity).getBackStackEntry(R.id.transactionsFragment).getArguments().getInt("tabId"));
    }

    /** On an amount screen: enters the amount and taps next, again while the fees are loading. */
    static void enter(View view, String amount) throws Exception {
        // At most 100 tries; while the error text starts with Wait, each try advances the main
        // looper 20 ms and sleeps 50 ms of real time, so background fee loading can finish.
        for (int i = 0; i < 100; i++) {
            ((EditText) view.findViewById(R.id.amountEditText)).setText(amount);
            view.findViewById(R.id.nextButton).performClick();
            idle();
            // Any other error text, or none, ends the loop; the caller checks which one it got.
            if (!text(view, R.id.inputErrorText).startsWith("Wait")) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
    }

    /** Taps a button of the current screen once it is enabled. */
    static void tap(MainActivity activity, int id) throws Exception {
        View button = current(activity).getView().findViewById(id);
        await(true, button::isEnabled);
        button.performClick();
        idle();
    }

    @Test
    public void delegatingFromTheProviderPageMovesTheAmountFromTheWallet() throws Exception {
        MainActivity activity = openStaking();
        open(page(activity, 0, 2), "Beta pool");
        tap(activity, R.id.delegateActionButton);
        assertEquals(R.id.delegationAmountFragment, destination(activity));
        View view = current(activity).getView();
        assertEquals("Delegate", text(view, R.id.titleText));
        enter(view, "50");
        assertEquals("50", text(view, R.id.amountValueText));
        assertEquals("0.1", text(view, R.id.transactionFeeValueText));
        assertEquals("1", text(view, R.id.contractFeeValueText));
        // Total is 50 + 0.1 transaction fee + 1 contract fee = 51.1.
        assertEquals("51.1", text(view, R.id.totalAmountValueText));
        confirm(activity);
        // 1000 − 51.1 = 948.9 is left, and delegated rises from 300 + 100 to 450.
        assertEquals(raw("948.9"), node.balance(PUBLIC, Seed.NATIVE));
        assertEquals(raw("450"), detailed().get("delegated").getAsBigInteger());
    }

    @Test
    public void undelegatingMovesTheAmountToAPendingUndelegation() throws Exception {
        MainActivity activity = openStaking();
        open(page(activity, 2, 2), "Alpha pool");
        tap(activity, R.id.undelegateButton);
        assertEquals(R.id.undelegationAmountFragment, destination(activity));
        enter(current(activity).getView(), "100");
        confirm(activity);
        // Undelegating costs only the fees, 1000 − 1.1 = 998.9; delegated drops from 400 to 300,
        // and 100 becomes pending.
        assertEquals(raw("998.9"), node.balance(PUBLIC, Seed.NATIVE));
        assertEquals(raw("300"), detailed().get("delegated").getAsBigInteger());
        assertEquals(raw("100"), detailed().get("undelegated").getAsBigInteger());
    }

    @Test
    public void transferringBackMovesThePendingUndelegationToTheWallet() throws Exception {
        // The pending 100 is made before the app starts and costs 1.1 BIT.
        undelegate("pos1", raw("100"));
        MainActivity activity = openStaking();
        open(page(activity, 2, 2), "Alpha pool");
        tap(activity, R.id.transferToWalletButton);
        assertEquals(R.id.transferBackAmountFragment, destination(activity));
        enter(current(activity).getView(), "100");
        confirm(activity);
        // 998.9 after the setup, plus the 100 returned, minus 1.1 in fees, gives 1097.8; nothing
        // stays pending.
        assertEquals(raw("1097.8"), node.balance(PUBLIC, Seed.NATIVE));
        assertEquals(BigInteger.ZERO, detailed().get("undelegated").getAsBigInteger());
    }

    @Test
    public void claimingMovesTheRewardToTheWallet() throws Exception {
        MainActivity activity = openStaking();
        open(page(activity, 2, 2), "Alpha pool");
        tap(activity, R.id.claimButton);
        assertEquals(R.id.confirmClaimRewardFragment, destination(activity));
        View view = current(activity).getView();
        // Fees load asynchronously; 1.1 is the 0.1 transaction fee plus the 1 BIT claim price.
        await("1.1", () -> text(view, R.id.totalFeeValueText));
        assertEquals("5", text(view, R.id.rewardValueText));
        assertEquals("0.1", text(view, R.id.transactionFeeValueText));
        assertEquals("1", text(view, R.id.claimFeeValueText));
        assertEquals("Alpha pool", text(view, R.id.addressNameText));
        confirm(activity);
        // 1000 + 5 reward − 1.1 fees = 1003.9, and the reward is then 0.
        assertEquals(raw("1003.9"), node.balance(PUBLIC, Seed.NATIVE));
        assertEquals(BigInteger.ZERO, detailed().get("reward").getAsBigInteger());
    }

    @Test
    public void aRefusedClaimShowsTheNodesReply() throws Exception {
        MainActivity activity = openStaking();
        // Beta's reward is 0, so the node refuses the claim.
        open(page(activity, 2, 2), "Beta pool");
        tap(activity, R.id.claimButton);
        View view = current(activity).getView();
        await("1.1", () -> text(view, R.id.totalFeeValueText));
        view.findViewById(R.id.nextButton).performClick();
        // The node's reply is shown on the confirm screen, which stays open, and the balance is
        // untouched at 1000.
        await(true, () -> text(view, R.id.nodeResponseTextView).contains("no reward to claim"));
        assertEquals(R.id.confirmClaimRewardFragment, destination(activity));
        assertEquals(raw("1000"), node.balance(PUBLIC, Seed.NATIVE));
    }

    @Test
    public void eachAmountScreenRefusesABadAmount() throws Exception {
        // The setup leaves 998.9 BIT in the wallet and 100 BIT pending from Alpha.
        undelegate("pos1", raw("100"));
        MainActivity activity = openStaking();
        open(page(activity, 0, 2), "Alpha pool");
        tap(activity, R.id.delegateActionButton);
        View delegate = current(activity).getView();
        enter(delegate, "0");
        assertEquals("Enter an amount above zero", text(delegate, R.id.inputErrorText));
        enter(delegate, "5");
        assertEquals("The least amount is 10 BIT", text(delegate, R.id.inputErrorText));
        enter(delegate, "1000");
        // The most is the whole balance, 998.9.
        assertEquals("The most is 998.9 BIT", text(delegate, R.id.inputErrorText));
        enter(delegate, "998");
        // 998 is within the maximum, but 998 + 1.1 in fees = 999.1 is more than 998.9.
        assertEquals("Not enough BIT for this amount and its fees", text(delegate, R.id.inputErrorText));
        // confirmLayout stays hidden while the amount is refused.
        assertEquals(View.GONE, delegate.findViewById(R.id.confirmLayout).getVisibility());

        // Two backs leave the amount screen and the provider detail and return to the staking
        // tabs.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        open(page(activity, 2, 2), "Alpha pool");
        tap(activity, R.id.undelegateButton);
        View undelegate = current(activity).getView();
        // Alpha's delegation is 300 − 100 pending = 200, the most that can be undelegated.
        enter(undelegate, "201");
        assertEquals("The most is 200 BIT", text(undelegate, R.id.inputErrorText));

        // One back returns to Alpha's validator detail, whose transfer button the pending
        // undelegation enables.
        activity.onBackPressed();
        idle();
        tap(activity, R.id.transferToWalletButton);
        View back = current(activity).getView();
        enter(back, "50");
        // The least amount for a transfer back equals the pending 100.
        assertEquals("The least amount is 100 BIT", text(back, R.id.inputErrorText));
        // None of the refused amounts was sent, so the balance is still 998.9.
        assertEquals(raw("998.9"), node.balance(PUBLIC, Seed.NATIVE));
    }
}
