/*
 * One unit of work run against a Base service client with an auth token, returning a typed result
 * or throwing TException.
 */
package com.drarorio.api.client.v3.interfaces;

import com.drarorio.api.v3.definition.services.Base;

import org.apache.thrift.TException;

public interface IApiTransactionV3<T>
{
	public T execute(String token,Base.Client client) throws TException;
}
