package unnamed;

import com.drarotix.bit.R;

/** The view ids the other versions' screens name, handed on to R.id. */
public final class ViewIds {
    public static final int rootLayout = R.id.rootLayout;
    public static final int updateButton = R.id.updateButton;

    private ViewIds() {
    }
}
