package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Koin's view models for the Java screens, which can't call Koin's inline viewModel() functions. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Koin's viewModel() for Java: the owner's view model of that class, made by Koin on first use. */
    public static <T extends ViewModel> Lazy<T> lazyViewModel(ViewModelStoreOwner owner, KClass<T> type) {
        return LazyKt.lazy(() -> new ViewModelProvider(owner, new ViewModelProvider.Factory() {
            @Override
            public <V extends ViewModel> V create(Class<V> modelClass) {
                return GlobalContext.INSTANCE.get().get(type, null, null);
            }
        }).get(JvmClassMappingKt.getJavaClass(type)));
    }

    /** Koin's getViewModel() for Java: the owner's view model of that class at once (see lazyViewModel). */
    public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner owner, KClass<T> type) {
        return lazyViewModel(owner, type).getValue();
    }
}
