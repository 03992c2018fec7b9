package com.zalbetia.digital.mobilesdk

/**
 * Class representing the data of a Custom Form.
 * It is intended to usable for rendering the form by the app.
 */
data class MDCustomFormData(
    /**
     * The id of the form.
     */
    val formId: String,
    /**
     * The Title text color.
     */
    val titleTextColor : String?,
    /**
     * The Title text color in dark mode.
     */
    val darkModeTitleTextColor : String?,
    /**
     * The Title background color.
     */
    val titleBackgroundColor : String?,
    /**
     * The Title background color in dark mode.
     */
    val darkModeTitleBackgroundColor : String?,
    /**
     * The title of the form.
     */
    val titleText : String?,
    /**
     * The submit button background color.
     */
    val submitButtonBackgroundColor : String?,
    /**
     * The submit button text.
     */
    val submitButtonText : String?,
    /**
     * The submit button text color.
     */
    val submitButtonTextColor : String?,
    /**
     * The list of form components(questions, layout elements, etc.)
     */
    private val components: List<MDFormComponent<*>> = emptyList()
) {

    /**
     * Set by onRender. Answer submissions and failed validations re-render through this block, and
     * nothing is re-rendered before it is set.
     */
    private var onRenderBlock : ((components : List<MDFormComponent<*>>) -> Unit)? = null
    private val visibilityEvaluator = x3()

    /**
     * Sets each component's starting visibility and hooks its submit. Visibility is computed
     * against the whole component list, so any answer re-evaluates every component and then
     * re-renders.
     */
    init {
        components.forEach { component ->
            component.isVisible = visibilityEvaluator.a(component, this.components)
            component.onSubmit {
                // Re-evaluate visibility of all components and re-render
                this.components.forEach { item ->
                    item.isVisible = this.visibilityEvaluator.a(item, this.components)
                }

                this.onRenderBlock?.invoke(this.components)
            }
        }
    }

    /**
     * [Internal usage] Declines the custom form
     */
    fun declineForm() {
        I1.b("Custom Form response type is Decline")
        // A null lookup for formId is logged as an invalid-id error, and the method returns
        // without doing anything else.
        val formResponse = W0.e().c(formId)
        if(formResponse == null) {
            I1.c(MDExternalError(MDExternalError.ExternalError.CUSTOM_FORM_INVALID_ID).message)
            return
        }
        W0.e().a(formResponse)
    }

    /**
     * [Internal usage] Renders a form
     */
    fun onRender(block : (components : List<MDFormComponent<*>>) -> Unit){
        // Kept so that later visibility changes and validation failures re-render with the same
        // block. The first render happens immediately.
        onRenderBlock = block
        block(components)
    }

    /**
     * [Internal usage] Submits a form
     * @return a [MDFormSubmissionResult] containing an indication of success and an optional error if submission failed
     */
    fun submitForm() : MDFormSubmissionResult{
        I1.b("Custom Form response type is Submit")
        // Only a form that passes validation is looked up and handed on. A failing form returns
        // its validation result, including the error message.
        val result = validateForm()
        if(result.isSuccess) {
            I1.b("Custom Form response is valid")
            val formResponse = W0.e().c(formId)
            if(formResponse == null){
                val err = MDExternalError(MDExternalError.ExternalError.CUSTOM_FORM_INVALID_ID)
                I1.c(err.message)
                return MDFormSubmissionResult(false, err.message)
            }
            W0.e().a(formId, formResponse, components)
        }
        return result
    }

    private fun validateForm(): MDFormSubmissionResult {
        // Hidden components are skipped here and in the loop below, so they never block
        // submission. Hiding a component has already cleared its values.
        components.forEach { component -> if (component.isVisible) component.validate() }

        val invalidComponents = mutableListOf<MDFormComponent<*>>()
        for(component in components){
            if(component.isVisible){
                component.validation?.let { validation ->
                    if(!validation.isValid){
                        invalidComponents.add(component)
                    }
                }
            }
        }
        if(invalidComponents.isNotEmpty()) {
            // Re-renders so the UI can show each component's validation message.
            onRenderBlock?.invoke(components)
            val errorMessage = StringBuilder()
            errorMessage.append("Custom Form validation failed.")
            errorMessage.append(" The following components are invalid:")

            invalidComponents.forEach { component ->
                errorMessage.append("\n${component.uniqueName}: ${component.validation?.errorMessage}")
            }

            val formattedErrorMessage = errorMessage.toString()
            I1.c("Form submission failed with error: $formattedErrorMessage")
            return MDFormSubmissionResult(false, formattedErrorMessage)
        }

        return MDFormSubmissionResult(true)
    }
}
