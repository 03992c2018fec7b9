/*
 * Renders a form date input, and a time input when the input asks for one, by turning its string
 * fields into UTC milliseconds for the Material 3 pickers and writing the chosen moment back as a
 * string. Every string is parsed and formatted with the input's own pattern in UTC through one
 * helper that returns null on any failure, so an unparsable value, start date or bound acts as if
 * it were absent. Each recomposition reassigns the input's value from the current date and time
 * picker states, so the input object holds the selection as of the latest composition.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.DatePickerInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.ValidationError
import com.salesforce.android.smi.ui.internal.common.domain.LocaleUtil
import com.salesforce.android.smi.ui.internal.screens.form.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Composable
internal fun FormDatePickerInput(dateInput: DatePickerInput, e: ValidationError?) {
    val dateOrTimeFormat = dateInput.dateOrTimeFormat
    // The stored value wins over the start date, and a stored value that fails to parse falls back
    // to the start date, because a failed parse returns null before the elvis operator.
    val initialDate = dateInput.value?.let { it.toDate(dateOrTimeFormat) }
        ?: dateInput.startDate.toDate(dateOrTimeFormat)
    val initialMillis = initialDate?.time
    // A missing or unparsable bound becomes null, which the selectable-dates check below treats as
    // no limit on that side.
    val minimumDate = dateInput.minimumDate.toDate(dateOrTimeFormat)?.time
    val maximumDate = dateInput.maximumDate.toDate(dateOrTimeFormat)?.time

    FormDatePicker(
        dateInput,
        initialMillis,
        minimumDate,
        maximumDate,
        e
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FormDatePicker(
    input: DatePickerInput,
    initialMillis: Long?,
    minimumDate: Long?,
    maximumDate: Long?,
    e: ValidationError?
) {
    // With no initial millis no day is selected, so the value written below stays null until the
    // user picks a day.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialMillis,
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // Both bounds are inclusive, and a null bound leaves that side open.
                return (minimumDate == null || utcTimeMillis >= minimumDate) &&
                        (maximumDate == null || utcTimeMillis <= maximumDate)
            }
        }
    )

    // The time picker is seeded by reading the initial moment in UTC, the same zone the formatter
    // uses, so a stored 09:30 shows as 09:30 whatever the device zone is; with no initial date it
    // starts at 00:00.
    val initialTime = initialMillis?.let { millis ->
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
    }
    val timePickerState = rememberTimePickerState(
        initialHour = initialTime?.get(Calendar.HOUR_OF_DAY) ?: 0,
        initialMinute = initialTime?.get(Calendar.MINUTE) ?: 0
    )

    // This runs on every recomposition, joining the selected day with the time picker's hour and
    // minute and formatting the result back; clearing the date sets the value to null.
    input.value = datePickerState.selectedDateMillis?.let { millis ->
        val calendar = Calendar.getInstance().apply {
            // The zone is set before the millis and the hour and minute fields, so those fields
            // are read and written in UTC, matching the parser and formatter.
            timeZone = TimeZone.getTimeZone("UTC")
            timeInMillis = millis
            set(Calendar.HOUR_OF_DAY, timePickerState.hour)
            set(Calendar.MINUTE, timePickerState.minute)
        }
        calendar.time.toFormattedString(input.dateOrTimeFormat)
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(space = SMIDimens.Padding.dp4),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DatePicker(
            state = datePickerState,
            colors = DatePickerDefaults.colors(
                titleContentColor = MaterialTheme.branding.form.formDatePickerIcon,
            ),
            title = null,
            headline = null,
            showModeToggle = false
        )
        // When the time picker is hidden, its state keeps the initial time, and that still gets
        // written into the value.
        if (input.isDateTimeValue) {
            TimePicker(state = timePickerState)
        }
        // The error line appears only when the mapping yields a string.
        e?.mapToString(context = LocalContext.current)?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error)
        }
    }
}

/**
 * Returns null for a null string or for text that the pattern cannot parse.
 */
private fun String?.toDate(format: String): Date? =
    this?.let { value ->
        dateFormatter(format) {
            it.parse(value)
        }
    }

private fun Date?.toFormattedString(format: String): String? =
    this?.let { date ->
        dateFormatter(format) {
            it.format(date)
        }
    }

/**
 * A new formatter is built for each call in the current locale and in UTC; any exception, from a
 * bad pattern or from the callback, is swallowed and becomes null.
 */
private fun <R> dateFormatter(format: String, cb: (SimpleDateFormat) -> R): R? {
    return try {
        // Always parse and format in UTC
        SimpleDateFormat(format, LocaleUtil.getCurrentLocale()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.let(cb)
    } catch (e: Exception) {
        null
    }
}
