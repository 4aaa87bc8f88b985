/*
 * Holds the token tickers list: update replaces it, observe follows its changes.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drarotix.app.data.response.Ticker;

import java.util.List;

/** The tokens' tickers (TICKERS_ALL); see TickerLiveData. */
public interface TickerRepository {
    void update(List<Ticker> list);

    void observe(LifecycleOwner owner, Observer<? super List<Ticker>> observer);
}
