package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The pre-chat form: its fields (filled in advance by [fieldValueProvider] where it knows them),
 * their checks, and sending it once every field is valid.
 */
internal class PreChatViewModel(
    private val preChatRouteShared: PreChatRouteShared,
    mode: PreChatViewMode,
    private val fieldValueProvider: PreChatValuesProvider?,
    private val callback: PreChatRouteViewModelCallback,
) : ViewModel() {

    private val _viewMode = MutableStateFlow(mode)
    val viewMode: StateFlow<PreChatViewMode> = _viewMode

    private val _visibleFields = MutableStateFlow<List<FormField>>(emptyList())
    val visibleFields: StateFlow<List<FormField>> = _visibleFields

    private val _displayValidationErrors = MutableStateFlow(false)
    val displayValidationErrors: StateFlow<Boolean> = _displayValidationErrors

    private val _submitResult = MutableStateFlow<Result<*>?>(null)
    val submitResult: StateFlow<Result<*>?> = _submitResult

    init {
        viewModelScope.launch {
            val fields = preChatRouteShared.preChatFields(submitted = mode == PreChatViewMode.SubmissionReceipt)
            val preChatFields = fields.filterIsInstance<PreChatField>()
            if (mode != PreChatViewMode.SubmissionReceipt && preChatFields.isNotEmpty()) fieldValueProvider?.setValues(preChatFields)
            _visibleFields.value = fields
        }
    }

    /** Checks every field; the errors show from now on. */
    fun validate(): Boolean {
        _visibleFields.value.forEach { it.errorType = it.validate() }
        _displayValidationErrors.value = true
        return _visibleFields.value.all { it.errorType == PreChatErrorType.None }
    }

    /** Sends the form when every field is valid. */
    fun submit() {
        if (_visibleFields.value.any { it.errorType != PreChatErrorType.None }) return
        viewModelScope.launch { _submitResult.value = callback.onSubmit(_visibleFields.value) }
    }
}
