/*
 * Makes the head of a ring of linked nodes double as a state that is always active and whose list
 * is itself.
 */
package unnamed

class ListHead : LinkedListHead(), IncompleteState {
override val list: ListHead
    get() = this

override val isActive: Boolean get() = true

// Lists the job nodes that follow this head in the ring.
fun describe(state: String): String =
        buildString {
            append("List{")
            append(state)
            append("}[")
            var first = true
            var node = next as LinkedListNode
            // The walk starts after the head and stops on coming back round to it, so the head
            // itself is never printed.
            while (node != this@ListHead) {
                if (node is JobListNode) {
                    // Other node types are skipped, and a comma goes only before the second and
                    // later job nodes.
                    if (first) first = false else append(", ")
                    append(node)
                }
                node = node.nextNode
            }
            append("]")
        }

override fun toString(): String = if (DebugSettings.debugMode) describe("Active") else super.toString()
}
