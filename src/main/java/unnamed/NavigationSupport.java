package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.Pair;

/** Navigation helpers of the settings menu, handed on to androidx.navigation and androidx.core. */
public final class NavigationSupport {
    private NavigationSupport() {
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
