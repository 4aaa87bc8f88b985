package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarotix.lib.api.Roi
import com.drarotix.lib.api.main.Api
import java.math.BigDecimal

/**
 * The ROI screen's model: the node's ROI steps (stake and the reward it earns, raw units) and the
 * stake range the screen derives from them.
 */
class RoiViewModel(@JvmField val api: Api) : ViewModel() {
    /**
     * This stays null until the first load succeeds.
     */
    @JvmField
    val roiData = MutableLiveData<List<Roi>>()

    /**
     * Both bounds stay zero until the screen derives them from roiData.
     */
    @JvmField
    var minStake: BigDecimal = BigDecimal.ZERO

    @JvmField
    var maxStake: BigDecimal = BigDecimal.ZERO
}
