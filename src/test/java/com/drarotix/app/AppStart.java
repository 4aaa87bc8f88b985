/*
 * Launches the main activity under Robolectric against a node given as host:port, then lets the
 * main looper run for about five seconds. It then reports where the app landed: the activity it
 * started, if the main activity finished and started another, or else the current navigation
 * destination. Next it prints the visible text of the shown window and of any dialog still
 * showing. Last, it draws the window into target/screenshot.png.
 */
package com.drarotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;
import com.drarotix.device.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.Prefs;

/**
 * The start command (see README): starts the app as the launcher does, on Robolectric, against the
 * node named by -Dnode=host:port (written into the app's entry-point settings), then prints the screen
 * and saves target/screenshot.png. Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AndroidKeyStoreStandIn.install();
        // The value must contain a colon, since the part after it becomes the port. Without one,
        // node[1] throws ArrayIndexOutOfBoundsException. The default gives port 8080.
        String[] node = System.getProperty("node", "127.0.0.1:8080").split(":");
        // These entry-point settings are written before the activity is built, so the app finds
        // them when it starts.
        Prefs.putString("protocol", "http://");
        Prefs.putString("host", node[0]);
        Prefs.putString("port", node[1]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity shown = main;
        // Runs 50 rounds of a 100 ms sleep followed by a looper drain, about five seconds in all.
        // This gives work running off the main thread time to post its results, which the drain
        // then runs.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only a finished main activity together with a started intent counts as a hand-off. The
        // next activity is then built from that intent's class name, with its extras.
        if (main.isFinishing() && next != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Activity: " + shown.getClass().getSimpleName() + " " + next.getExtras());
        } else {
            // Otherwise the app stayed in the main activity, and the resource name of the current
            // navigation destination is printed.
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
            NavDestination destination = host.getNavController().getCurrentDestination();
            System.out.println("Destination: " + main.getResources().getResourceEntryName(destination.getId()));
        }
        print(shown.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        View root = shown.getWindow().getDecorView();
        // Each size is at least 1, because createBitmap rejects a zero width or height, which a
        // window that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * A depth-first walk that prints the non-empty text of each shown TextView. A view that is not
     * shown ends the walk of its whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
