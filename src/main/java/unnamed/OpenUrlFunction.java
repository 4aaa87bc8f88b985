/*
 * Kotlin function reference that takes a URL string, opens it from the fragment captured as the
 * receiver, and returns Unit.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String url = (String) obj;
        // A null argument fails here, before openUrl is called.
        Intrinsics.checkParameterIsNotNull(url, "p1");
        FragmentUtilsKt.openUrl((Fragment) receiver, url);
        return Unit.INSTANCE;
    }

    public OpenUrlFunction(Fragment fragment) {
        super(1, fragment, FragmentUtilsKt.class, "openUrl", "openUrl(Landroidx/fragment/app/Fragment;Ljava/lang/String;)V", 1);
    }
}
