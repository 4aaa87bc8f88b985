package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarotix.app.data.api.PosName
import com.drarotix.bit.R
import com.drarotix.lib.api.Validator

/** The wallet's validators (ValidatorsFragment): a row per validator, titled with its PoS name. */
class ValidatorsAdapter(private val listener: ValidatorPickListener) : RecyclerView.Adapter<ValidatorHolder>() {
    /**
     * Plain fields: setting them does not notify, so the caller must refresh the list.
     */
    @JvmField var items: List<ValidatorItem> = emptyList()

    /** The PoS names (POS_NAMES) the rows are titled with. */
    @JvmField var posNames: List<PosName> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ValidatorHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_validator, parent, false), listener)

    override fun onBindViewHolder(holder: ValidatorHolder, position: Int) {
        val item = items[position]
        // Without a matching PoS name, for example before the names load, the row shows the posId.
        holder.name.text = posNames.firstOrNull { it.pos_id == item.validator.posId }?.name ?: item.validator.posId
        holder.delegated.text = item.delegated
        holder.itemView.setOnClickListener(ValidatorClickListener(holder, item.validator))
    }
}

/** A validator row, with the listener its click goes to. */
class ValidatorHolder(view: View, @JvmField val listener: ValidatorPickListener) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.validatorName)
    val delegated: TextView = view.findViewById(R.id.validatorDelegated)
}

/** A validator with its delegated amount as the row shows it (whole BIT). */
class ValidatorItem(val validator: Validator, val delegated: String)

class ValidatorItemMapper : (Validator) -> ValidatorItem {
    override fun invoke(validator: Validator) =
        ValidatorItem(validator, MathUtils.INSTANCE.scale(validator.delegated, 10).toInt().toString() + " BIT")
}
