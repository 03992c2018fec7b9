/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.elririo.omv.gpay.add_card.model

abstract class GpayPushProvisionJSModel
