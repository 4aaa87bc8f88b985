/*
 * Robolectric tests that drive the settings screens of the started app through its navigation
 * controller and real view clicks, then check what the screens show and store. Each test launches
 * MainActivity, opens settings and then one sub-screen with open, and idles the main looper after
 * each step so that navigation and fragment transactions have run before anything is asserted.
 * Confirmations go through the screen's alert dialog, found by its tag. Results are read back from
 * TokenStore, Prefs, ApiRouter, the clipboard and the latest toast. The inherited node is the
 * default entry point, and one test starts a second node to show that a saved entry point
 * redirects requests.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.drarotix.app.service.DateService;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.Version;
import com.drarotix.lib.api.main.Api;
import com.drarotix.lib.api.main.ApiRouter;
import com.drarotix.node.Seed;
import com.drarotix.node.StandInNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.Prefs;
import unnamed.TokenStore;
import unnamed.VersionChecker;

/** The settings screens, reached as the home menu button does (home is another issue's screen). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {
    // secp256k1 secrets 1 and 2: their public keys are the curve's generator G and 2G
    private static final String KEY_1 = "0000000000000000000000000000000000000000000000000000000000000001";
    private static final String KEY_2 = "0000000000000000000000000000000000000000000000000000000000000002";
    /**
     * The public keys TokenStore should report for KEY_1 and KEY_2; the tests compare them as
     * exact strings.
     */
    private static final String ADDRESS_1 = "0279be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798";
    private static final String ADDRESS_2 = "02c6047f9441ed7d6d3045406e95c07cd85c778e4b8cef3ca7abac09b95c709ee5";

    /**
     * Application context for TokenStore and the clipboard service, which the screens reach
     * through the same application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens settings on the started app, then the given screen. A wallet is put in place after the
     * start only where a test needs one (with a key the welcome screen goes on to home, another issue's).
     */
    private static MainActivity open(MainActivity activity, int destination) {
        // Settings is always pushed first, so a sub-screen has settings under it on the back stack
        // and its back button returns there, as it would from the menu.
        navController(activity).navigate(R.id.settingsFragment);
        // Each navigate is followed by idle so the fragment transaction has run and its views
        // exist before the caller looks them up.
        idle();
        if (destination != R.id.settingsFragment) {
            navController(activity).navigate(destination);
            idle();
        }
        return activity;
    }

    /** The same, with wallet KEY_1 stored after the start. */
    private MainActivity openWithWallet(int destination) {
        MainActivity activity = launch();
        // The key is in TokenStore before open navigates, so the settings screens read it when
        // they are created.
        TokenStore.INSTANCE.saveSecretKey(context, KEY_1);
        return open(activity, destination);
    }

    private static void click(MainActivity activity, int id) {
        // performClick runs the listener at once; the idle after it lets any navigation or dialog
        // the listener posted take effect.
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment screen(MainActivity activity) {
        // The visible screen is the nav host's primary navigation fragment, not a fragment of the
        // activity's own manager, so dialogs the screen shows live in that fragment's child
        // manager.
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void confirm(MainActivity activity) {
        // The screens show their confirmation as a DialogFragment tagged alert_dialog in their own
        // child fragment manager; pressing its positive button is what a user's confirm does.
        DialogFragment dialog = (DialogFragment) screen(activity).getChildFragmentManager().findFragmentByTag("alert_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String clipboard() {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Reads the first item of the primary clip as text, where the copy buttons leave their
        // value.
        return clip.getItemAt(0).getText().toString();
    }

    private static void tapStub(MainActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            // Only ACTION_DOWN events are sent, at (0,0) with down and event time 0; each counts
            // as one tap, and since every event carries the same time, the spacing that matters in
            // the test below is the real sleep between bursts.
            activity.findViewById(R.id.stub).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    @Test
    public void menuRowsOpenTheirScreensAndDismissGoesBack() {
        MainActivity activity = open(launch(), R.id.settingsFragment);
        // The bottom bar is hidden while settings is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavView).getVisibility());
        // Each pair is a row's layout id and the destination that row must open.
        int[][] rows = {{R.id.privateKeyLayout, R.id.settingsKeysFragment}, {R.id.addressLayout, R.id.settingsPublicKeyFragment},
                {R.id.faqLayout, R.id.faqFragment}, {R.id.languageLayout, R.id.settingsLanguageFragment}};
        for (int[] row : rows) {
            click(activity, row[0]);
            assertEquals(row[1], destination(activity));
            // Back from each sub-screen must land on settings rather than leave it, so the next
            // row is clicked on the menu again.
            click(activity, R.id.backButton);
            assertEquals(R.id.settingsFragment, destination(activity));
        }
        // With no wallet stored, leaving settings lands on the welcome screen the app started on.
        click(activity, R.id.dismissButton);
        assertEquals(R.id.welcomeFragment, destination(activity));
    }

    @Test
    public void hiddenRowsAppearAfterTenTapsWithinTwoAndAHalfSeconds() throws InterruptedException {
        MainActivity activity = open(launch(), R.id.settingsFragment);
        View entryPoint = activity.findViewById(R.id.entryPointLayout);
        // Nine taps, then a real 2.6 s sleep, longer than the 2.5 s window, so these nine no
        // longer count.
        tapStub(activity, 9);
        Thread.sleep(2600);
        tapStub(activity, 9); // the window starts again at the first of these
        assertFalse(entryPoint.isShown());
        assertFalse(activity.findViewById(R.id.referralLayout).isShown());
        // The tenth tap of the second burst makes ten inside one window and shows both hidden
        // rows.
        tapStub(activity, 1);
        assertTrue(entryPoint.isShown());
        assertTrue(activity.findViewById(R.id.referralLayout).isShown());
        // The revealed row works: it opens the entry-point screen.
        click(activity, R.id.entryPointLayout);
        assertEquals(R.id.settingsEntryPointFragment, destination(activity));
    }

    @Test
    public void addressScreenShowsAndCopiesTheStoredAddress() {
        MainActivity activity = openWithWallet(R.id.settingsPublicKeyFragment);
        // The screen shows the address derived from the stored secret KEY_1.
        assertEquals(ADDRESS_1, text(activity, R.id.publicKeyInputText));
        click(activity, R.id.copyImageView);
        assertEquals(ADDRESS_1, clipboard());
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateKeyScreenShowsCopiesAndImportsAConfirmedKey() {
        MainActivity activity = openWithWallet(R.id.settingsKeysFragment);
        assertEquals(KEY_1, text(activity, R.id.privateKeyInputText));
        click(activity, R.id.copyImageView);
        assertEquals(KEY_1, clipboard());
        // The import input stays hidden until the import button is pressed.
        assertFalse(activity.findViewById(R.id.inputLayout).isShown());
        click(activity, R.id.importWalletButton);
        for (int id : new int[] {R.id.hintLabel, R.id.inputLayout, R.id.signInButton, R.id.warningLayout}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("key", KEY_2));
        click(activity, R.id.pasteImageView);
        assertEquals(KEY_2, text(activity, R.id.keyInputText));
        click(activity, R.id.signInButton);
        assertEquals(KEY_1, TokenStore.INSTANCE.getSecretKey(context)); // nothing stored before the confirm
        confirm(activity);
        assertEquals(KEY_2, TokenStore.INSTANCE.getSecretKey(context));
        // The stored public key follows the new secret.
        assertEquals(ADDRESS_2, TokenStore.INSTANCE.getPublicKey(context));
        // The key screen refreshes in place to show the new key.
        assertEquals(KEY_2, text(activity, R.id.privateKeyInputText));
    }

    @Test
    public void keyImportRejectsMalformedKeysAndKeepsTheStoredOne() {
        MainActivity activity = openWithWallet(R.id.settingsKeysFragment);
        click(activity, R.id.importWalletButton);
        EditText input = activity.findViewById(R.id.keyInputText);
        input.setText(KEY_2.substring(1)); // 63 characters
        click(activity, R.id.signInButton);
        // The length check fails before any dialog, so only the format toast appears and there is
        // nothing to confirm.
        assertEquals(activity.getString(R.string.wrong_secret_key_format), ShadowToast.getTextOfLatestToast());
        assertEquals(null, screen(activity).getChildFragmentManager().findFragmentByTag("alert_dialog"));
        input.setText(KEY_2.replace('0', 'x')); // right length, not hex
        click(activity, R.id.signInButton);
        // A 64-character non-hex key passes the length check and reaches the dialog; the failure
        // shows only after confirming, as the generic error toast.
        confirm(activity);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        char[] blanks = new char[64];
        Arrays.fill(blanks, ' ');
        // Sixty-four spaces also pass the length check; after the confirm they are refused as an
        // empty key, with a message of their own.
        input.setText(new String(blanks));
        click(activity, R.id.signInButton);
        confirm(activity);
        assertEquals("Enter a private key", ShadowToast.getTextOfLatestToast());
        // None of the three attempts replaced the stored key.
        assertEquals(KEY_1, TokenStore.INSTANCE.getSecretKey(context));
    }

    @Test
    public void entryPointWithoutPortTakesTheSchemesAndOneWithoutSchemeSavesNothing() throws Exception {
        MainActivity activity = open(launch(), R.id.settingsEntryPointFragment);
        ((EditText) activity.findViewById(R.id.entryWSPointText)).setText("127.0.0.1:8081");
        click(activity, R.id.saveButton);
        confirm(activity);
        // Saving fails after the confirm: the port preference still holds the node's port and the
        // activity is not closed.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(node.httpPort()), Prefs.getString("port", null));
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.entryPointText)).setText("https://node.example/api");
        ((EditText) activity.findViewById(R.id.entryWSPointText)).setText("ws://127.0.0.1");
        click(activity, R.id.saveButton);
        confirm(activity);
        // Saved entry points keep scheme and host, drop the path and get the scheme's default
        // port, 443 for https and 80 for ws.
        assertEquals("https://node.example:443", ApiRouter.INSTANCE.getEntryPoint());
        assertEquals("ws://127.0.0.1:80", ApiRouter.INSTANCE.getWsEntryPoint());
    }

    @Test
    public void savedEntryPointIsWhereTheClientLibrarySendsRequests() throws Exception {
        // A second node seeded like the default but with hard version 0.15.0, so a version request
        // shows which node answered.
        Seed other = Seed.defaults();
        other.version.hard = "0.15.0";
        StandInNode.Running second = StandInNode.start(other, 0, 0);
        try {
            MainActivity activity = open(launch(), R.id.settingsEntryPointFragment);
            // Before saving, both fields show the inherited node's HTTP and websocket addresses.
            assertEquals("http://127.0.0.1:" + node.httpPort(), text(activity, R.id.entryPointText));
            assertEquals("ws://127.0.0.1:" + node.wsPort(), text(activity, R.id.entryWSPointText));
            ((EditText) activity.findViewById(R.id.entryPointText)).setText("http://127.0.0.1:" + second.httpPort());
            ((EditText) activity.findViewById(R.id.entryWSPointText)).setText("ws://127.0.0.1:" + second.wsPort() + "/");
            click(activity, R.id.saveButton);
            assertEquals(String.valueOf(node.httpPort()), Prefs.getString("port", null)); // not before the confirm
            confirm(activity);
            // After the confirm the address is stored split into protocol, host and ports.
            assertEquals("http://", Prefs.getString("protocol", null));
            assertEquals("127.0.0.1", Prefs.getString("host", null));
            assertEquals(String.valueOf(second.wsPort()), Prefs.getString("ws_port", null));
            assertEquals("http://127.0.0.1:" + second.httpPort(), ApiRouter.INSTANCE.getEntryPoint());
            assertEquals("ws://127.0.0.1:" + second.wsPort(), ApiRouter.INSTANCE.getWsEntryPoint());
            // Saving stops DateService and closes the activity.
            assertEquals(DateService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // A fresh Api and VersionChecker, made after the save, get the second node's hard
            // version, so clients created afterwards use the saved entry point.
            VersionChecker checker = new VersionChecker(new Api());
            // runBlocking drives the suspend function from Java: the lambda passes the coroutine's
            // continuation c straight to version.
            Version version = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> checker.version(c));
            assertEquals("0.15.0", version.getHardVersion()); // the next start asks the new node
        } finally {
            // The second node is stopped even when an assertion fails.
            second.stop();
        }
    }

    @Test
    public void chosenLanguageIsStoredAndTheRecreatedActivityUsesIt() {
        // Built through a controller so that controller.get() returns the activity that replaces
        // this one after the language change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = open(controller.get(), R.id.settingsLanguageFragment);
        // Rows come in order, English at 0 and Spanish at 1.
        assertEquals("English", language(activity, 0).getText().toString());
        TextView spanish = language(activity, 1);
        assertEquals("Español", spanish.getText().toString());
        spanish.performClick();
        idle();
        // Choosing a row stores its language code and recreates the activity.
        assertEquals("es", Prefs.getString("language_key", null));
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        // The recreated activity's configuration carries the stored language, and it reopens on
        // the language screen with a translated title.
        assertEquals("es", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(R.id.settingsLanguageFragment, destination(recreated));
        assertEquals("Idioma", text(recreated, R.id.titleText));
        assertNotNull(language(recreated, 1).getBackground()); // marked as chosen

        // Switching back to English works the same way, and the newest activity from the
        // controller shows the English title.
        language(recreated, 0).performClick();
        idle();
        assertEquals("en", Prefs.getString("language_key", null));
        assertEquals("Language", text(controller.get(), R.id.titleText));
    }

    /**
     * A row of the language list. On restore MainActivity selects the saved bottom tab: without tabs
     * the recreated activity stays on the language screen.
     */
    private static TextView language(MainActivity activity, int position) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).getMenu().clear();
        // The list is measured and laid out by hand at 1000 by 1000 so that view holders for the
        // first positions exist; without a layout pass findViewHolderForAdapterPosition finds
        // none.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aboutShowsThePackageVersionAndCommunityItsLinks() throws Exception {
        MainActivity activity = open(launch(), R.id.settingsFragment);
        click(activity, R.id.aboutLayout);
        assertEquals("About the app", text(activity, R.id.titleText));
        // The expected text comes from the installed package's versionName, so the check holds for
        // any build version.
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals("Version " + version, text(activity, R.id.versionText));
        click(activity, R.id.backButton);
        assertEquals(R.id.settingsFragment, destination(activity));
        click(activity, R.id.communityLayout);
        TextView community = activity.findViewById(R.id.communityText);
        // URL spans together with a LinkMovementMethod make the community link tappable.
        URLSpan[] spans = ((Spanned) community.getText()).getSpans(0, community.length(), URLSpan.class);
        assertEquals("https://bit.example/community", spans[0].getURL());
        assertTrue(community.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void faqShowsItsTextsWithTheirLinks() {
        MainActivity activity = open(launch(), R.id.faqFragment);
        assertEquals("FAQ", text(activity, R.id.titleText));
        assertTrue(text(activity, R.id.airdropText).startsWith("How do I get BIT?"));
        // links[i] is the first link expected in views[i].
        String[] links = {"https://bit.example/faq", "mailto:support@bit.example", "https://bit.example/guides"};
        int[] views = {R.id.airdropText, R.id.supportText, R.id.networkText};
        for (int i = 0; i < views.length; i++) {
            TextView view = activity.findViewById(views[i]);
            URLSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), URLSpan.class);
            assertEquals(links[i], spans[0].getURL());
            assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        }
        // The airdrop answer also mentions the fee.
        assertTrue(text(activity, R.id.airdropText).contains("fee in BIT"));
        click(activity, R.id.dismissButton); // leaves settings too
        assertEquals(R.id.welcomeFragment, destination(activity));
    }
}
