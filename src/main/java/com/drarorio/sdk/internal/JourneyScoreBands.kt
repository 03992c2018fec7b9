package com.drarorio.sdk.internal

import com.drarorio.scoring.ScoreBandsData
import com.drarorio.sdk.wrappers.FloScoreBands

/**
 * [FloScoreBands] built from the score band data of a journey.
 */
class JourneyScoreBands internal constructor(data: ScoreBandsData) : FloScoreBands(data)
