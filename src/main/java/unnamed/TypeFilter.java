/*
 * Declares two checks: one against a Class, one against a TypeMatcher.
 */
package unnamed;

public interface TypeFilter {

    boolean matchesClass(Class<?> candidateClass);

    boolean matchesFilter(TypeMatcher other);
}
