/*
 * Exercises the mint and burn screens against a node seeded with 100 BIT and two tokens owned by
 * the wallet: reissuable TKN with 50 and non-reissuable NRT with 10. Each test saves the secret,
 * launches the app and opens manage-my-tokens. It picks a token through the chooser or from the
 * management_token pref, then submits through the input, confirm and response screens. Amounts are
 * whole tokens multiplied by E10, and the node's balances and total supply are read back to show
 * what changed or, for refused operations, that nothing did.
 */
package com.drarotix.app;

import static com.drarotix.app.TokenIssueTest.click;
import static com.drarotix.app.TokenIssueTest.current;
import static com.drarotix.app.TokenIssueTest.text;
import static com.drarotix.app.TokenIssueTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;

import unnamed.Prefs;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class TokenMintBurnTest extends AppTestBase {
    static final String SECRET = NodeCrypto.sha256Hex("token mint burn test wallet");
    static final String PUBLIC = NodeCrypto.publicKey(SECRET);
    /**
     * A 64-character hex hash; this one and NRT serve as both the seeded balance keys and the
     * seeded token hashes.
     */
    static final String TKN = "cd".repeat(32);
    static final String NRT = "ef".repeat(32);
    static final BigInteger START = new BigInteger("1000000000000"); // 100 BIT
    /**
     * Base units per whole token: tokens(50) is 500000000000, and START, 10^12, is 100 BIT.
     */
    static final BigInteger E10 = BigInteger.TEN.pow(10);

    /** 100 BIT, 50 of its reissuable TKN and 10 of its non-reissuable NRT; mint costs 1 BIT, burn 0.5. */
    @Override
    protected Seed seed() {
        Seed seed = Seed.defaults().balance(PUBLIC, Seed.NATIVE, START)
                .balance(PUBLIC, TKN, E10.multiply(BigInteger.valueOf(50)))
                .balance(PUBLIC, NRT, E10.multiply(BigInteger.TEN));
        seed.tokens.add(token(TKN, "TKN", 1));
        seed.tokens.add(token(NRT, "NRT", 0));
        seed.contractPrices.put("mint", E10);
        seed.contractPrices.put("burn", E10.divide(BigInteger.TWO));
        return seed;
    }

    /**
     * Builds a seeded token record owned by the wallet; with reissuable 1 the mint goes through,
     * while 0 makes the node answer "token is not reissuable".
     */
    private static Seed.Token token(String hash, String ticker, int reissuable) {
        Seed.Token t = new Seed.Token();
        t.hash = hash;
        t.ticker = ticker;
        t.owner = PUBLIC;
        t.reissuable = reissuable;
        return t;
    }

    private static BigInteger tokens(long n) {
        return E10.multiply(BigInteger.valueOf(n));
    }

    /** The wallet, the app, the token menu (a bottom-bar item), then manage-my-tokens. */
    private MainActivity openMintBurn() {
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        MainActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.tokenManagementFragment);
        idle();
        click(current(activity).getView(), R.id.manageMyTokens);
        assertEquals(R.id.tokenMintBurnFragment, destination(activity));
        return activity;
    }

    /** Operation and amount on the input screen, then next and confirm; returns the response screen. */
    private static View submit(MainActivity activity, int operation, String amount) throws InterruptedException {
        View input = current(activity).getView();
        click(input, operation);
        type(input, R.id.amountEditText, amount);
        click(input, R.id.nextButton);
        assertEquals(R.id.tokenMintBurnConfirmFragment, destination(activity));
        click(current(activity).getView(), R.id.confirmButton);
        await(R.id.transactionResponseFragment, () -> destination(activity));
        return current(activity).getView();
    }

    @Test
    public void mintRaisesAndBurnLowersTheOwnersBalanceAndTheSupply() throws Exception {
        MainActivity activity = openMintBurn();
        View input = current(activity).getView();
        assertEquals("Choose a token", text(input, R.id.tokenBalanceTickerLabel));
        click(input, R.id.tokenLayout);
        assertEquals(R.id.tokenMintBurnChooserFragment, destination(activity));
        RecyclerView list = current(activity).getView().findViewById(R.id.recyclerView);
        await(2, () -> list.getChildCount()); // TKN and NRT; the native token is left out
        assertEquals("TKN", text(list.getChildAt(0), R.id.balanceTicker));
        assertEquals("50", text(list.getChildAt(0), R.id.balanceAmount));
        // Choosing a row returns to the input screen and stores the token's hash under
        // management_token.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(R.id.tokenMintBurnFragment, destination(activity));
        View chosen = current(activity).getView();
        await("TKN", () -> text(chosen, R.id.tokenBalanceTickerLabel));
        await("50", () -> text(chosen, R.id.tokenBalanceText));
        assertEquals(TKN, Prefs.getString("management_token", ""));

        View input2 = current(activity).getView();
        click(input2, R.id.mintOperation);
        type(input2, R.id.amountEditText, "5");
        click(input2, R.id.nextButton);
        View confirm = current(activity).getView();
        assertEquals("mint", text(confirm, R.id.titleText));
        assertEquals("TKN", text(confirm, R.id.tokenTickerValueText));
        // The typed amount appears in the confirm view whose id is transactionTokenTypeText.
        assertEquals("5", text(confirm, R.id.transactionTokenTypeText));
        click(confirm, R.id.confirmButton);
        await(R.id.transactionResponseFragment, () -> destination(activity));
        View response = current(activity).getView();
        assertEquals("mint", text(response, R.id.tokenOperationValueText));
        // Status 3 comes with the applied message here; the refused operations in the next test
        // show 2.
        assertEquals("3", text(response, R.id.statusValueText));
        assertEquals("applied", text(response, R.id.errorValueText));
        assertTrue(text(response, R.id.hashValueText).matches("[0-9a-f]{64}"));
        // 50 held plus 5 minted gives 55, and the total supply moves with the balance.
        assertEquals(tokens(55), node.balance(PUBLIC, TKN));
        assertEquals(tokens(55), node.token("TKN").get("total_supply"));
        // mint price 1 + native fee 0.1
        assertEquals(START.subtract(tokens(11).divide(BigInteger.TEN)), node.balance(PUBLIC, Seed.NATIVE));

        click(response, R.id.bigBackButton);
        assertEquals(R.id.tokenMintBurnFragment, destination(activity));
        // submit runs input, confirm and response in one call: 55 minus the 20 burnt leaves 35.
        response = submit(activity, R.id.burnOperation, "20");
        assertEquals("burn", text(response, R.id.tokenOperationValueText));
        assertEquals("3", text(response, R.id.statusValueText));
        assertEquals(tokens(35), node.balance(PUBLIC, TKN));
        assertEquals(tokens(35), node.token("TKN").get("total_supply"));
        // and burn price 0.5 + native fee 0.1
        assertEquals(START.subtract(tokens(17).divide(BigInteger.TEN)), node.balance(PUBLIC, Seed.NATIVE));

        // The small back button also returns to the input screen, and system back from there leads
        // to token management.
        click(response, R.id.backButton);
        assertEquals(R.id.tokenMintBurnFragment, destination(activity));
        activity.onBackPressed();
        idle();
        assertEquals(R.id.tokenManagementFragment, destination(activity));
    }

    @Test
    public void refusedOperationsShowTheNodesMessageAndChangeNothing() throws Exception {
        // Set before launch, so the input screen opens with NRT already chosen and the chooser is
        // skipped.
        Prefs.putString("management_token", NRT);
        MainActivity activity = openMintBurn();
        View input = current(activity).getView();
        await("NRT", () -> text(input, R.id.tokenBalanceTickerLabel));
        // no amount, or zero: the input screen stays
        click(input, R.id.nextButton);
        type(input, R.id.amountEditText, "0");
        click(input, R.id.nextButton);
        assertEquals(R.id.tokenMintBurnFragment, destination(activity));

        View response = submit(activity, R.id.mintOperation, "1");
        assertEquals("token is not reissuable", text(response, R.id.errorValueText));
        assertEquals("2", text(response, R.id.statusValueText));

        click(response, R.id.bigBackButton);
        // 11 is one more than the 10 NRT held.
        response = submit(activity, R.id.burnOperation, "11");
        assertEquals("insufficient balance to burn", text(response, R.id.errorValueText));
        assertEquals(tokens(10), node.balance(PUBLIC, NRT));
        assertEquals(tokens(10), node.token("NRT").get("total_supply"));
        // Neither refused operation was charged a price or fee in BIT.
        assertEquals(START, node.balance(PUBLIC, Seed.NATIVE));
    }
}
