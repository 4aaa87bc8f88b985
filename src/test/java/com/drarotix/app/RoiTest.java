/*
 * Checks the ROI screen's figures against stake-to-reward steps seeded into the node, in units of
 * which 10^10 make one BIT. The screen interpolates the daily reward between neighbouring steps
 * and scales the gain to 7, 30 and 365 days. It shows each gain both as a value and as a percent
 * of the stake. The seek bar and the stake field drive each other between the rounded lowest and
 * highest step. seed() picks a second set of steps for tests whose name starts with "rounded", and
 * that also changes the max label openRoi waits for.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.node.NodeCrypto;
import com.drarotix.node.Seed;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;

import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class RoiTest extends AppTestBase {
    static final String SECRET = NodeCrypto.sha256Hex("roi test wallet");
    /**
     * Index i of PERCENT and VALUE belongs to the same period, daily through annual; figures()
     * depends on the two arrays staying paired and four long.
     */
    static final int[] PERCENT = {R.id.roiDailyPercentText, R.id.roiWeeklyPercentText, R.id.roiMonthlyPercentText, R.id.roiAnnualPercentText};
    static final int[] VALUE = {R.id.roiDailyValueText, R.id.roiWeeklyValueText, R.id.roiMonthlyValueText, R.id.roiAnnualValueText};

    @Rule
    public final TestName test = new TestName();
    /**
     * openRoi waits for this label to know the steps have loaded; seed() changes it for the
     * rounded tests, whose top step rounds to 10001.
     */
    private String maxLabel = "Max: 10000";

    /**
     * The node's ROI steps: 100 -> 100.05, 1000 -> 1000.8 and 10000 -> 10010 BIT a day later; for
     * the rounded tests 0.4 -> 0.4002 and 10000.6 -> 10010.6, bounds that round to 0 and 10001.
     */
    @Override
    protected Seed seed() {
        Seed seed = Seed.defaults();
        if (test.getMethodName().startsWith("rounded")) {
            maxLabel = "Max: 10001";
            step(seed, "4000000000", "4002000000");
            step(seed, "100006000000000", "100106000000000");
            return seed;
        }
        step(seed, "1000000000000", "1000500000000");
        step(seed, "10000000000000", "10008000000000");
        step(seed, "100000000000000", "100100000000000");
        return seed;
    }

    /**
     * Appends one step in raw node units: the stake and what it has grown to a day later, so
     * reward minus stake is the daily gain.
     */
    private static void step(Seed seed, String stake, String reward) {
        Seed.RoiStep step = new Seed.RoiStep();
        step.stake = new BigInteger(stake);
        step.reward = new BigInteger(reward);
        seed.roi.add(step);
    }

    /** Home with a wallet, then the ROI item of the bottom menu; returns the screen once it has the steps. */
    private View openRoi(MainActivity activity) throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.roiFragment);
        idle();
        assertEquals(R.id.roiFragment, destination(activity));
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().getView();
        // Waiting for the expected max label means the steps have arrived from the node before any
        // figure is read.
        await(maxLabel, () -> text(view, R.id.maxLabel));
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String figures(View view) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < PERCENT.length; i++) {
            // Builds for example "0.05% 0.05 | 0.35% 0.35 | ..."; the i < 3 check leaves the
            // separator off after the fourth, annual pair.
            s.append(text(view, PERCENT[i])).append("% ").append(text(view, VALUE[i])).append(i < 3 ? " | " : "");
        }
        return s.toString();
    }


    private static void type(View view, String stake) {
        ((EditText) view.findViewById(R.id.stakeText)).setText(stake);
        idle();
    }

    private MainActivity launchWithWallet() {
        // Storing the secret before launch() makes the app start with this wallet in place.
        TokenStore.INSTANCE.saveSecretKey(RuntimeEnvironment.getApplication(), SECRET);
        return launch();
    }

    @Test
    public void aStakeBetweenTwoStepsGivesTheInterpolatedFigures() throws Exception {
        MainActivity activity = launchWithWallet();
        View view = openRoi(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavView).getVisibility());
        assertEquals("Min: 100", text(view, R.id.minLabel));
        SeekBar seekBar = view.findViewById(R.id.stakeSeekBar);
        // The bar spans the stake range, 10000 - 100 = 9900 steps of one BIT, with progress equal
        // to stake minus 100.
        assertEquals(9900, seekBar.getMax());
        // the first step: its own reward, 100.05 - 100 a day
        assertEquals("100", text(view, R.id.stakeText));
        // Each period multiplies the daily gain of 0.05: 7 days give 0.35, 30 days 1.50 and 365
        // days 18.25; the percents equal the values because the stake is 100.
        assertEquals("0.05% 0.05 | 0.35% 0.35 | 1.50% 1.50 | 18.25% 18.25", figures(view));
        assertEquals("BIT", text(view, R.id.roiAnnualValueCurrency));

        // half way from 100 to 1000: reward 100.05 + 900.75 / 2, a daily gain of 0.425
        type(view, "550");
        assertEquals(450, seekBar.getProgress());
        // A gain of 0.425 on 550: the weekly 2.975 and annual 155.125 show as 2.97 and 155.12, so
        // halves round down; the percents 0.077, 0.541, 2.318 and 28.205 round to two places.
        assertEquals("0.08% 0.42 | 0.54% 2.97 | 2.32% 12.75 | 28.20% 155.12", figures(view));

        // the seek bar writes the stake; a stake on a step is that step's reward
        seekBar.setProgress(900);
        idle();
        assertEquals("1000", text(view, R.id.stakeText));
        // On the step itself the gain is 1000.8 - 1000 = 0.8, which is 0.08 % of the stake.
        assertEquals("0.08% 0.80 | 0.56% 5.60 | 2.40% 24.00 | 29.20% 292.00", figures(view));
        seekBar.setProgress(9900);
        idle();
        assertEquals("10000", text(view, R.id.stakeText));
        assertEquals("0.10% 10.00 | 0.70% 70.00 | 3.00% 300.00 | 36.50% 3650.00", figures(view));
    }

    @Test
    public void theReferralBoxMultipliesTheFiguresByExactlyOnePointOne() throws Exception {
        View view = openRoi(launchWithWallet());
        type(view, "550");
        ((CheckBox) view.findViewById(R.id.referralCheckBox)).performClick();
        idle();
        // Ticking the box leaves the stake as typed and scales only the figures.
        assertEquals("550", text(view, R.id.stakeText));
        // 12.75 * 1.1 = 14.025 is half way and rounds down, as do the others
        assertEquals("0.09% 0.47 | 0.59% 3.27 | 2.55% 14.02 | 31.02% 170.64", figures(view));

        ((CheckBox) view.findViewById(R.id.referralCheckBox)).performClick();
        idle();
        assertEquals("0.08% 0.42 | 0.54% 2.97 | 2.32% 12.75 | 28.20% 155.12", figures(view));
    }

    @Test
    public void aStakeOutOfRangeShowsTheErrorColourAndKeepsTheLastFigures() throws Exception {
        View view = openRoi(launchWithWallet());
        EditText stakeText = view.findViewById(R.id.stakeText);
        SeekBar seekBar = view.findViewById(R.id.stakeSeekBar);
        int white = view.getResources().getColor(R.color.colorWhite);
        int error = view.getResources().getColor(R.color.colorErrorText);
        type(view, "550");
        assertEquals(white, stakeText.getCurrentTextColor());

        // Below the minimum, above the maximum and a lone decimal point each colour the field as
        // an error, and each leaves the bar and the figures at their values for 550.
        for (String stake : new String[] {"99", "10001", "."}) {
            type(view, stake);
            assertEquals(stake, error, stakeText.getCurrentTextColor());
            assertEquals(450, seekBar.getProgress());
            assertEquals("0.08% 0.42 | 0.54% 2.97 | 2.32% 12.75 | 28.20% 155.12", figures(view));
        }

        // An empty field is an error too; a valid stake afterwards restores white and moves the
        // bar to 1000 - 100 = 900.
        type(view, "");
        assertEquals(error, stakeText.getCurrentTextColor());
        type(view, "1000");
        assertEquals(white, stakeText.getCurrentTextColor());
        assertEquals(900, seekBar.getProgress());
    }

    @Test
    public void roundedBoundsGiveFiguresAtBothEndsOfTheBar() throws Exception {
        View view = openRoi(launchWithWallet());
        // The starting stake is the lowest step rounded, 0.4 to 0.
        assertEquals("0", text(view, R.id.stakeText));
        SeekBar seekBar = view.findViewById(R.id.stakeSeekBar);
        // Progress 10001 is the top of this bar, a stake of 10001, which lies beyond the last step
        // at 10000.6.
        seekBar.setProgress(10001);
        idle();
        // past the last step its own reward: 10010.6 - 10001 a day
        assertEquals("9.60", text(view, R.id.roiDailyValueText));
    }
}
