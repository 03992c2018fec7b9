package com.drarorio.callbacks

/** Changes to the journey list: a journey changed, the list update finished or stopped. */
interface JourneyListener {
    fun onJourneyChanged(journeyId: String)
    fun onJourneyListUpdateFinished()
    fun onJourneyListUpdateStopped(exception: Exception)
}
