package com.zalbetia.digital.mobilesdk

/**
 * Class representing a Custom Form Component (question or layout).
 * This is the base class on top of which all other concrete types derive from.
 */
sealed class MDFormComponent<T>(
    /**
     * The id of the survey question or layout element.
     */
    val componentId: Int,
    /**
     * The unique name which identifies the survey question or layout element.
     */
    val uniqueName: String,
    /**
     * The question or layout label.
     */
    val label: String? = null,
    /**
     * The question placeholder.
     */
    val placeholder: String? = null,
    /**
     * The description of the question.
     */
    val description: String? = null,
    /**
     * The list of alternatives (options) of the question.
     */
    val alternatives: List<MDFormAlternative>? = null,
    /**
     * The autocomplete attribute. Used to recommend data field values based on predefined info.
     */
    val autocompleteAttribute: MDFormAutocompleteAttribute? = null,
    /**
     * A value to indicate whether the survey Question needs to be answered.
     */
    val isRequired: Boolean,
    /**
     * Question display view format.
     */
    val view: MDFormViewFormat? = null,

    internal val role: String? = null,

    internal val conditions: Q? = null,
) {
    /**
     * Kept even when it is invalid, so validate() can re-check it when no accepted value exists.
     */
    private var userInput: Any? = null
    private var onSubmitBlock : (() -> Unit)? = null

    var isVisible: Boolean = true
        /**
         * Hiding a component discards both its raw input and its accepted answer, so a hidden
         * component keeps no answer.
         */
        internal set(value) {
            field = value
            if (!value) {
                submittedValue = null
                userInput = null
            }
        }

    /**
     * [Internal usage] The customer's submitted value (or answer).
     */
    internal var submittedValue: T? = null
        private set

    /**
     * The validation result of the value submitted by the user
     */
    var validation: MDValidationResult<T>? = null
        internal set

    @JvmSynthetic
    internal fun onSubmit(block : () -> Unit){
            onSubmitBlock = block
    }

    fun submitUserInput(value : Any?){
        userInput = value
        validation = validateInput(value)
        // Only a valid result is kept. Invalid or unparseable input leaves submittedValue null.
        submittedValue = if(validation?.isValid == true) {
            validation?.value
        } else {
            null
        }
        // Runs after the new value is stored, so the form's visibility re-check sees it.
        onSubmitBlock?.invoke()
    }

    internal fun validate() {
        // Uses the accepted value first and falls back to the raw input, so a component that was
        // never answered is validated with null.
        validation = validateInput(submittedValue ?: userInput)
    }

    /**
     * Validates the provided input. It attempts to parse the input into the supported type
     * @param value the value to validate
     * @return the validation result if the value was able to be parsed into the supported type; null otherwise
     */
    @JvmSynthetic
    protected abstract fun validateInput(value: Any?): MDValidationResult<T>?

    /**
     * [Internal usage] Returns the component type.
     */
    abstract val componentType: MDFormComponentType
}
