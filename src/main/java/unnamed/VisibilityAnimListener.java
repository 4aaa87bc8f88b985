/*
 * Animation listener bound to an ActivityDelegate. At start it shows the delegate's action mode
 * view, sends an accessibility event and asks a View parent to reapply insets. At end it makes the
 * view fully opaque and releases the fade animator.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public class VisibilityAnimListener extends ViewAnimatorListenerAdapter {
    public final ActivityDelegate mOwner;

    public VisibilityAnimListener(ActivityDelegate owner) {
        this.mOwner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
        // 0 is View.VISIBLE, so the view is shown before the animation begins.
        this.mOwner.actionModeView.setVisibility(0);
        this.mOwner.actionModeView.sendAccessibilityEvent(32);
        if ((this.mOwner.actionModeView.getParent() instanceof View) != false) {
            View view2 = (View) this.mOwner.actionModeView.getParent();
            WeakHashMap<View, PropertyAnimator> animators = ViewCompatHelper.animatorMap;
            // Insets are requested only when the parent is a View.
            view2.requestApplyInsets();
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        this.mOwner.actionModeView.setAlpha(1.0f);
        // The listener is cleared before the reference is dropped, so the animator no longer calls
        // back into this object.
        this.mOwner.fadeAnimator.setListener(null);
        this.mOwner.fadeAnimator = null;
    }
}
