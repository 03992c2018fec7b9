/*
 * Runs a subclass's doInBackground on a worker thread, then hands its result, or the exception it
 * threw, to the callback twice: first on the worker thread, then posted to the main looper. A null
 * callback skips both deliveries, and errors thrown inside either delivery are swallowed.
 * execute() starts the task on a fresh single-thread executor, while execute(executor) queues it
 * on a given one.
 */
package com.quararo.api.workers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quararo.api.callbacks.TaskCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<T> extends Thread
{
	protected Context			_context;
	private TaskCallBack<T>		_callBack;

	protected final String TAG = "BackgroundTask";

	protected BackgroundTask(Context context, TaskCallBack<T> callBack)
	{
		_context = context;
		_callBack = callBack;
	}

	public abstract T doInBackground() throws Exception;

	@Override
	public void run()
	{
		try
		{
			// Any exception from doInBackground takes the catch path, so the callback receives
			// either the value or the exception.
			T value = doInBackground();
			runOnBackgroundMode(value);
			runOnUIThread(value);
		}
		catch (Exception e)
		{
			runOnBackgroundMode(e);
			runOnUIThread(e);
		}
	}

	@SuppressWarnings("unchecked")
	private <M> void runOnBackgroundMode(M value)
	{
		if (_callBack != null)
		{
			try
			{
				if (value instanceof Exception)
					_callBack.runOnBackgroundMode((Exception) value);
				else
					_callBack.runOnBackgroundMode((T) value);
			}
			catch (Exception e)
			{
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <M> void runOnUIThread(final M value)
	{
		if (_callBack != null)
		{
			try
			{
				try
				{
					// Once the main looper already exists, as in a running app, this throws
					// IllegalStateException, which is ignored.
					Looper.prepareMainLooper();
				}
				catch (IllegalStateException e)
				{
				}
				Handler messageHandler = new Handler(Looper.getMainLooper())
				{
					@Override
					public void handleMessage(Message msg)
					{
						super.handleMessage(msg);
						if (value instanceof Exception)
							_callBack.runOnUIThread((Exception) value);
						else
							_callBack.runOnUIThread((T) value);
					}
				};

				// An empty message to a handler bound to the main looper makes handleMessage run
				// the UI callback on the main thread.
				Message msg = messageHandler.obtainMessage();
				msg.sendToTarget();
			}
			catch (Exception e)
			{
			}
		}
	}

	public ExecutorService execute()
	{
		// Each call gets its own single thread, shut down once the queued run ends, so it exits.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(this);
		executor.shutdown();

		return executor;
	}

	public ExecutorService execute(ExecutorService executor)
	{
		// A null executor falls back to a new single-thread executor that is already shut down.
		if (executor == null)
			executor = this.execute();
		else
			executor.execute(this);

		return executor;
	}
}
