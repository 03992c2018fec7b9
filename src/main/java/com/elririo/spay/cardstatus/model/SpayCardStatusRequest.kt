package com.elririo.spay.cardstatus.model

/**
 * Because the class is sealed, its subclasses must be in the same package and module.
 */
sealed class SpayCardStatusRequest
