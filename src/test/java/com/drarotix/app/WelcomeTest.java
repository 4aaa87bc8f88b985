/*
 * Launches MainActivity under Robolectric and checks that navigation starts at the welcome
 * destination, with the new-wallet and import-wallet buttons both visible.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.bit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTestBase {

    @Test
    public void startsOnTheWelcomeScreenWithItsTwoButtons() {
        MainActivity activity = launch();
        assertEquals(R.id.welcomeFragment, destination(activity));
        // isShown() also needs every ancestor to be visible, so a hidden container fails this
        // check.
        assertTrue(activity.findViewById(R.id.newWalletButton).isShown());
        assertTrue(activity.findViewById(R.id.importWalletButton).isShown());
    }
}
