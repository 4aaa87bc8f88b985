package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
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
}
