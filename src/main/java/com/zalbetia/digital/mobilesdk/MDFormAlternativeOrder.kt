package com.zalbetia.digital.mobilesdk

/**
 * Enum representing the alternative ordering used by the form component
 */
enum class MDFormAlternativeOrder{
    /**
     * All alternatives should be in random order
     */
    RANDOM_ALL,
    /**
     * All alternatives should be in random order except for the last
     */
    RANDOM_EXCEPT_FOR_LAST,
    /**
     * The alternatives should remain in their order
     */
    NONE;

    companion object {
        /**
         * Returns the enum member for the provided string
         *
         * @param value the string for which the enum member needs to be fetched
         * @return [MDFormAlternativeOrder] that represents the input value if one exists; [NONE] otherwise
         */
        @JvmSynthetic
        fun fromValue(value: String): MDFormAlternativeOrder {
            // Matching is exact and case-sensitive. Any other string, including lowercase names,
            // returns NONE instead of failing.
            return when (value) {
                "RANDOM_ALL" -> RANDOM_ALL
                "RANDOM_EXCEPT_FOR_LAST" -> RANDOM_EXCEPT_FOR_LAST
                else -> NONE
            }
        }
    }
}
