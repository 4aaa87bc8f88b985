/*
 * Fold step for contexts with several thread context elements, chosen by mode. Update mode (1)
 * calls each element's updateThreadContext and saves the returned old value at the state's next
 * index. Restore mode (0) hands each element its saved value back by the same index. Any other
 * mode throws.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadStateFolder private constructor(
    @JvmField val mode: Int
) : Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        when (mode) {
            0 -> {
                if (element is ThreadContextElement<*>) {
                    // state.index must be reset to 0 before a restore fold, and the fold must
                    // visit elements in update order so each value matches its element.
                    @Suppress("UNCHECKED_CAST") val oldValue = state.values[state.index++] // retrieve corresponding old value
                    (element as ThreadContextElement<Any?>).restoreThreadContext(state.context, oldValue)
                }
            }
            1 -> {
                if (element is ThreadContextElement<*>) {
                    val oldValue = element.updateThreadContext(state.context) // update context element
                    state.values[state.index++] = oldValue // save old value to state
                }
            }
            else -> throw NullPointerException()
        }
        return state
    }

    companion object {
        @JvmField val RESTORE_STATE = ThreadStateFolder(0)
        @JvmField val UPDATE_STATE = ThreadStateFolder(1)
    }
}
