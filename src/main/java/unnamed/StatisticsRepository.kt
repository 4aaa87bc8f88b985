package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.drarotix.lib.api.Statistics

/**
 * The network statistics store of the statistics view models (one for the app): the last STATS
 * answer, from the entry point or the reserve address, whichever came last.
 */
class StatisticsRepository : MutableLiveData<Statistics>() {
    fun observeStatistics(owner: LifecycleOwner, observer: Observer<in Statistics>) {
        observe(owner, observer)
    }

    fun setStatistics(statistics: Statistics) {
        // Any thread may call this; of several quick updates only the last is delivered.
        postValue(statistics)
    }

    /**
     * This behaves exactly like setStatistics.
     */
    fun saveStatistics(statistics: Statistics) {
        setStatistics(statistics)
    }
}
