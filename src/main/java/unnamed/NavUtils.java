package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.Pair;

/** Navigation helpers of the screens, handed on to the navigation and core-ktx functions. */
public final class NavUtils {
    private NavUtils() {
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    public static Bundle bundleOf(Pair<String, ?>[] pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
