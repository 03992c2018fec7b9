package com.norvavo.android.executors;

import com.norvavo.android.util.ApplauseThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread for the SDK's uploads.
 */
public class NetworkExecutor implements Executor {
    final ExecutorService executor = Executors.newSingleThreadExecutor(new ApplauseThreadFactory("ApplauseNetwork"));

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
