package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.device.AndroidKeyStoreStandIn;
import com.drarotix.node.Seed;
import com.drarotix.node.StandInNode;

import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.Prefs;

/**
 * Starts the app as the launcher does, on a new device (empty key store) for each test, against a
 * stand-in node on a free port that the app's entry-point settings point at.
 */
public abstract class AppTestBase {
    protected StandInNode.Running node;

    /** What the node starts with; tests override it. */
    protected Seed seed() {
        return Seed.defaults();
    }

    @Before
    public void newDevice() throws Exception {
        AndroidKeyStoreStandIn.install();
        // The node starts before the entry-point settings are written, because its HTTP and
        // WebSocket ports are known only once it is running.
        node = StandInNode.start(seed(), 0, 0);
        Prefs.putString("protocol", "http://");
        Prefs.putString("host", "127.0.0.1");
        Prefs.putString("port", String.valueOf(node.httpPort()));
        Prefs.putString("ws_protocol", "ws://");
        Prefs.putString("ws_host", "127.0.0.1");
        Prefs.putString("ws_port", String.valueOf(node.wsPort()));
    }

    @After
    public void tearDown() throws Exception {
        node.stop();
        // Koin's global context outlives the activity, so it is stopped here and the next test's
        // launch can start it afresh.
        GlobalContext.INSTANCE.stopKoin();
        // FileProvider keeps its paths (under this test's data directory) in a static cache that
        // outlives the test; the next test has another directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Security providers are JVM-wide, while a test in another graphics mode runs in another
        // sandbox with its own classes: each test registers its own.
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.removeProvider("AndroidKeyStore");
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start and resume; idle() then runs whatever
        // those steps posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its frames) until the value is the expected one, up to 5 s. */
    protected static <T> void await(T expected, Supplier<T> actual) throws InterruptedException {
        // Up to 100 rounds: 100 × 50 ms sleeps give the 5 s of wall time for the node's threads,
        // while the looper clock moves 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && !expected.equals(actual.get()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        // Asserting once more reports the last value seen when the rounds run out.
        assertEquals(expected, actual.get());
    }

    /** Runs the main looper (and its frames) until the condition holds, up to 5 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        await(true, condition::getAsBoolean);
    }

    protected static NavController navController(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
    }

    protected static int destination(MainActivity activity) {
        return navController(activity).getCurrentDestination().getId();
    }
}
