/*
 * Fold step that counts thread context elements: a fold from 0 gives 0 for none, the element
 * itself for one, then 2, 3 and so on.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ElementCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? = when {
        element is ThreadContextElement<*> -> {
            // start with one element, count more
            (countOrElement as? Int ?: 1).let { if (it == 0) element else it + 1 }
        }
        else -> countOrElement
    }
}
