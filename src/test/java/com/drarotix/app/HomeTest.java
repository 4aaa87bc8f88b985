/*
 * Checks the home screen of a stored wallet against a node seeded with known balances, a
 * delegation and token prices. It covers the start destination, the balance figures and the
 * detailed page, and the token list with its USD sum. It also covers tab switching, the menu
 * button and the bottom bar's dependence on the referral settings. Further tests check the cached
 * balance when the node cannot be reached and the raw-unit arithmetic of MathUtils. Each test
 * stores the secret key before launching, so the app starts with a wallet.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.vvm.home.HomeFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;

import unnamed.BalanceDetailedFragment;
import unnamed.MathUtils;
import unnamed.Prefs;
import unnamed.TokenBalanceFragment;
import unnamed.TickerRepository;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
    /**
     * The key is the hex SHA-256 of a fixed phrase, so every run uses the same wallet, and the
     * seed credits its public key.
     */
    static final String SECRET = NodeCrypto.sha256Hex("home test wallet");
    static final String PUBLIC = NodeCrypto.publicKey(SECRET);
    /**
     * A 64-hex-digit hash that identifies the test token on the node and in the app.
     */
    static final String TOKEN = "ab".repeat(32);

    /**
     * 1234.56789 BIT (at 0.5 USD) available, 3 delegated with a reward of 0.5, and 2.5 of a token
     * ABC priced 0.05 USD (coingecko id "abc").
     */
    @Override
    protected Seed seed() {
        // Amounts are raw units with 10 decimals: 12345678900000 is 1234.56789 and 25000000000 is
        // 2.5.
        Seed seed = Seed.defaults().balance(PUBLIC, Seed.NATIVE, new BigInteger("12345678900000"))
                .balance(PUBLIC, TOKEN, new BigInteger("25000000000"));
        Seed.Token token = new Seed.Token();
        token.hash = TOKEN;
        token.ticker = "ABC";
        token.name = "Abc token";
        token.usd = "0.05";
        token.coingeckoId = "abc";
        seed.tokens.add(token);
        Seed.Token bit = new Seed.Token();
        bit.hash = Seed.NATIVE;
        bit.usd = "0.5";
        seed.tokens.add(bit);
        Seed.Delegation delegation = new Seed.Delegation();
        delegation.delegator = PUBLIC;
        delegation.posId = "pos1";
        // 30000000000 raw is 3 delegated, and the reward of 5000000000 raw is 0.5.
        delegation.amount = new BigInteger("30000000000");
        delegation.reward = new BigInteger("5000000000");
        seed.delegations.add(delegation);
        return seed;
    }

    /** The wallet stored as the app stores it, then the app started. */
    private MainActivity launchWithWallet() {
        // Derives and stores the public keys the same way the app does, so the start finds a
        // stored wallet.
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        return launch();
    }

    private static HomeFragment home(MainActivity activity) {
        // Home is the nav host's primary fragment. Its pages are fragments of home's own child
        // manager, which page searches.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment f : home(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails at once instead of returning null, so a missing page is reported by name.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    @Test
    public void aStoredPublicKeySkipsTheWelcomeScreenToHomeWithTheNodesBalance() throws Exception {
        // Set to 0 first, so the later check shows that the node's balance was written over it.
        Prefs.putString("balance_key", "0");
        MainActivity activity = launchWithWallet();
        assertEquals(R.id.homeFragment, destination(activity));
        View view = home(activity).getView();
        // Raw 12345678900000 with 10 decimals is shown ungrouped with all ten places:
        // 1234.5678900000.
        await("1234.5678900000", () -> text(view, R.id.balanceAmountText));
        assertEquals("BIT", text(view, R.id.amountTickerText));
        assertEquals("12345678900000", Prefs.getString("balance_key", ""));
        // the network statistics (STATS) give the rate of the hidden USD row
        await("1 BIT = 0.50000 USD", () -> text(view, R.id.usdRateText));
    }

    @Test
    public void theDetailedBalancePageShowsTheNodesFigures() throws Exception {
        MainActivity activity = launchWithWallet();
        View page = page(activity, BalanceDetailedFragment.class).getView();
        // This page groups thousands and trims trailing zeros, so the same balance shows as
        // 1,234.56789. The total asserted below is 1234.56789 + 3 + 0.5 = 1238.06789.
        await("1,234.56789", () -> text(page, R.id.availableValueText));
        assertEquals("3", text(page, R.id.delegatedValueText));
        assertEquals("0.5", text(page, R.id.rewardValueText));
        assertEquals("0", text(page, R.id.transitValueText));
        assertEquals("0", text(page, R.id.undelegatedValueText));
        // the (hidden) total: available + delegated + reward
        assertEquals("1,238.06789", text(page, R.id.balanceAmountText));
        assertEquals("BIT", text(page, R.id.availableCurrency));
    }

    @Test
    public void theTokenListShowsTheOtherTokensButNotTheNativeOne() throws Exception {
        MainActivity activity = launchWithWallet();
        RecyclerView list = page(activity, TokenBalanceFragment.class).getView().findViewById(R.id.recyclerView);
        // Only the ABC token is listed, because the native balance is left out of this list.
        await(1, () -> list.getAdapter().getItemCount());
        // Waits until the single row is laid out before its views are read.
        await("Abc token", () -> list.getChildCount() == 1 ? text(list.getChildAt(0), R.id.balanceCaption) : "");
        assertEquals("ABC", text(list.getChildAt(0), R.id.balanceTicker));
        // Raw 25000000000 is shown as 2.5. The sum awaited next stays in raw units: 25000000000 ×
        // 0.05 gives 1250000000.00.
        assertEquals("2.5", text(list.getChildAt(0), R.id.balanceAmount));
        // the tokens' prices (token-info storage, coingecko) give the USD worth, kept as the sum balance
        await("1250000000.00", () -> Prefs.getString("sum_balance_key", ""));
    }

    @Test
    public void theTabsAndTheTokenButtonSwitchThePages() throws Exception {
        MainActivity activity = launchWithWallet();
        View view = home(activity).getView();
        ViewPager pager = view.findViewById(R.id.viewPager);
        ViewGroup tabs = view.findViewById(R.id.tabsContainer);
        // Tab 0 starts selected.
        assertEquals("Balance", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Tokens", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // A tab click moves the pager, and moving the pager by hand moves the selection back, so
        // both directions are checked.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        pager.setCurrentItem(0);
        idle();
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());

        // The token balance view on home is another way to reach the tokens page, at index 1.
        view.findViewById(R.id.tokenBalanceView).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theMenuButtonOpensSettings() throws Exception {
        MainActivity activity = launchWithWallet();
        View view = home(activity).getView();
        // Waits for the node's balance first, so the menu button is measured in the loaded layout.
        await("1234.5678900000", () -> text(view, R.id.balanceAmountText));
        View menu = view.findViewById(R.id.menuButton);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen. An equal width
        // then shows that no part is clipped.
        assertTrue(menu.getGlobalVisibleRect(shown));
        assertEquals(menu.getWidth(), shown.width()); // wholly on the 320 dp screen
        menu.performClick();
        idle();
        assertEquals(R.id.settingsFragment, destination(activity));
        // the token page's view is gone
        assertFalse(((LiveData<?>) KoinJavaComponent.<TickerRepository>get(TickerRepository.class)).hasObservers());
    }

    @Test
    public void theBottomBarShowsOnHomeOnlyOnceTheReferralIsSettled() throws Exception {
        MainActivity activity = launchWithWallet();
        // With no referral key stored, neither the bottom bar nor the buy button shows.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavView).getVisibility());
        assertEquals(View.GONE, home(activity).getView().findViewById(R.id.buyButton).getVisibility());

        // A stored referral key shows the bar on the next launch.
        Prefs.putString("referral_public_key", PUBLIC);
        activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavView).getVisibility());

        // With the key emptied, the referral_showed_key flag is what still shows the bar.
        Prefs.putString("referral_public_key", "");
        Prefs.getPreferences().edit().putBoolean("referral_showed_key", true).apply();
        activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavView).getVisibility());
    }

    @Test
    public void withoutTheNodeHomeShowsTheCachedBalanceOrThePlaceholder() throws Exception {
        // No node answers on port 1, so every request fails.
        Prefs.putString("port", "1");
        MainActivity activity = launchWithWallet();
        View view = home(activity).getView();
        // With nothing cached, the balance stays at the placeholder.
        await("...", () -> text(view, R.id.balanceAmountText));

        // The cached 5000000000000 raw shows as 500.0000000000 right after launch.
        Prefs.putString("balance_key", "5000000000000");
        Prefs.putString("sum_balance_key", "0");
        activity = launch();
        View cached = home(activity).getView();
        assertEquals("500.0000000000", text(cached, R.id.balanceAmountText));
        // About 0.8 s of looper time passes with the node still unreachable, and the cached figure
        // must not be replaced.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("500.0000000000", text(cached, R.id.balanceAmountText));
    }

    @Test
    public void amountsAreRawUnitsOfTenDecimals() {
        MathUtils m = MathUtils.INSTANCE;
        // scale divides by 10^10 and keeps 10 decimals; null gives zero at that scale.
        assertEquals("1.2345678901", m.scale(new BigDecimal("12345678901"), 10).toPlainString());
        assertEquals("0.0000000000", m.scale(null, 10).toPlainString());
        assertEquals("1,234.56789", m.formatScaled(new BigDecimal("12345678900000"), 10));
        // 39999999999 raw scales to 3.9999999999, and intValue drops the fraction, leaving 3.
        assertEquals(3, m.scale(new BigDecimal("39999999999"), 10).intValue());
        assertEquals("0.0000000000", m.getBalance().toPlainString());
        // setBalance takes raw units, and getBalance scales them, so 25000000000 reads back as
        // 2.5000000000.
        m.setBalance("25000000000");
        assertEquals("2.5000000000", m.getBalance().toPlainString());
    }
}
