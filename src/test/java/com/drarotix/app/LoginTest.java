/*
 * Drives MainActivity's wallet-import screen through its views, then checks where navigation lands
 * and what ends up in TokenStore and the "EnqPrefs" preferences. openLogin clicks the import
 * button on a launched activity, and signIn builds on it by typing a key and pressing sign in.
 * Each test starts from launch() and then reads the current destination and the stored values. The
 * three cases are a pasted valid key, a login with a referral key already stored, and a malformed
 * key.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AddressCrypto;
import unnamed.TokenStore;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    /** A known secp256k1 pair and the public key's referral code. */
    static final String SECRET = "1111111111111111111111111111111111111111111111111111111111111111";
    /**
     * PUBLIC and REF are compared verbatim with what the app derives from SECRET, so the three
     * must stay a matching set; changing SECRET alone fails the first test.
     */
    static final String PUBLIC = "034f355bdcb7cc0af728ef3cceb9615d90684bb5b2ca5f859ab0f0b704075871aa";
    static final String REF = "ref_b8059432a350933477c320ece8e34911b32c586e4936c35f9a951845a63af00e";

    /**
     * Returns the activity it was given so calls can chain, as in openLogin(launch()); idle() lets
     * the click's navigation run before any view of the import screen is looked up.
     */
    static MainActivity openLogin(MainActivity activity) {
        activity.findViewById(R.id.importWalletButton).performClick();
        idle();
        return activity;
    }

    /**
     * The key field and sign-in button exist only on the import screen, so openLogin has to run
     * before the text is set.
     */
    static MainActivity signIn(MainActivity started, String key) {
        MainActivity activity = openLogin(started);
        ((TextView) activity.findViewById(R.id.privateKeyInputText)).setText(key);
        activity.findViewById(R.id.signInButton).performClick();
        idle();
        return activity;
    }

    @Test
    public void aPastedValidKeyIsStoredWithItsDerivedKeysAndLeadsToReferral() throws Exception {
        MainActivity activity = openLogin(launch());
        // The paste button reads the primary clip, so the clip is set before the click; the next
        // assertion shows the text reached the input field before sign-in.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("key", SECRET));
        activity.findViewById(R.id.publicKeyPasteButton).performClick();
        assertEquals(SECRET, ((TextView) activity.findViewById(R.id.privateKeyInputText)).getText().toString());
        activity.findViewById(R.id.signInButton).performClick();
        idle();

        assertEquals(R.id.referralFragment, destination(activity));
        assertEquals(SECRET, TokenStore.INSTANCE.getSecretKey(activity));
        assertEquals(PUBLIC, TokenStore.INSTANCE.getPublicKey(activity));
        // The referral code is not kept in plain text: the raw preference value has to be
        // decrypted with AddressCrypto before it can equal REF.
        String storedRef = activity.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getString("public_ref_key", null);
        assertEquals(REF, AddressCrypto.decrypt(activity, storedRef));
        assertEquals(REF, ((TextView) activity.findViewById(R.id.referralTextView)).getText().toString());
    }

    @Test
    public void withAReferralAlreadyStoredTheLoginGoesStraightHome() {
        // A referral key stored before sign-in sends the login to home instead of the referral
        // screen, and the "referral_showed_key" flag is expected to be set afterwards.
        unnamed.Prefs.putString("referral_public_key", PUBLIC);
        MainActivity activity = signIn(launch(), SECRET);
        assertEquals(R.id.homeFragment, destination(activity));
        assertTrue(unnamed.Prefs.getPreferences().getBoolean("referral_showed_key", false));
    }

    @Test
    public void aMalformedKeyShowsTheFormatErrorUntilTheKeyIsEdited() {
        String notHexLength = "11" + SECRET; // 66 characters that do not start with "00"
        MainActivity activity = signIn(launch(), notHexLength);
        TextView error = activity.findViewById(R.id.inputErrorText);
        assertEquals(R.id.privateKeyLoginFragment, destination(activity));
        assertTrue(error.isShown());
        assertEquals(activity.getString(R.string.wrong_secret_key_format), error.getText().toString());
        // A rejected key must leave the preference file completely empty, not merely without a
        // secret.
        assertTrue(activity.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getAll().isEmpty());

        ((TextView) activity.findViewById(R.id.privateKeyInputText)).setText(SECRET);
        // Only editing the field hides the error; sign in is not pressed a second time.
        assertFalse(error.isShown());
    }
}
