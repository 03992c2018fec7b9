package com.norvavo.android.session;

import android.text.TextUtils;

/**
 * A test cycle of the build that the tester's reports are filed under.
 */
public class TestCycle {
    final long id;
    final String name;

    public TestCycle(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return id > 0 && !TextUtils.isEmpty(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
