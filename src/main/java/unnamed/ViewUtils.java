package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

/** View helpers of the screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void navigate(View view, int actionId) {
        Navigation.findNavController(view).navigate(actionId);
    }

    /** Dims the button while it is pressed, so a touch shows on the root layout's buttons. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupButton(ViewGroup rootLayout, View button) {
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** Hides the view (GONE) or shows it again. */
    public static void setHidden(View view, boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /** Makes the view invisible (it keeps its place) or shows it again. */
    public static void makeInvisible(View view, boolean invisible) {
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }
}
