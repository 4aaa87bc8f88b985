/*
 * Smooth scroller for a PageSnapper. b turns the distance from the target view to its snap
 * position into a duration. It then passes the distance, the duration and decelerateInterpolator
 * to the action.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SnapScroller extends LinearScroller {
    public final PageSnapper helper;

    public SnapScroller(PageSnapper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public void b(View targetView, RecyclerView.w state, RecyclerView.v.a action) {
        if (helper.recyclerView == null) {
            return;
        }

        final PageSnapper helper = this.helper;

        final int[] snapDistances = helper.calculateDistanceToFinalSnap(helper.recyclerView.getLayoutManager(), targetView);
        final int dx = snapDistances[0];
        final int dy = snapDistances[1];
        // The base time for the longer axis is divided by 0.3356 and rounded up, so a base of 10
        // gives 30.
        final int time = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
        if (time > 0) {
            action.b(dx, dy, time, decelerateInterpolator);
        }
    }

    /**
     * At 400 dpi this returns 0.25 per pixel.
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Time per pixel, inversely proportional to the screen density
        return 100f / displayMetrics.densityDpi;
    }
}
