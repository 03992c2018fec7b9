package ext.javax.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the relocated copy of javax.inject.Singleton (feedback SDK, com.norvavo): a scope
 * (the served javax.inject Scope marker) for types the injector makes once.
 */
@javax.inject.Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Singleton {
}
