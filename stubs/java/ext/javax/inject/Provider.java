package ext.javax.inject;

/**
 * Stand-in for the relocated copy of javax.inject.Provider (feedback SDK, com.norvavo): the served
 * javax.inject.Provider under the relocated name.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
