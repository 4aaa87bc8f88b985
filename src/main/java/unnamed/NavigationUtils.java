package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.Pair;

/** View and navigation helpers of the other versions' screens, handed on to the main ones. */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static void adjustToolbar(ViewGroup rootLayout, View button) {
        ViewUtils.setupButton(rootLayout, button);
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
