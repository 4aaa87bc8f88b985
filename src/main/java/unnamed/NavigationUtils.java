package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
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

    public static void showMessage(Fragment fragment, String message) {
        FragmentUtilsKt.showToast(fragment, message);
    }

    public static Spanned fromHtml(String source, int flags) {
        return HtmlCompat.fromHtml(source, flags);
    }
}
