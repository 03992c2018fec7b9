package icepick;

import android.os.Bundle;

/**
 * Stand-in for Icepick 2 (not served by any registry): saves and restores a screen's @Icicle
 * fields through its generated {@code <Class>$$Icicle} helper, looked up by name up the class
 * hierarchy; a class without one keeps nothing.
 */
public final class Icepick {

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        StateHelper<Bundle> helper = helperFor(target);
        if (helper != null && state != null) {
            helper.saveInstanceState(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        StateHelper<Bundle> helper = helperFor(target);
        if (helper != null && state != null) {
            helper.restoreInstanceState(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static StateHelper<Bundle> helperFor(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return (StateHelper<Bundle>) Class.forName(c.getName() + "$$Icicle").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // no helper for this class: try its superclass
            }
        }
        return null;
    }
}
