package com.drarorio.gms

import android.content.Context
import com.drarorio.gms.activity.GmsJourneyDetection__Factory
import com.drarorio.journey.JourneyDetectionProvider

/** Installs the Google Play services module: activity recognition as the journey detection. */
fun initializeGoogleModule(context: Context) {
    JourneyDetectionProvider.setFactory { GmsJourneyDetection__Factory().createInstance(null) }
}
