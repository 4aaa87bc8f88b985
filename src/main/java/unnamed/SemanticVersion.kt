package unnamed

/** A "major.minor.patch" version; compareTo answers 1, 0 or -1. */
class SemanticVersion(private val parts: List<Int>) : Comparable<SemanticVersion> {

    override fun compareTo(other: SemanticVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            // Missing parts count as 0, so 1.2 compares equal to 1.2.0.
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return if (diff > 0) 1 else -1
        }
        return 0
    }

    companion object {
        /** Reads the leading digits of each dot-separated part ("1.2.3-beta" is 1.2.3). */
        fun parse(version: String): SemanticVersion =
            SemanticVersion(version.trim().split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 })
    }
}
