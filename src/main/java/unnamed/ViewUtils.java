package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/** View helpers of the screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Dims the button while it is pressed, so a touch shows on the root layout's buttons. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupButton(ViewGroup rootLayout, View button) {
        // Dims on ACTION_DOWN; ACTION_CANCEL also restores it, so a drag off the button doesn't
        // leave it dim.
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // Returning false leaves the touch unconsumed, so the button's click still fires.
            return false;
        });
    }

    /** Shows the progress indicator of the layout (the view tagged "888"), adding it the first time. */
    public static void showProgress(ViewGroup rootLayout) {
        View progress = rootLayout.findViewWithTag("888");
        // Created once and found again by its tag, so each layout has at most one indicator.
        if (progress == null) {
            progress = new ProgressBar(rootLayout.getContext());
            progress.setTag("888");
            rootLayout.addView(progress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        progress.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(ViewGroup rootLayout) {
        View progress = rootLayout.findViewWithTag("888");
        if (progress != null) {
            // GONE takes no space, and the view stays in the layout for the next showProgress.
            progress.setVisibility(View.GONE);
        }
    }
}
