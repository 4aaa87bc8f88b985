package unnamed

import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.PosName

/** The names of the PoS contracts (POS_NAMES), set from any thread. */
class PosNamesRepository : MutableLiveData<List<PosName>>() {
    /** The contract's name, or its id while no name is known. */
    fun getName(posId: String): String = value?.firstOrNull { it.pos_id == posId }?.name ?: posId
}
