package com.zalbetia.digital.mobilesdk

/**
 * Enum representing the possible custom form component types which can be displayed
 */
enum class MDFormComponentType(internal val internalName: String) {
    /**
     * Represents a multiline text input
     */
    TEXT_AREA("textArea"),
    /**
     * Represents a single-line text input
     */
    TEXT_INPUT("textInput"),
    /**
     * Represents a radio buttons component
     */
    RADIO_BUTTONS("radio"),
    /**
     * Represents a checkboxes component
     */
    CHECKBOXES("checkbox"),
    /**
     * Represents a 1 to 7 rating control component
     */
    RATING_1_TO_7("grading1to7"),
    /**
     * Represents a 1 to 10 rating control component
     */
    RATING_1_TO_10("grading1to10"),
    /**
     * Represents a 0 to 10 rating control component
     */
    RATING_0_TO_10("grading0to10"),
    /**
     * Represents a numerical rating control component
     */
    RATING("grading"),
    /**
     * Represents a Net Promoter Score (NPS) component
     */
    NPS("nps"),
    /**
     * Represents a dropdown component
     */
    DROPDOWN("select"),
    /**
     * Represents a media capture component
     */
    MEDIA_CAPTURE("mediaCapture"),
    /**
     * Represents an image display component w/o any user input
     */
    IMAGE("image"),
    /**
     * Represents a single line email input component
     */
    EMAIL("emailInput"),
    /**
     * Represents a label text component w/o any user input
     */
    TEXT("label"),
    /**
     * Represents an unknown component type
     */
    UNKNOWN("unknown");

    companion object {
        /**
         * Returns the enum member for the provided string
         *
         * @param value the string for which the enum member needs to be fetched
         * @return [MDFormComponentType] that represents the input value if one exists; [UNKNOWN] otherwise
         */
        @JvmSynthetic
        internal fun fromInternalName(value: String): MDFormComponentType {
            // Each branch compares against the member's internalName, not its enum name. For
            // example, "select" yields DROPDOWN, while "DROPDOWN" yields UNKNOWN.
            return when (value) {
                TEXT_AREA.internalName -> TEXT_AREA
                TEXT_INPUT.internalName -> TEXT_INPUT
                RADIO_BUTTONS.internalName -> RADIO_BUTTONS
                CHECKBOXES.internalName -> CHECKBOXES
                RATING_1_TO_7.internalName -> RATING_1_TO_7
                RATING_1_TO_10.internalName -> RATING_1_TO_10
                RATING_0_TO_10.internalName -> RATING_0_TO_10
                // Matching is on the whole string, so "grading" never matches "grading1to7" or the
                // other rating names, and branch order does not matter.
                RATING.internalName -> RATING
                NPS.internalName -> NPS
                DROPDOWN.internalName -> DROPDOWN
                MEDIA_CAPTURE.internalName -> MEDIA_CAPTURE
                IMAGE.internalName -> IMAGE
                EMAIL.internalName -> EMAIL
                // TEXT is parsed from "label", not "text". A member added to the enum also needs a
                // branch here, or it parses as UNKNOWN.
                TEXT.internalName -> TEXT
                else -> UNKNOWN
            }
        }
    }
}
