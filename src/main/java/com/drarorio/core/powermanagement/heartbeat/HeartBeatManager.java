/*
 * Keeps a periodic heartbeat going between the device and the service. A heartbeat is triggered
 * once at construction, then by alarm wake-ups through onWakeUp and by push intents that carry a
 * HEARTBEAT_PING tag. Each one runs as an asynchronous HeartBeatTransaction. Its listener does one
 * of three things: it stores the interval the server returns and schedules the next wake-up, it
 * cancels wake-ups when the server returns zero, or it reschedules with the stored interval after
 * an error. Scheduling and cancelling both use the wake-up key "heartbeat", and scheduling cancels
 * the previous wake-up before it registers a new one.
 */
package com.drarorio.core.powermanagement.heartbeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.f.core.Core;
import com.f.core.broadcastReceivers.WakeUpListener;
import com.f.core.broadcastReceivers.WakeUpManager;
import com.f.core.diagnostics.DiagnosticLog;
import com.f.core.push.PushMessage;
import com.f.core.push.PushTag;
import com.f.core.util.CoreUtils;

import org.apache.thrift.TException;

public class HeartBeatManager extends BroadcastReceiver implements WakeUpListener
{

	private Core core;

	/**
	 * Source of a trigger; it is used only for the text of log lines.
	 */
	public static enum HeartBeatCatalyst 
	{
		ALARM_MANAGER, PUSH, INITIAL_HEARTBEAT
	};
	
	// Abstract calls back for emulation of rpc / async pattern.
	HeartBeatTransaction.Listener heartBeatListener = new HeartBeatTransaction.Listener() {
		
		@Override
		public void onResult(Long result) 
		{		
			// A non-zero result is the next interval the server asks for; zero means the server
			// wants heartbeats stopped.
			if(result != 0) 
			{
				DiagnosticLog.log("Dc/HeartBeatManager", "Returned from heartbeat, setting new interval and re-registering");
				try 
				{
					// If storing fails, the reschedule below still runs and reads the previously
					// stored interval.
					HeartBeatManager.this.core.getSettings().setHeartBeatInterval(result);
				} catch (Exception e) {
					DiagnosticLog.log("Dc/HeartBeatManager", "Failed to store heartbeat value");
				}
				HeartBeatManager.this.scheduleHeartBeat();
				
			}
			else 
			{
				DiagnosticLog.log("Dc/HeartBeatManager", "Heartbeats have been quelled by the server. We will not re-register.");
				// Cancellation is posted through CoreUtils.post, the same route scheduleHeartBeat
				// uses, and no new wake-up is registered, so alarms stop until a push or a new
				// manager triggers again.
				CoreUtils.post(core.getContext(), new Runnable() {
					@Override
					public void run() 
					{
						HeartBeatManager.this.cancelWakeUp();
					}
				});
				
			}
		}

		@Override
		public void onError(Throwable exception) 
		{
			DiagnosticLog.log("Dc/HeartBeatManager", "Error with heartbeats, will re-register with previous settings.", exception);
			// Rescheduling with whatever interval is stored keeps the alarm chain going after a
			// failed heartbeat.
			HeartBeatManager.this.scheduleHeartBeat();
		}
		
	};
	
	/**
	 * Creates a new heart beat manager, registers for push messages and sends the initial heart beat.
	 */
	public HeartBeatManager(Core core)
	{
		this.core = core;
		
		try 
		{
			DiagnosticLog.log("Dc/HeartBeatManager", "push receiver prep");
			Context context = this.core.getContext();
			IntentFilter pushFilter = new IntentFilter();
			// Listens for push RECEIVE broadcasts in this app's package category; the permission
			// argument limits senders to apps holding the SEND permission.
			pushFilter.addAction("com.google.android.c2dm.intent.RECEIVE");
			pushFilter.addCategory(context.getPackageName());
			
			context.registerReceiver(this, pushFilter, "com.google.android.c2dm.permission.SEND", null);
			
			DiagnosticLog.log("Dc/HeartBeatManager", "Registered receiver for push "+context.getPackageName());	
		} catch (Exception e) {
			DiagnosticLog.log("Dc/HeartBeatManager", "Failed to prepare push receiver", e);
		}		
		
		// Always HeartBeat on start up.
		triggerHeartBeat(HeartBeatCatalyst.INITIAL_HEARTBEAT);
	}
	
	/**
	 * Cancels the heartbeat wake-up and unregisters the push receiver; Android throws
	 * IllegalArgumentException here if the constructor's registration did not succeed.
	 */
	public final void stop()
	{
		this.cancelWakeUp();
		this.core.getContext().unregisterReceiver(this);
	}
	
	/**
	 * Because we directly register with the Alarm manager, we have to provide this pass through
	 * from our out facing public interface
	 */
	@Override
	public final void onWakeUp()
	{
		triggerHeartBeat(HeartBeatCatalyst.ALARM_MANAGER);
	}

	private void triggerHeartBeat(HeartBeatCatalyst catalyst)
	{		
		DiagnosticLog.log("Dc/HeartBeatManager", "HeartBeat Triggered by "+catalyst.toString());
		try 
		{
			HeartBeatTransaction aDevicesHeartBeat = new HeartBeatTransaction(
					heartBeatListener,
					core.getApiClients().getServiceApiClient(),
					core.getDeviceId(),
					core.getUserId(),
					CoreUtils.getPlatform(),
					CoreUtils.getOsVersion(),
					CoreUtils.getDeviceModel(),
					core.getAppVersion(),
					core.getContext().getSDKVersion());
			// The transaction runs asynchronously; its outcome arrives in heartBeatListener, which
			// drives the next scheduling.
			core.getApiClients().getEventTrackingApiClient().runAsyncTransaction(aDevicesHeartBeat);
			
		} 
		catch (Exception e) 
		{
			DiagnosticLog.log("Dc/HeartBeatManager", "Failed to heartbeat, re-registering with previous settings.", e);
			// If the transaction cannot even be built or started, scheduling anyway keeps alarm
			// wake-ups coming.
			this.scheduleHeartBeat();
		}		
	}
	
	/**
	 * Every time the wakeup executes we should make sure subsequent wakeups are scheduled.
	 */
	private void scheduleHeartBeat()
	{
		CoreUtils.post(core.getContext(), new Runnable() 
		{
			@Override
			public void run()
			{	
				// Should never occur as the server will quell heartbeat but just in case make sure it is at least 15 mins.
				final long interval = Math.max(HeartBeatManager.this.core.getSettings().getHeartBeatInterval(), 900000);
				
				// Any existing "heartbeat" wake-up is removed first, so rescheduling drops the old
				// alarm before the new one is added.
				HeartBeatManager.this.cancelWakeUp();
						
				try 
				{
					// Registers this manager under key "heartbeat" with the clamped interval: a
					// stored 600000 becomes 900000, while 3600000 is kept as is.
					WakeUpManager.register(
							HeartBeatManager.this.core.getContext(),
							HeartBeatManager.this,
							interval,
							"heartbeat");
				}
				catch(Exception e) 
				{
					DiagnosticLog.log("Dc/HeartBeatManager", "Failed to register for heartbeats (unexpected)", e);
				} 
				
				DiagnosticLog.log("Dc/HeartBeatManager", "Registered for heartbeats with interval " + interval);
				
			}
		});
	}	
	
	final void cancelWakeUp() 
	{
		try 
		{
			WakeUpManager.unregister(
					HeartBeatManager.this.core.getContext(),
					"heartbeat");
		} 
		catch (Exception e) {
			DiagnosticLog.log("Dc/HeartBeatManager", "Failed to unregister previous WakeUpWatcher");
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		HeartBeatCatalyst catalyst = HeartBeatCatalyst.PUSH;
		// The scan stops at the first HEARTBEAT_PING tag, so duplicate tags still give one
		// heartbeat; a push without that tag is only logged.
		PushMessage pushMessage = new PushMessage(null, null, intent);
		boolean heartbeat = false;
		for(PushTag t : pushMessage.getTags()) {
			if(t == PushTag.HEARTBEAT_PING) {
				heartbeat = true;
				break;
			}
		}
		if(heartbeat) {		
			triggerHeartBeat(catalyst);
		}
		else {
			DiagnosticLog.log("Dc/HeartBeatManager", "Pass-through push message ignored "+catalyst.toString());
		}
	}

	/**
	 * Sending is delegated to HeartBeatMessageSender with this manager's core; a TException from
	 * it propagates to the caller.
	 */
	public final void sendHeartBeatMessage(String arg) throws TException {
		HeartBeatMessageSender.send(arg, this.core);
	}
}
