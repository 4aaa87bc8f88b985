/*
 * Checks the version gate that runs when MainActivity starts against the versions the seeded node
 * reports, and the api calls behind it. Seeds pick a newer hard or soft version by test-name
 * prefix. A newer hard version starts VersionAlertActivity with the update url and finishes; a
 * newer soft version shows a dialog whose positive button does the same and whose cancel keeps the
 * app open; a matching version shows nothing. The check answers asynchronously, so tests poll with
 * waitFor, and the last test checks how failed requests come out through Deferred and
 * VersionChecker.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.version_alert.VersionAlertActivity;
import com.drarotix.bit.R;
import com.drarotix.lib.api.main.Api;
import com.drarotix.lib.api.main.ApiException;
import com.drarotix.lib.api.main.ApiRequestException;
import com.drarotix.lib.api.main.ApiRouter;
import com.drarotix.node.Seed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import unnamed.Prefs;
import unnamed.VersionChecker;

/** The version check at start (app version 0.14.0) against the node's hard and soft versions. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends AppTestBase {
    /**
     * The url that both the started alert and its view intent must carry.
     */
    private static final String URL = "http://127.0.0.1/app.apk";

    /**
     * Gives seed() the name of the running test.
     */
    @Rule
    public final TestName test = new TestName();

    @Override
    protected Seed seed() {
        Seed seed = Seed.defaults();
        // A prefix match, so hardVersionOfTheInstalledAppShowsNeither also gets hard 0.15.0, while
        // the same-version, alert and failed-request tests keep the defaults.
        if (test.getMethodName().startsWith("hard")) {
            seed.version.hard = "0.15.0";
        } else if (test.getMethodName().startsWith("soft")) {
            seed.version.soft = "0.14.1";
        }
        return seed;
    }

    /** checkVersion answers on Dispatchers.IO, then Main: runs the main looper until done, at most 5 s. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(done, 50);
    }

    private static boolean waitFor(BooleanSupplier done, int tenthsOfSecond) throws InterruptedException {
        // Sleeps 100 ms and runs the looper between checks, so 50 tries allow about 5 s and 20
        // about 2 s; the result is the condition's final state, which is false on timeout.
        for (int i = 0; i < tenthsOfSecond && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        return done.getAsBoolean();
    }

    /** What awaiting the call throws, or null. */
    private static Throwable failureOf(Deferred<?> deferred) {
        try {
            // runBlocking awaits the deferred on this thread; an exception thrown by the call
            // surfaces here and is returned.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> deferred.await(c));
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    private static void assertAlertStarted(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersionAlertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("url"));
        // The test expects MainActivity to be finishing once it has started the alert.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hardVersionNewerOpensTheUpdateAlertAndFinishes() throws Exception {
        MainActivity activity = launch();
        assertTrue(waitFor(activity::isFinishing));
        assertAlertStarted(activity);
    }

    @Test
    public void softVersionNewerOffersTheUpdate() throws Exception {
        MainActivity activity = launch();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of the app is available.", shadowOf(dialog).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertAlertStarted(activity);
    }

    @Test
    public void softVersionDeclinedKeepsTheAppOpen() throws Exception {
        MainActivity activity = launch();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hardVersionOfTheInstalledAppShowsNeither() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Raising the installed version to the node's hard 0.15.0 leaves no newer version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.15.0";
        MainActivity activity = launch();
        // Expects neither a finish nor a dialog within about 2 s.
        assertFalse(waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null, 20));
    }

    @Test
    public void sameVersionShowsNeither() throws Exception {
        MainActivity activity = launch();
        assertFalse(waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null, 20));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(R.id.welcomeFragment, destination(activity));
    }

    @Test
    public void alertUpdateButtonOpensTheUrl() {
        Intent intent = new Intent().putExtra("url", URL);
        VersionAlertActivity alert = Robolectric.buildActivity(VersionAlertActivity.class, intent).setup().get();
        alert.findViewById(R.id.updateButton).performClick();
        Intent view = shadowOf(alert).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());
    }

    @Test
    public void failedRequestsMakeTheAwaitedCallThrow() throws Exception {
        Throwable unknownRoute = failureOf(new Api().getVersion(ApiRouter.INSTANCE.getEntryPoint() + "/api/v1/none"));
        // An unknown route answers 404, which arrives as the ApiException code.
        assertEquals(404, ((ApiException) unknownRoute).getCode());
        // Port 0 binds a free port, and the socket closes at the end of the try, so the port
        // stored in the pref has no listener when the request is made.
        try (ServerSocket free = new ServerSocket(0)) {
            Prefs.putString("port", String.valueOf(free.getLocalPort()));
        }
        assertTrue(failureOf(new Api().getVersion(ApiRouter.Route.VER.getUrl())) instanceof ApiRequestException);
        VersionChecker checker = new VersionChecker(new Api());
        // VersionChecker turns the same failed request into a null result instead of throwing.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> checker.version(c)));
    }
}
