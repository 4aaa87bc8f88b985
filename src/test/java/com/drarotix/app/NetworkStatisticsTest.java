/*
 * Checks the statistics page inside HomeFragment's tab pager against the figures the seed gives
 * the node. home pulls the current fragment out of the nav host, tab clicks one of its tabs and
 * looks among the child fragments for a NetworkStatisticsFragment that has a view, and text reads
 * one label. Both tests store a wallet, open tab index 2 and wait for values that load
 * asynchronously. The second test then sets the "port" preference to an unusable value, switches
 * tabs and checks which figures are kept and which fall to zero.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.vvm.home.HomeFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.BigInteger;

import unnamed.NetworkStatisticsFragment;
import unnamed.Prefs;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatisticsTest extends AppTestBase {
    static final String SECRET = NodeCrypto.sha256Hex("statistics test wallet");
    static final String PUBLIC = NodeCrypto.publicKey(SECRET);

    /** The network's figures, and 30 BIT delegated to an active PoS contract and 7 to an inactive one. */
    @Override
    protected Seed seed() {
        Seed seed = Seed.defaults();
        // With ten decimal places, 12345000000000 units shows as "1,234.5", 5000000000 as "0.5"
        // and 25000000000 as "2.5".
        seed.stats.difficulty = "42";
        seed.stats.coinsOnPoa = new BigInteger("12345000000000");
        seed.stats.powRewards = new BigInteger("5000000000");
        seed.stats.poaRewards = new BigInteger("25000000000");
        // Only pos1 has active 1, so only its 300000000000 units, 30 BIT, are expected in the
        // staked figure; pos2's 70000000000 are left out.
        seed.posContracts.add(pos("pos1", 1));
        seed.posContracts.add(pos("pos2", 0));
        seed.delegations.add(delegation("pos1", "300000000000"));
        seed.delegations.add(delegation("pos2", "70000000000"));
        return seed;
    }

    /**
     * Every contract is owned by the test wallet; active is given as 1 or 0.
     */
    private static Seed.Pos pos(String id, int active) {
        Seed.Pos pos = new Seed.Pos();
        pos.posId = id;
        pos.owner = PUBLIC;
        pos.active = active;
        return pos;
    }

    /**
     * Every delegation is made from the test wallet's public key to the contract named by posId.
     */
    private static Seed.Delegation delegation(String posId, String amount) {
        Seed.Delegation d = new Seed.Delegation();
        d.delegator = PUBLIC;
        d.posId = posId;
        d.amount = new BigInteger(amount);
        return d;
    }

    private static HomeFragment home(MainActivity activity) {
        // The cast assumes the nav host's primary fragment is HomeFragment and throws on any other
        // screen.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the home tab at index; returns the statistics page if it has a view. */
    private static NetworkStatisticsFragment tab(MainActivity activity, int index) {
        ((ViewGroup) home(activity).getView().findViewById(R.id.tabsContainer)).getChildAt(index).performClick();
        idle();
        for (Fragment f : home(activity).getChildFragmentManager().getFragments()) {
            // The view check skips a page the pager no longer shows; without it, a page without a
            // view could be returned after switching tabs. Null means no page with a view was
            // found.
            if (f instanceof NetworkStatisticsFragment && f.getView() != null) {
                return (NetworkStatisticsFragment) f;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    private MainActivity launchWithWallet() {
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        return launch();
    }

    @Test
    public void theStatisticsTabShowsTheNodesFigures() throws Exception {
        MainActivity activity = launchWithWallet();
        // Tab index 2 must be the one labelled Statistics, since the tab(activity, 2) calls depend
        // on it.
        assertEquals("Statistics", ((TextView) ((ViewGroup) home(activity).getView().findViewById(R.id.tabsContainer)).getChildAt(2)).getText().toString());
        NetworkStatisticsFragment page = tab(activity, 2);
        assertEquals(2, ((ViewPager) home(activity).getView().findViewById(R.id.viewPager)).getCurrentItem());
        View view = page.getView();
        await("1,234.5", () -> text(view, R.id.coinsOnPoaValueText));
        assertEquals("42", text(view, R.id.difficultyValueText));
        assertEquals("0.5", text(view, R.id.powRewardsValueText));
        assertEquals("2.5", text(view, R.id.poaRewardsValueText));
        assertEquals("0", text(view, R.id.posRewardsValueText));
        // only the active contract's stake counts
        await("30", () -> text(view, R.id.coinsOnPosValueText));
        assertEquals("BIT", text(view, R.id.coinsOnPosCurrency));
        assertEquals("BIT", text(view, R.id.poaRewardsCurrency));
        // blocks stays null until the first block data arrives, so the lambda yields null until
        // then; the height must then match the node's.
        await(new BigDecimal(node.height()), () -> page.getViewModel().blocks.getValue() == null ? null : page.getViewModel().blocks.getValue().height);
        // the view model belongs to the activity
        assertSame(page.getViewModel(), new androidx.lifecycle.ViewModelProvider(activity).get(unnamed.NetworkStatisticsViewModel.class));
    }

    @Test
    public void whenTheNodeFailsTheFiguresStayAndTheStakeAndHeightShowZero() throws Exception {
        MainActivity activity = launchWithWallet();
        View first = tab(activity, 2).getView();
        await("30", () -> text(first, R.id.coinsOnPosValueText));

        // away (the page's view goes) and back with no node: the stored statistics stay
        Prefs.putString("port", "1");
        // Setting "port" to 1 makes later requests fail; moving to tab 0 and back drops and
        // rebuilds the statistics page's view.
        tab(activity, 0);
        NetworkStatisticsFragment page = tab(activity, 2);
        View view = page.getView();
        // After the failure the stake and height read zero, while the PoA coins and difficulty
        // keep their earlier values.
        await("0", () -> text(view, R.id.coinsOnPosValueText));
        await(BigDecimal.ZERO, () -> page.getViewModel().blocks.getValue().height);
        assertEquals("1,234.5", text(view, R.id.coinsOnPoaValueText));
        assertEquals("42", text(view, R.id.difficultyValueText));
    }
}
