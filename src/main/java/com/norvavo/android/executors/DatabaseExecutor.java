package com.norvavo.android.executors;

import com.norvavo.android.util.ApplauseThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread for the SDK's database writes, so they keep their order.
 */
public class DatabaseExecutor implements Executor {
    final ExecutorService executor = Executors.newSingleThreadExecutor(new ApplauseThreadFactory("ApplauseDatabase"));

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
