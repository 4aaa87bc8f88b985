package unnamed;

import com.drarotix.bit.R;

/** The view ids of the 0.11.3 key import screen, handed on to R.id. */
public final class Ids {
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int btnBack = R.id.btnBack;
    public static final int btnSignIn = R.id.btnSignIn;
    public static final int txtSecretKey = R.id.txtSecretKey;

    private Ids() {
    }
}
