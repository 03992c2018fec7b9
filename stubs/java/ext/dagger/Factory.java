package ext.dagger;

import ext.javax.inject.Provider;

/**
 * Stand-in for the relocated Dagger factory type (feedback SDK, com.norvavo): a provider that makes
 * a new, injected instance on each get().
 */
public interface Factory<T> extends Provider<T> {
}
