/*
 * Node holding an ordered, mutable list of children. equals and hashCode look only at that list,
 * so two NodeLists with the same children in the same order are equal. Iteration walks the live
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NodeList extends Node implements Iterable<Node> {
    public final List<Node> children = new ArrayList<>();

    @Override
    public int hashCode() {
        return this.children.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        return object == this || ((object instanceof NodeList) && ((NodeList) object).children.equals(this.children));
    }

    @Override // java.lang.Iterable
    public Iterator<Node> iterator() {
        return this.children.iterator();
    }
}
