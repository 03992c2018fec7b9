package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for Icepick 2's annotation: marks a field that its $$Icicle helper saves. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Icicle {
}
