/*
 * Wraps a caught exception in a new instance made through a reflected constructor, with kind
 * choosing the signature: (message, cause), (cause), (message) plus initCause, or no arguments
 * plus initCause.
 */
package unnamed

import java.lang.reflect.Constructor

class ThrowableRecoverer(
    private val kind: Int,
    private val constructorRef: Any
) : (Throwable) -> Throwable? {
    override fun invoke(exception: Throwable): Throwable? {
        // A kind outside 0..3 throws here, before the catch-all below can apply.
        if (kind !in 0..3) throw NullPointerException()
        // Any cast or reflection failure yields null, as does initCause rejecting an instance
        // whose cause is already set.
        return runCatching {
            val constructor = constructorRef as Constructor<*>
            when (kind) {
                0 -> constructor.newInstance(exception.message, exception) as Throwable
                1 -> constructor.newInstance(exception) as Throwable
                2 -> (constructor.newInstance(exception.message) as Throwable).also { it.initCause(exception) }
                else -> {
                    val instance = constructor.newInstance() as Throwable
                    instance.initCause(exception)
                    instance
                }
            }
        }.getOrNull()
    }
}
