package com.drarotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.device.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;

/** Starts the app as the launcher does, on a new device (empty key store) for each test. */
public abstract class AppTestBase {

    @Before
    public void newDevice() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static NavController navController(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
    }

    protected static int destination(MainActivity activity) {
        return navController(activity).getCurrentDestination().getId();
    }
}
