package unnamed;

import android.view.View;

public class WindowInsetsListener implements InsetsListener {
    public final CompatDelegate delegate;

    public WindowInsetsListener(CompatDelegate delegate) {
        this.delegate = delegate;
    }

    // Replaces the top inset when the delegate adjusted it, then dispatches to the view.
    @Override
    public InsetsSnapshot onApplyInsets(View v, InsetsSnapshot insets) {
        int top = insets.getTop();
        int newTop = delegate.updateTopInset(insets, null);
        // Builds new insets only when the top changed; otherwise the original object goes through
        // unchanged.
        return ViewInsets.dispatch(v, top != newTop ? insets.withInsets(insets.getLeft(), newTop, insets.getRight(), insets.getBottom()) : insets);
    }
}
