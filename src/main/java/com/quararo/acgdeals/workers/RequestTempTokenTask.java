/*
 * Requests a temporary token by POSTing with no body to the URL from ACGModuleManager, and returns
 * the reply as a Token. The task holds no request state, so nothing needs to be set before it
 * runs.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;

import com.quararo.acgdeals.models.Token;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

public class RequestTempTokenTask extends BackgroundTask<Token>
{
	private NetworkManager networkManager;

	public RequestTempTokenTask(final Context context, final TaskCallBack<Token> callback)
	{
		super(context, callback);
		networkManager = new NetworkManager(context);
	}

	@Override
	public Token doInBackground() throws Exception
	{
		// The URL is read when the task runs, not at construction, so it reflects the module's
		// current setting.
		final String route = ACGModuleManager.getTempTokenURL();
		return networkManager.post(route, null, Token.class);
	}
}
