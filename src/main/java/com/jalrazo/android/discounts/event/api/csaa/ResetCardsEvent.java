/*
 * An empty class; instances signal something only by their type.
 */
package com.jalrazo.android.discounts.event.api.csaa;

public class ResetCardsEvent
{
}
