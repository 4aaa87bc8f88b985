/*
 * The constructor accepts a Field but stores nothing; instances hold no state.
 */
package unnamed;

import java.lang.reflect.Field;

public final class TypeMatcher {


    public TypeMatcher(Field expectedField) {
    }
}
