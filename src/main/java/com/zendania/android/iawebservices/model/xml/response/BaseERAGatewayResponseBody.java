/*
 * Lets each concrete response body expose its content element through a common typed getter and
 * setter.
 */
package com.zendania.android.iawebservices.model.xml.response;

public abstract class BaseERAGatewayResponseBody<T extends BaseERAGatewayResponseContent> {
    public abstract T getContent();
    public abstract void setContent(T content);
}
