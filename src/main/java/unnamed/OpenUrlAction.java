package unnamed;

import androidx.fragment.app.Fragment;

import com.drarotix.app.vvm.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds openUrl to a LinksFragment as a one-argument function (that links screen is not in the
 * tree, so it takes any fragment), or to the settings screen.
 */
public final class OpenUrlAction extends FunctionReference implements Function1 {

    public OpenUrlAction(Fragment receiver) {
        super(1, receiver, FragmentUtilsKt.class, "openUrl", "openUrl(Landroidx/fragment/app/Fragment;Ljava/lang/String;)V", 1);
    }

    public OpenUrlAction(SettingsFragment settingsFragment) {
        super(1, settingsFragment, FragmentUtilsKt.class, "openUrl", "openUrl(Landroidx/fragment/app/Fragment;Ljava/lang/String;)V", 1);
    }

    @Override
    public Object invoke(Object obj) {
        String url = (String) obj;
        Intrinsics.checkNotNullParameter(url, "p1");
        FragmentUtilsKt.openUrl((Fragment) this.receiver, url);
        return Unit.INSTANCE;
    }
}
