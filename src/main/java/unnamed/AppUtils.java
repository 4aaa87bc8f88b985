package unnamed;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.context.GlobalContext;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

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

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** Closes the resource after a use block (Kotlin's use {}), keeping the block's failure first. */
    public static void closeFinally(java.io.Closeable resource, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(resource, cause);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /** Koin's getViewModel() for Java: the owner's view model of that class, made by Koin on first use. */
    public static <T extends ViewModel> T resolveViewModel(ViewModelStoreOwner owner, KClass<T> type) {
        return lazyViewModel(owner, type).getValue();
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

    public static String readString(String key, String defaultValue) {
        return Prefs.getString(key, defaultValue);
    }

    public static SharedPreferences getPreferences() {
        return Prefs.getPreferences();
    }

    public static SharedPreferences preferences() {
        return Prefs.getPreferences();
    }

    public static CompletableJob createJob(Job parent) {
        return JobKt.Job(parent);
    }

    public static void cancel(Job job, CancellationException cause) {
        job.cancel(cause);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The owner's view model of that class at once (see lazyViewModel). */
    public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner owner, KClass<T> type) {
        return lazyViewModel(owner, type).getValue();
    }

}
