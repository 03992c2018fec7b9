package com.drarorio.W0

/** The result of an asynchronous data request. */
interface ResultListener<T> {
    fun onSuccess(result: T)
    fun onError(exception: Exception)
}

/** Changes to the journey list: a journey changed, the list update finished or stopped. */
interface JourneyListener {
    fun onJourneyChanged(journeyId: String)
    fun onJourneyListUpdateFinished()
    fun onJourneyListUpdateStopped(exception: Exception)
}
