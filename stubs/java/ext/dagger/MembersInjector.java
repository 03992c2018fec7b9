package ext.dagger;

/**
 * Stand-in for the relocated copy of dagger.MembersInjector (feedback SDK, com.norvavo): the served
 * Dagger 1 MembersInjector under the relocated name.
 */
public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
