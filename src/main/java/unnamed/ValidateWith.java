package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation on a class or field that names the class to handle it with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ValidateWith {

    /**
     * The class to handle the annotated element with.
     */
    Class<?> value();

    boolean nullSafe() default true;
}
