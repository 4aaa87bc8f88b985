/*
 * Runs the transfer screen end to end against the seeded node. The send page takes and validates a
 * recipient and an amount, and the confirm screen shows the fee and the total. Confirming posts a
 * transaction, whose effect is read back as node balances and history rows. Node amounts are in
 * units of which 10^10 make one coin, so 100 BIT is 1000000000000. Helpers find pages as child
 * fragments of the current destination and wait on text or counts, since balances and token info
 * load in the background. The last test checks that the hash the app builds and signs is what the
 * node verifies.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.Transaction;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import kotlin.jvm.internal.Reflection;
import unnamed.AppUtils;
import unnamed.SendFragment;
import unnamed.TokenStore;
import unnamed.TransactionFeed;
import unnamed.TransactionSigner;
import unnamed.TransactionViewModel;
import unnamed.TransactionsFragment;
import unnamed.TransactionsViewModel;

@RunWith(RobolectricTestRunner.class)
public class SendTest extends AppTestBase {
    static final String SECRET = NodeCrypto.sha256Hex("send test wallet");
    static final String PUBLIC = NodeCrypto.publicKey(SECRET);
    static final String TO = NodeCrypto.publicKey(NodeCrypto.sha256Hex("send test receiver"));
    static final String OWNER = NodeCrypto.publicKey(NodeCrypto.sha256Hex("send test token owner"));
    /**
     * A 64-hex-digit token id under which the ABC token and its balance are seeded.
     */
    static final String TOKEN = "cd".repeat(32);

    /** 100 BIT (flat fee 0.1) and 50 ABC, whose fee is 0.25 % of the amount, at least 0.01 ABC. */
    @Override
    protected Seed seed() {
        Seed seed = Seed.defaults().balance(PUBLIC, Seed.NATIVE, new BigInteger("1000000000000"))
                .balance(PUBLIC, TOKEN, new BigInteger("500000000000"));
        Seed.Token token = new Seed.Token();
        token.hash = TOKEN;
        token.ticker = "ABC";
        token.owner = OWNER;
        // Per the Javadoc, fee type 1 is a percent fee: feeValue 25 is 0.25 %, and feeMin
        // 100000000 units is 0.01 ABC.
        token.feeType = 1;
        token.feeValue = BigInteger.valueOf(25);
        token.feeMin = new BigInteger("100000000");
        seed.tokens.add(token);
        return seed;
    }

    private MainActivity openTransfer(String secret) throws Exception {
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), secret);
        MainActivity activity = launch();
        navController(activity).navigate(R.id.transferFragment);
        idle();
        return activity;
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Searches the children of the current destination, where the transfer screen keeps its
        // pages; the test fails if no fragment of the type is attached.
        for (Fragment f : current(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static View sendPage(MainActivity activity) {
        return page(activity, SendFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** Waits for the send page to show the token and its balance, and for its loads to settle. */
    private static void awaitToken(MainActivity activity, String ticker, String balance) throws InterruptedException {
        await(ticker, () -> text(sendPage(activity), R.id.tokenBalanceTickerLabel));
        await(balance, () -> text(sendPage(activity), R.id.tokenBalanceText));
        // After the texts match, six rounds of 20 ms of looper time and 50 ms of real sleep, about
        // 0.3 s in all, let late background loads land before the test types into the page.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
    }

    private static void fillAndSend(MainActivity activity, String to, String amount) {
        View page = sendPage(activity);
        ((EditText) page.findViewById(R.id.toEditText)).setText(to);
        ((EditText) page.findViewById(R.id.amountEditText)).setText(amount);
        page.findViewById(R.id.sendButton).performClick();
        idle();
    }

    /** The confirm screen, once it shows the token's fee. */
    private static View confirmScreen(MainActivity activity) throws InterruptedException {
        assertEquals(R.id.sendConfirmFragment, destination(activity));
        View view = current(activity).getView();
        // rootLayout turning VISIBLE is the readiness signal; the fee and total fields are read
        // only after it.
        await(View.VISIBLE, () -> view.findViewById(R.id.rootLayout).getVisibility());
        return view;
    }

    private static RecyclerView history(MainActivity activity) throws InterruptedException {
        await(R.id.transactionsFragment, () -> destination(activity));
        RecyclerView list = page(activity, TransactionsFragment.class).getView().findViewById(R.id.rvTransactions);
        // Waits first for the adapter to hold one row, then for the list to lay out a child view,
        // since the tests read row views.
        await(1, () -> list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        await(1, list::getChildCount);
        return list;
    }

    @Test
    public void theTransferScreenShowsTheBalanceAndItsPagesAndItsMenuOpensSettings() throws Exception {
        MainActivity activity = openTransfer(SECRET);
        View view = current(activity).getView();
        // The header shows all ten decimals: 1000000000000 units read as 100.0000000000.
        await("100.0000000000", () -> text(view, R.id.balanceAmountText));
        assertEquals("BIT", text(view, R.id.amountTickerText));
        ViewGroup tabs = view.findViewById(R.id.tabsContainer);
        assertEquals("Send", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Receive", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("History", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, ((ViewPager) view.findViewById(R.id.viewPager)).getCurrentItem());
        TransactionsViewModel history = TransactionsFragment.viewModelOf(page(activity, TransactionsFragment.class));
        view.findViewById(R.id.menuButton).performClick();
        idle();
        assertEquals(R.id.settingsFragment, destination(activity));
        // Leaving for settings destroys the history page's view, and its observers on the view
        // model's tickers must go with it.
        assertFalse(history.tickers.hasObservers()); // the history page's view is gone
    }

    @Test
    public void aSendOfBitMovesTheFundsOnTheNodeAndListsItInHistory() throws Exception {
        MainActivity activity = openTransfer(SECRET);
        awaitToken(activity, "BIT", "100");
        fillAndSend(activity, TO, "1.5");

        View confirm = confirmScreen(activity);
        assertEquals("1.5", text(confirm, R.id.amountValueText));
        assertEquals(TO, text(confirm, R.id.addressValueText));
        assertEquals("0.1", text(confirm, R.id.transactionFeeValueText));
        // Flat fee in BIT: 1.5 + 0.1 = 1.6.
        assertEquals("1.6", text(confirm, R.id.totalAmountValueText));
        assertEquals("BIT", text(confirm, R.id.totalAmountTicker));
        confirm.findViewById(R.id.nextButton).performClick();

        RecyclerView list = history(activity);
        // 100 - 1.6 = 98.4 BIT is left, 984000000000 units; the receiver gains only the amount,
        // 1.5 BIT or 15000000000 units.
        assertEquals(new BigInteger("984000000000"), node.balance(PUBLIC, Seed.NATIVE));
        assertEquals(new BigInteger("15000000000"), node.balance(TO, Seed.NATIVE));
        View row = list.getChildAt(0);
        // The history row shows the total including the fee as the amount leaving the wallet.
        assertEquals("-1.6", text(row, R.id.txAmount));
        assertEquals("BIT", text(row, R.id.txTicker));
        assertEquals(TO, text(row, R.id.txAddress));
        assertEquals("confirmed", text(row, R.id.txStatus));

        // a second send keeps the first among the pending transactions
        navController(activity).navigate(R.id.transferFragment);
        idle();
        awaitToken(activity, "BIT", "98.4");
        fillAndSend(activity, TO, "1");
        confirmScreen(activity).findViewById(R.id.nextButton).performClick();
        await(R.id.transactionsFragment, () -> destination(activity));
        // The TransactionFeed held by Koin must now list both sends.
        assertEquals(2, KoinJavaComponent.<TransactionFeed>get(TransactionFeed.class).getValue().size());
    }

    @Test
    public void aSecondTokenChosenInTheChooserIsSentWithItsPercentFee() throws Exception {
        MainActivity activity = openTransfer(SECRET);
        awaitToken(activity, "BIT", "100");
        sendPage(activity).findViewById(R.id.dropdownArrowView).performClick();
        idle();
        assertEquals(R.id.tokenChooserFragment, destination(activity));
        RecyclerView tokens = current(activity).getView().findViewById(R.id.recyclerView);
        await(2, tokens::getChildCount);
        // Nothing here fixes the chooser's order, so the ABC row is picked by its ticker.
        View abc = text(tokens.getChildAt(0), R.id.balanceTicker).equals("ABC") ? tokens.getChildAt(0) : tokens.getChildAt(1);
        assertEquals("50", text(abc, R.id.balanceAmount));
        abc.performClick();
        idle();
        assertEquals(R.id.transferFragment, destination(activity));
        awaitToken(activity, "ABC", "50");
        fillAndSend(activity, TO, "10");

        View confirm = confirmScreen(activity);
        // 10 ABC * 0.25 % = 0.025, above the 0.01 minimum and charged in ABC, so the total is
        // 10.025.
        assertEquals("0.025", text(confirm, R.id.transactionFeeValueText));
        assertEquals("10.025", text(confirm, R.id.totalAmountValueText));
        assertEquals("ABC", text(confirm, R.id.transactionFeeTicker));
        confirm.findViewById(R.id.nextButton).performClick();

        RecyclerView list = history(activity);
        // 50 - 10.025 = 39.975 ABC is left; the receiver gets 10 and the owner the 0.025 fee
        // (250000000 units), while the BIT balance is untouched.
        assertEquals(new BigInteger("399750000000"), node.balance(PUBLIC, TOKEN));
        assertEquals(new BigInteger("100000000000"), node.balance(TO, TOKEN));
        assertEquals(new BigInteger("250000000"), node.balance(OWNER, TOKEN));
        assertEquals(new BigInteger("1000000000000"), node.balance(PUBLIC, Seed.NATIVE));
        assertEquals("-10.025", text(list.getChildAt(0), R.id.txAmount));
        assertEquals("ABC", text(list.getChildAt(0), R.id.txTicker));
    }

    @Test
    public void theSendPageRefusesABadAddressAZeroAmountAndOneAboveTheBalance() throws Exception {
        MainActivity activity = openTransfer(SECRET);
        awaitToken(activity, "BIT", "100");
        long height = node.height();

        // An address the page's format check rejects, so no confirm screen opens.
        fillAndSend(activity, "04" + "ab".repeat(32), "1");
        View error = sendPage(activity).findViewById(R.id.toInputErrorText);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Wrong address format", ((TextView) error).getText().toString());
        ((EditText) sendPage(activity).findViewById(R.id.toEditText)).setText(TO);
        // Editing the address hides the error at once, before any new send.
        assertEquals(View.GONE, error.getVisibility());

        fillAndSend(activity, TO, "0");
        assertEquals("Enter an amount above zero", ShadowToast.getTextOfLatestToast());
        // 100.5 exceeds the 100 BIT balance on its own, without the fee.
        fillAndSend(activity, TO, "100.5");
        assertEquals("The amount is above the balance", ShadowToast.getTextOfLatestToast());

        assertEquals(R.id.transferFragment, destination(activity));
        // An unchanged chain height shows that none of the refused attempts reached the node.
        assertEquals(height, node.height());
    }

    @Test
    public void anEmptyWalletHasNothingToSend() throws Exception {
        MainActivity activity = openTransfer(NodeCrypto.sha256Hex("send test empty wallet"));
        awaitToken(activity, "BIT", "0");
        fillAndSend(activity, TO, "1");
        assertEquals("Nothing to send: the balance is zero", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.transferFragment, destination(activity));
    }

    @Test
    public void theAmountIsKeptInStepWithTheSeekBarUpToTheBalance() throws Exception {
        MainActivity activity = openTransfer(SECRET);
        awaitToken(activity, "BIT", "100");
        View page = sendPage(activity);
        EditText amount = page.findViewById(R.id.amountEditText);
        SeekBar bar = page.findViewById(R.id.amountSeekBar);
        // The max label carries the balance with its ten decimals.
        assertEquals(activity.getString(R.string.max_value, "100.0000000000"), text(page, R.id.maxLabel));

        amount.setText("25");
        // The bar works in whole BIT up to the balance, so typing 25 sets progress 25.
        assertEquals(25, bar.getProgress());

        SendFragment send = page(activity, SendFragment.class);
        // The listener is called around setProgress as a drag would call it; the amount is then
        // written with ten decimals.
        send.seekBarProgressListener.onStartTrackingTouch(bar);
        bar.setProgress(40);
        send.seekBarProgressListener.onStopTrackingTouch(bar);
        assertEquals("40.0000000000", amount.getText().toString());

        amount.setText("150");
        // 150 is above the balance: the bar stops at its maximum of 100, and the text keeps 150
        // until the done action replaces it with the balance.
        assertEquals(100, bar.getProgress());
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("100", amount.getText().toString());
    }

    @Test
    public void aRefusalOfTheNodeShowsOnTheConfirmScreenAndMovesNothing() throws Exception {
        MainActivity activity = openTransfer(SECRET);
        awaitToken(activity, "BIT", "100");
        // the whole balance passes the send page, but with the fee the node finds it too much
        fillAndSend(activity, TO, "100");
        View confirm = confirmScreen(activity);
        // 100 + 0.1 fee = 100.1, more than the 100 held, while the send page's check compared only
        // the amount.
        assertEquals("100.1", text(confirm, R.id.totalAmountValueText));
        confirm.findViewById(R.id.nextButton).performClick();

        await("Error", () -> text(confirm, R.id.nodeResponseTextView));
        assertEquals(R.id.sendConfirmFragment, destination(activity));
        // Both balances are still as seeded.
        assertEquals(new BigInteger("1000000000000"), node.balance(PUBLIC, Seed.NATIVE));
        assertEquals(BigInteger.ZERO, node.balance(TO, Seed.NATIVE));
    }

    @Test
    public void thePercentFeeIsAtLeastTheTokensMinimum() throws Exception {
        MainActivity activity = openTransfer(SECRET);
        awaitToken(activity, "BIT", "100");
        // Sets the token on the activity's TransactionViewModel directly instead of through the
        // chooser, then requests its info so the send page switches to ABC.
        TransactionViewModel viewModel = (TransactionViewModel) AppUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        viewModel.mutableTransactionTokenHash.setValue(TOKEN);
        viewModel.requestTokenInfo();
        awaitToken(activity, "ABC", "50");
        // 0.25 % of 1 ABC is 0.0025, below the minimum of 0.01
        fillAndSend(activity, TO, "1");
        View confirm = confirmScreen(activity);
        // The fee is raised to the 0.01 minimum, giving a total of 1.01.
        assertEquals("0.01", text(confirm, R.id.transactionFeeValueText));
        assertEquals("1.01", text(confirm, R.id.totalAmountValueText));
    }

    @Test
    public void theSignatureOfTheHashIsWhatTheNodeChecks() {
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        // The app's hash builder and the node's take the same values in different argument orders;
        // equality shows they combine them into the same hash.
        String hash = Transaction.buildHashData("16000000000", "42", PUBLIC, TO, "", Seed.NATIVE);
        assertEquals(NodeCrypto.txHash("16000000000", "", PUBLIC, "42", Seed.NATIVE, TO), hash);
        byte[] message = hash.getBytes(StandardCharsets.UTF_8);
        String sign = TransactionSigner.sign(RuntimeEnvironment.getApplication(), message);
        // Lowercase hex beginning with 30, the tag that starts a DER-encoded sequence.
        assertTrue(sign.matches("30[0-9a-f]+"));
        // Verified against PUBLIC, the key derived from the secret saved above, so the signer must
        // use that stored secret.
        assertTrue(NodeCrypto.verify(PUBLIC, message, sign));
    }
}
