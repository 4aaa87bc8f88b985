package unnamed;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Helpers the compiled screens call under one name, each handed on to the real function. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getPrefString(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static void putPrefString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static String getPreference(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static void savePreference(String key, String value) {
        Prefs.putString(key, value);
    }

    public static void putString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static SharedPreferences getPrefs() {
        return Prefs.getPreferences();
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

    /** The owner's view model of that class, made by Koin on first use (as lazyViewModel). */
    public static <T extends ViewModel> T resolveViewModel(ViewModelStoreOwner owner, KClass<T> type) {
        return lazyViewModel(owner, type).getValue();
    }
}
