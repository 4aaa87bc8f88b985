package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Sentinel for a context without thread context elements; restore checks for it by identity.
 */
val NO_THREAD_ELEMENTS = Symbol("ZERO")

/**
 * Updates context of the current thread, if context has thread context elements,
 * and returns the state that must be passed to [restoreThreadContext].
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is a count or element from threadContextElements, which saves folding
    // the context again.
    var countOrElement = oldState ?: threadContextElements(context)
    return when {
        countOrElement == 0 -> {
            NO_THREAD_ELEMENTS // no thread context elements in the context
        }
        // An Int here is at least 2, because a single element is returned as itself.
        countOrElement is Int -> {
            // several elements: update each of them and keep their old values
            context.fold(ThreadState(context, countOrElement), ThreadStateFolder.UPDATE_STATE)
        }
        // a single element: update it directly
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

/**
 * Restores old context to the current thread.
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> {} // NOP
        oldState is ThreadState -> {
            // The update fold left index past the last value, so restore must replay from the
            // first.
            oldState.index = 0
            context.fold(oldState, ThreadStateFolder.RESTORE_STATE)
        }
        // a single element: find it and restore its old state
        else -> {
            (context.fold(null, ElementFinder as Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?>) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        }
    }
}

fun threadContextElements(context: CoroutineContext): Any =
    context.fold(0, ElementCounter as Function2<Any?, CoroutineContext.Element, Any?>)!!
