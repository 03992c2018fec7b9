package com.drarorio.core.powermanagement.governor

/** The governor's reasons are the power suppression states of [Governance]. */
typealias Reason = Governance
