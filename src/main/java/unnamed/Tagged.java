/*
 * Declares a single int tag accessor; ImmutableLinkedMap refuses to hash Tagged values.
 */
package unnamed;

public interface Tagged {

    int tag();
}
