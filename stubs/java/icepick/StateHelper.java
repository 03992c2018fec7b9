package icepick;

/** Stand-in for Icepick 2's state helper type (see {@link Icepick}). */
public interface StateHelper<T> {

    StateHelper<?> NO_OP = new StateHelper<Object>() {
        @Override
        public Object restoreInstanceState(Object obj, Object state) {
            return state;
        }

        @Override
        public Object saveInstanceState(Object obj, Object state) {
            return state;
        }
    };

    T restoreInstanceState(Object obj, T state);

    T saveInstanceState(Object obj, T state);
}
