package unnamed;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/** A MutableLiveData whose value may be set from any thread: off the main thread it is posted. */
public class LiveDataBase<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        // Off the main thread the value lands later, and of several quick posts only the last is
        // delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
