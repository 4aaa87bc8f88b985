/*
 * Base for job list nodes: each node reports itself active with no list of its own, and disposing
 * it asks its job to remove it.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

public abstract class JobNode<out J : Job>(
    /**
     * The job to which this node belongs.
     */
    @JvmField
    public val job: J
    ) : ListNode(), DisposableHandle, Incomplete {
    override val isActive: Boolean get() = true
    override val list: ListHead? get() = null
    override fun dispose() { (job as JobSupport).removeNode(this) }
}
