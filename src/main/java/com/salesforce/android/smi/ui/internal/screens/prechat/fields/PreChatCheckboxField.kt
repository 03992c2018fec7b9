package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormCheckbox

/** A pre-chat field answered by ticking a box. */
@Composable
internal fun PreChatCheckboxField(
    modifier: Modifier = Modifier,
    formField: FormField,
    validate: Boolean = false,
    disabled: Boolean = false,
    updateOnChange: Boolean = true,
) = FormCheckbox(formField = formField, modifier = modifier, validate = validate, disabled = disabled, updateOnChange = updateOnChange)
