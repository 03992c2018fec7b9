/*
 * Stand-in for the parts of the feedback-form SDK (com.zalbetia.digital.mobilesdk, obfuscated and not
 * served by any registry) that its form data classes use: results, errors, option types, and the
 * SDK's internal logger (I1), form-response store (W0), visibility rule (Q) and its evaluator (x3).
 */
package com.zalbetia.digital.mobilesdk

import android.util.Log

/** The outcome of a form submission. */
data class MDFormSubmissionResult(val isSuccess: Boolean, val errorMessage: String? = null)

/** The outcome of validating one component's input. */
data class MDValidationResult<T>(val isValid: Boolean, val value: T? = null, val errorMessage: String? = null)

/** An error the SDK reports to the app. */
class MDExternalError(val error: ExternalError) {
    val message: String get() = error.description

    enum class ExternalError(val description: String) {
        CUSTOM_FORM_INVALID_ID("Custom form id is invalid")
    }
}

/** An answer option of a question. */
data class MDFormAlternative(val id: Int, val label: String)

/** Autocomplete hint of an input. */
enum class MDFormAutocompleteAttribute { NAME, EMAIL, PHONE, NONE }

/** How a question is laid out. */
enum class MDFormViewFormat { VERTICAL, HORIZONTAL, DROPDOWN }

/** Visibility rule of a component: shown while the component [uniqueName] has the answer [value]. */
class Q(val uniqueName: String, val value: Any?)

/** Evaluates a component's visibility rule against the form's answers. */
class x3 {
    fun a(component: MDFormComponent<*>, components: List<MDFormComponent<*>>): Boolean {
        val rule = component.conditions ?: return true
        return components.any { it.uniqueName == rule.uniqueName && it.submittedValue == rule.value }
    }
}

/** The SDK's log. */
object I1 {
    @JvmStatic fun b(message: String) { Log.d("MobileSdk", message) }
    @JvmStatic fun c(message: String) { Log.e("MobileSdk", message) }
}

/** The SDK's form responses: a response is opened per form id, then declined or submitted. */
class W0 private constructor() {
    class Response(val formId: String) {
        var declined = false
        var answers: Map<String, Any?> = emptyMap()
    }

    private val open = HashMap<String, Response>()
    val sent = ArrayList<Response>()

    fun open(formId: String): Response = Response(formId).also { open[formId] = it }

    fun c(formId: String): Response? = open[formId]

    fun a(response: Response) {
        response.declined = true
        open.remove(response.formId)
        sent.add(response)
    }

    fun a(formId: String, response: Response, components: List<MDFormComponent<*>>) {
        response.answers = components.filter { it.isVisible }.associate { it.uniqueName to it.submittedValue }
        open.remove(formId)
        sent.add(response)
    }

    companion object {
        private val instance = W0()
        @JvmStatic fun e(): W0 = instance
    }
}
