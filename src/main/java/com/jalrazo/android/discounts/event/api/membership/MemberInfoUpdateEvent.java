/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.jalrazo.android.discounts.event.api.membership;

public class MemberInfoUpdateEvent
{
}
