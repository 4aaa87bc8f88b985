package unnamed;

import java.lang.reflect.Field;

public interface FieldNameResolver {
    /**
     * Resolve field name.
     *
     * @param field field, name of which we want to resolve
     * @return the name of the passed field
     */
    String getFieldName(Field field);
}
