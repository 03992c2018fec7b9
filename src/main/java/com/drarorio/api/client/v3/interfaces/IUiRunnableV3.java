package com.drarorio.api.client.v3.interfaces;

/** Runs code on the UI thread (an Activity, for instance). */
public interface IUiRunnableV3 {

	void runOnUiThread(Runnable runnable);
}
