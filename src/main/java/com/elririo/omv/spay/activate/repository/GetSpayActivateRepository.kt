/*
 * Contract for asking Samsung Pay to start its activation flow.
 */
package com.elririo.omv.spay.activate.repository

interface GetSpayActivateRepository {
    fun activateSpay()
}
