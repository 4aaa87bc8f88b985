/*
 * Runs a suspending block with the given receiver as its this.
 */
package unnamed

suspend fun <R, T> ReceiverStartCoroutine(receiver: R, block: suspend R.() -> T): T = receiver.block()
