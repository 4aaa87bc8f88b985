/*
 * Drives the referral flow against a seeded node in which one key holds exactly the referrer stake
 * and another holds one unit less. The first test uses the signed-in referral screen. It checks
 * that a key below the stake is refused with no referral stored, and that the wallet's own code is
 * copied to the clipboard and shared as a JPEG through a chooser. The second test calls
 * ReferralViewModel.validateReferral directly and reads the status it posts.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.main.Api;
import com.drarotix.node.Seed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

import unnamed.Prefs;
import unnamed.ReferralViewModel;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest extends AppTestBase {
    private static final String AT_STAKE = "02466d7fcae563e5cb09a0d1870bb580344804617879a14949cf22285f1bae3f27";
    private static final String BELOW_STAKE = "023c72addb4fdf09af94f0c94d7fe92a386a7e70cf8a1d85916386bb2535c7b1b1";

    @Override
    protected Seed seed() {
        // The two balances sit either side of the stake set below: 1000 meets it exactly and 999
        // falls one unit short, so the tests hit the boundary of the comparison.
        Seed seed = Seed.defaults()
                .balance(AT_STAKE, Seed.NATIVE, BigInteger.valueOf(1000))
                .balance(BELOW_STAKE, Seed.NATIVE, BigInteger.valueOf(999));
        seed.referrerStake = BigInteger.valueOf(1000);
        return seed;
    }


    @Test
    public void theReferralScreenRefusesACodeBelowTheStakeAndCopiesAndSharesTheOwnCode() throws Exception {
        // Signing in with LoginTest's secret lands on the referral screen, which the next assert
        // relies on.
        MainActivity activity = LoginTest.signIn(launch(), LoginTest.SECRET);
        assertEquals(R.id.referralFragment, destination(activity));
        ((TextView) activity.findViewById(R.id.keyInputText)).setText(BELOW_STAKE);
        activity.findViewById(R.id.confirmButton).performClick();
        TextView error = activity.findViewById(R.id.inputErrorText);
        await(error::isShown);
        assertEquals(activity.getString(R.string.referral_not_valid), error.getText().toString());
        assertEquals(R.id.referralFragment, destination(activity));
        // The refusal must also leave the store without a referral, not only show the message.
        assertNull(TokenStore.INSTANCE.getReferral());

        activity.findViewById(R.id.copyImageView).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the signed-in wallet's own code, LoginTest.REF, into the first clip
        // item.
        assertEquals(LoginTest.REF, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
    }

    @Test
    public void aKeyOrReferralCodeIsAcceptedOnlyWhenItsBitBalanceMeetsTheReferrerStake() throws Exception {
        launch();
        ReferralViewModel viewModel = new ReferralViewModel(new Api());
        assertEquals(AT_STAKE, check(viewModel, AT_STAKE));
        assertEquals("", check(viewModel, BELOW_STAKE));
        // the codes that these wallets' referral screens show
        String atStakeCode = TokenStore.INSTANCE.getRef(AT_STAKE);
        // A code made by TokenStore.getRef is checked like the key it comes from and, when
        // accepted, is echoed back as itself.
        assertEquals(atStakeCode, check(viewModel, atStakeCode));
        assertEquals("", check(viewModel, TokenStore.INSTANCE.getRef(BELOW_STAKE)));
        Prefs.putString("port", "1"); // no node there
        assertEquals("error", check(viewModel, AT_STAKE));
    }

    /**
     * Clears the status before validating so that await sees only the value posted for this code;
     * without the reset, a value left by the previous call would end the wait at once. Statuses
     * seen here are the code itself when accepted, an empty string when below the stake and
     * "error" when the node cannot be reached.
     */
    private static String check(ReferralViewModel viewModel, String code) throws InterruptedException {
        viewModel.getReferralStatus().setValue(null);
        viewModel.validateReferral(code);
        await(() -> viewModel.getReferralStatus().getValue() != null);
        return viewModel.getReferralStatus().getValue();
    }
}
