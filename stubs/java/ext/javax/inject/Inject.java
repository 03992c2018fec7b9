package ext.javax.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the relocated copy of javax.inject.Inject that the feedback SDK (com.norvavo) was
 * built against (no registry serves the ext.* names): marks an injected constructor, field or
 * method. The SDK's checked-in $$MembersInjector/$$Factory classes do the injecting.
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Inject {
}
