package com.drarorio.model

/** How a journey is tagged on the device. */
enum class JourneyTagType { NONE, CAR, BUS, PASSENGER, TRAIN, BOAT, PLANE, BIKE, WALKING, PERSONAL, OTHER }

/** An event the logger recorded on a journey. */
enum class RecordedEventType { ACCELERATION, BRAKING, CALL_ENDED, CALL_STARTED, CORNERING_LEFT, CORNERING_RIGHT }

/** How strong a recorded event was. */
enum class EventSeverityLevel { LIGHT, MEDIUM, HIGH, HARSH, EXTREME }
