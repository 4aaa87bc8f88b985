package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarotix.app.vvm.base.BaseFragment
import com.drarotix.bit.R
import com.drarotix.lib.api.StakeProvider

/**
 * A page of the staking pager: the active (active == 1) or the other PoS contracts, from the
 * activity's SmartStakingViewModel. A tap tells the parent fragment (a ProviderClickListener).
 */
class ProvidersFragment : BaseFragment() {
    /**
     * This is scoped to the activity, so both provider pages share one view model and its
     * repositories.
     */
    private val viewModel by lazy { AppUtils.getViewModel(requireActivity(), SmartStakingViewModel::class) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_providers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This throws without arguments, so pages must be created through newInstance.
        val active = requireArguments().getBoolean(ACTIVE)
        // The parent fragment must implement ProviderClickListener, or this cast throws
        // ClassCastException.
        val adapter = ProvidersAdapter(requireParentFragment() as ProviderClickListener, viewModel.posNamesRepo)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // A null list shows as empty. On the active page only active == 1 is kept; any other value
        // counts as inactive.
        viewModel.stakeProvidersRepo.observeProviders(viewLifecycleOwner, Observer { providers ->
            adapter.items = providers.orEmpty().filter { (it.active == 1) == active }
            // Every update redraws the whole list.
            adapter.notifyDataSetChanged()
        })
        // Names may arrive after the providers; rebinding then lets getName swap the ids for
        // names.
        viewModel.posNamesRepo.observe(viewLifecycleOwner, Observer { adapter.notifyDataSetChanged() })
    }

    companion object {
        private const val ACTIVE = "active"

        @JvmStatic
        fun newInstance(active: Boolean) = ProvidersFragment().apply { arguments = Bundle().apply { putBoolean(ACTIVE, active) } }
    }
}

/** Provider rows: name and total stake (whole BIT). */
class ProvidersAdapter(private val listener: ProviderClickListener, private val names: PosNamesRepository) :
    RecyclerView.Adapter<ProvidersAdapter.Row>() {
    var items: List<StakeProvider> = emptyList()

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.providerName)
        val stake: TextView = view.findViewById(R.id.providerStake)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_provider, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val provider = items[position]
        holder.name.text = names.getName(provider.posId)
        // toInt drops any fraction of the scaled value; for example, a scaled 12.7 shows as "12
        // BIT".
        holder.stake.text = MathUtils.INSTANCE.scale(provider.totalStake, 10).toInt().toString() + " BIT"
        // The handler captures the provider bound to this row, so it follows each rebinding.
        holder.itemView.setOnClickListener { listener.onProviderClick(provider.posId) }
    }
}
