/*
 * Content of a create-session response; it adds no fields beyond the inherited response metadata.
 */
package com.zendania.android.iawebservices.model.xml.response;

public class CreateSessionResponseContent extends BaseERAGatewayResponseContent{
}
