/*
 * Counts API transactions for the whole process through one lazily created instance. It keeps an
 * all-time total and a resettable total, along with the time tracking started and the time of the
 * last reset. Callers report each transaction through countTransaction, which bumps both counters
 * and passes the method name to at most one registered listener. Readers get StatResponse
 * snapshots from the two getters, and resetCounters clears only the resettable total.
 */
package com.drarorio.api.client.v3.diagnostics;

public class ApiStats
{	
	/**
	 * Set once at construction, in milliseconds since the epoch; resetCounters never changes it.
	 */
	private volatile long statTrackingStarted = 0;
	private volatile long lastReset = 0;
	private volatile long transactionCount = 0;
	/**
	 * This is the only counter that resetCounters sets back to zero.
	 */
	private volatile long transitoryTransactionCount = 0;
	
	private static ApiStats instance = null;
	
	private ApiStats()
	{
		statTrackingStarted = System.currentTimeMillis();
		lastReset = System.currentTimeMillis();
	}
	
	/**
	 * Synchronized so that two first callers cannot each build their own instance.
	 */
	public synchronized static ApiStats getInstance()
	{
		if(instance == null)
		{
			instance = new ApiStats();
		}
		
		return instance;
	}
	
	private ApiStatsListener listener = null;
	
	/**
	 * Holds a single listener, so a second call replaces the first.
	 */
	public void registerListener(ApiStatsListener listener)
	{
		this.listener = listener;
	}
	
	public void unregisterListener()
	{
		listener = null;
	}

	public synchronized void resetCounters()
	{	
		transitoryTransactionCount = 0;
		
		lastReset = System.currentTimeMillis();
	}
	
	public synchronized void countTransaction(String methodName)
	{
		// Both counters stop at Long.MAX_VALUE instead of wrapping round to a negative number.
		if(transactionCount < Long.MAX_VALUE)
		{
			transactionCount++;
		}
		
		if(transitoryTransactionCount < Long.MAX_VALUE)
		{
			transitoryTransactionCount++;
		}
		
		// Copied to a local because registerListener and unregisterListener are not synchronized,
		// so the null check and the call use the same reference.
		ApiStatsListener currentListener = listener;
		if(currentListener!=null)
		{
			currentListener.notifyTx(methodName);
		}
	}
	
	public synchronized StatResponse getAllTimeTotal()
	{
		// Passes NOT_APPLICABLE as the reset time, so calling getLastReset on this response throws
		// FloNotApplicableException.
		return new StatResponse(statTrackingStarted,transactionCount,StatResponse.NOT_APPLICABLE);
	}
	
	public synchronized StatResponse getTransitoryTotal()
	{
		return new StatResponse(statTrackingStarted,transitoryTransactionCount,lastReset);
	}
	
	public interface ApiStatsListener
	{
		public void notifyTx(String methodName);
	}
	
	public class FloNotApplicableException extends Exception
	{
		
	}
	
	public class StatResponse
	{
		public static final long NOT_APPLICABLE = -1;
		
		private long statTrackingStarted;
		private long count;
		private long lastReset;
		
		public StatResponse(long statTrackingStarted,long count,long lastReset)
		{
			this.statTrackingStarted = statTrackingStarted;
			this.count = count;
			this.lastReset = lastReset;
		}
		
		public long getStatTrackingStarted()
		{
			return statTrackingStarted;
		}
		
		public long getCount()
		{
			return count;
		}
		
		public long getLastReset() throws FloNotApplicableException
		{
			// -1 marks a response that has no reset time, such as the result of getAllTimeTotal.
			if(lastReset == NOT_APPLICABLE)
			{
				throw new FloNotApplicableException();
			}
			
			return lastReset;
		}
	}

}
