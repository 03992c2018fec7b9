/*
 * Renders a pre-chat form choice list as a read-only outlined text field that opens a dropdown of
 * the item labels. The selected position is kept in saveable state, seeded from selectedIndex and
 * shown as the field's text. Clicking an item updates that state, reports the index and item to
 * onItemSelected, then closes the menu. Open or closed is separate, non-saved state that the box
 * toggles and that dismissal or a selection resets. A preview renders the menu with sample choices
 * and no initial selection.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.common.domain.extensions.properFocusTraversal
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Test tag set on the dropdown box, so UI tests can find the menu.
 */
internal const val FORM_DROP_DOWN_MENU = "FORM_DROP_DOWN_MENU"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormDropdownMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    items: List<ChoiceListValue>,
    error: PreChatErrorType? = PreChatErrorType.None,
    supportingText: @Composable () -> Unit,
    selectedIndex: Int,
    imeOptions: ImeOptions,
    onItemSelected: (Int, ChoiceListValue) -> Unit,
) {
    // Plain remember is used, so the open state resets to closed when the state is recreated,
    // unlike the selection below.
    val expanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // selectedIndex is read only when this state is first created. After that, the shown selection
    // follows clicks in this menu, and the state survives recreation through rememberSaveable.
    val selected: MutableIntState = rememberSaveable { mutableIntStateOf(selectedIndex) }
    val uxColors = MaterialTheme.branding.preChat

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val modifiers = Modifier
            .height(IntrinsicSize.Min)
            .testTag(FORM_DROP_DOWN_MENU)
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = {
                expanded.value = !expanded.value
            },
            modifier = modifiers
        ) {
            Column {
                val colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = uxColors.prechatText,
                    unfocusedTextColor = uxColors.prechatText,
                    disabledTextColor = uxColors.prechatText,
                    focusedContainerColor = uxColors.prechatInputBackground,
                    unfocusedContainerColor = uxColors.prechatInputBackground,
                    errorContainerColor = uxColors.prechatInputBackground,
                    focusedBorderColor = uxColors.prechatTextActive,
                    disabledBorderColor = uxColors.prechatBorder,
                    errorBorderColor = uxColors.prechatError,
                    focusedLabelColor = uxColors.prechatTextActive,
                    unfocusedLabelColor = uxColors.prechatText,
                    disabledLabelColor = uxColors.prechatText,
                    errorPlaceholderColor = uxColors.prechatError,
                )
                // getOrNull turns a negative or out-of-range index into null, so the field shows
                // an empty string. For example, the preview's -1 gives a blank field.
                val item = items.getOrNull(selected.intValue)
                val value = item?.label ?: ""

                // Marks the text field as the non-editable anchor that the menu is placed against
                // and that opens or closes it when tapped.
                val textFieldModifier = modifier
                    .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true)
                    .fillMaxWidth()
                    .properFocusTraversal()
                val keyboardOptions = KeyboardOptions(
                    keyboardType = imeOptions.keyboardType,
                    imeAction = imeOptions.imeAction,
                )
                // readOnly with an empty onValueChange means typing never changes the text. The
                // value only changes when selected changes through a menu click.
                OutlinedTextField(
                    value = value,
                    onValueChange = { },
                    modifier = textFieldModifier,
                    enabled = enabled,
                    readOnly = true,
                    label = { Text(text = label) },
                    trailingIcon = {
                        if (enabled) {
                            // The arrow is drawn only when the field is enabled and flips with the
                            // expanded state.
                            ExposedDropdownMenuDefaults.TrailingIcon(
                                expanded = expanded.value
                            )
                        }
                    },
                    supportingText = supportingText,
                    isError = error != PreChatErrorType.None,
                    keyboardOptions = keyboardOptions,
                    colors = colors,
                )

                val menuModifier = modifier.fillMaxWidth()
                // When disabled, the menu is forced closed even if expanded.value was toggled to
                // true by the box.
                ExposedDropdownMenu(
                    expanded = if (enabled) expanded.value else false,
                    onDismissRequest = {
                        expanded.value = false
                    },
                    modifier = menuModifier
                ) {
                    // indexOf returns the first item equal to this one. If the list holds equal
                    // entries, the index stored and reported is that of the first. The local
                    // selection is set before the callback runs, and the menu is closed last.
                    items.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(item.label) },
                            onClick = {
                                selected.intValue = items.indexOf(item)
                                onItemSelected(items.indexOf(item), item)
                                expanded.value = false
                            },
                        )
                    }
                }
            }
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true)
@Composable
private fun FormDropDownMenu() {
    // Starts at -1, so the preview shows an empty field until an item is picked. The callback
    // writes the picked index back, but the menu keeps its own saved selection after its first
    // composition.
    val selected = remember { mutableIntStateOf(-1) }
    SMITheme {
        FormDropdownMenu(
            modifier = Modifier.fillMaxWidth(),
            label = "Test",
            items = PreviewTestData.choiceListField.choiceList.choiceListValues,
            supportingText = { },
            selectedIndex = selected.intValue,
            imeOptions = ImeOptions(),
            onItemSelected = { i, _ ->
                selected.intValue = i
            },
        )
    }
}
