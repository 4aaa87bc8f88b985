/*
 * Calls the suspending block on the receiver, returning its result.
 */
package unnamed

suspend fun <R, T> ReceiverStartCoroutineWithScope(receiver: R, block: suspend R.() -> T): T = receiver.block()
