/*
 * Runs the new-wallet screen from the welcome screen through to start, and checks that leaving
 * either key screen wipes what was stored. The first test reads the generated keys off the screen,
 * copies the secret, presses start and compares TokenStore, "EnqPrefs" and the referral screen
 * with them. The second plants a secret before leaving each screen so that assertCleared proves it
 * was removed.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AddressCrypto;
import unnamed.PrefsUtils;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class NewWalletTest extends AppTestBase {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewWalletShowsItsKeysCopiesTheSecretAndStoresThemEncryptedOnStart() {
        MainActivity activity = launch();
        activity.findViewById(R.id.newWalletButton).performClick();
        idle();
        String secret = text(activity, R.id.secretKeyInputText);
        String publicKey = text(activity, R.id.publicKeyInputText);
        // The secret may be up to 64 lowercase hex digits; the public key is a compressed point,
        // 02 or 03 followed by 64 hex digits.
        assertTrue(secret.matches("[0-9a-f]{1,64}"));
        assertTrue(publicKey.matches("0[23][0-9a-f]{64}"));

        activity.findViewById(R.id.secretKeyCopyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(secret, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The expected toast text comes from resources, so the check holds if the wording changes.
        assertEquals(activity.getString(R.string.copied_private_key), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.startButton).performClick();
        idle();
        assertEquals(R.id.referralFragment, destination(activity));
        // Start must pass FROM_LOGIN_FLOW as true to the referral destination.
        assertTrue(navController(activity).getCurrentBackStackEntry().getArguments().getBoolean("FROM_LOGIN_FLOW"));
        assertEquals(secret, TokenStore.INSTANCE.getSecretKey(activity));
        assertEquals(publicKey, TokenStore.INSTANCE.getPublicKey(activity));
        // The raw "public_key" preference must differ from the displayed key, which shows it is
        // not stored in plain text.
        assertNotEquals(publicKey, activity.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getString("public_key", null));
        // the referral screen shows the wallet's own code
        assertEquals(TokenStore.INSTANCE.getRef(publicKey), text(activity, R.id.referralTextView));
    }

    @Test
    public void dismissAndBackLeaveTheKeyScreensAndClearTheKeyStore() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.newWalletButton).performClick();
        idle();
        // A secret is written just before leaving, so the check cannot pass on a store that was
        // empty anyway.
        PrefsUtils.INSTANCE.save(activity, "secret_key", "1");
        activity.findViewById(R.id.dismissButton).performClick();
        idle();
        assertEquals(R.id.welcomeFragment, destination(activity));
        assertCleared(activity);

        activity.findViewById(R.id.importWalletButton).performClick();
        idle();
        PrefsUtils.INSTANCE.save(activity, "secret_key", "1");
        // Back from the import screen must also return to welcome and clear the same data.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.welcomeFragment, destination(activity));
        assertCleared(activity);
    }

    /**
     * Both the whole preference file and the keystore alias "enqKeyPair" must be gone.
     */
    private static void assertCleared(MainActivity activity) throws Exception {
        SharedPreferences enqPrefs = activity.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE);
        assertTrue(enqPrefs.getAll().isEmpty());
        assertFalse(AddressCrypto.getKeyStore().containsAlias("enqKeyPair"));
    }
}
