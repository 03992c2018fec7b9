/*
 * Gives callers a Thrift Invite client for "/v3/invite" on top of a core API client. A new
 * instance is created and initialized on every getInstance call, so no state is shared between
 * callers.
 */
package com.drarorio.api.client.v3.plugins;

import com.drarorio.api.client.v3.CoreApiClient;
import com.drarorio.api.client.v3.PluginApiClient;
import com.drarorio.api.v3.definition.services.Invite;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class InviteApiClient extends PluginApiClient
{
	private Invite.Client client = null;
	
	private InviteApiClient()
	{
		
	}
	
	public static InviteApiClient getInstance(CoreApiClient coreClient) throws TTransportException
	{
		InviteApiClient instance = new InviteApiClient();
		instance.init(coreClient);
		
		return instance;
	}

	@Override
	protected String getPluginIdentifier()
	{
		return "/v3/invite";
	}

	@Override
	protected void initClient(TBinaryProtocol protocol)
	{
		client = new Invite.Client(protocol);
	}

	@Override
	public Invite.Client getClient()
	{
		return client;
	}
}
