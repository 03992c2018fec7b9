/*
 * An empty class whose instances carry meaning only by their type.
 */
package com.jalrazo.android.discounts.event.api.csaa;

public class CsaaNetworkErrorEvent
{
}
