package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.Pair;

/** The navigation calls of the 0.11.3 screens, handed on to androidx. */
public final class NavHelpers {
    private NavHelpers() {
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
