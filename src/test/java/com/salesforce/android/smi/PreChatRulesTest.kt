package com.salesforce.android.smi

import com.salesforce.android.smi.network.data.domain.prechat.CorePreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checks a pre-chat form runs before it starts a conversation. */
@RunWith(RobolectricTestRunner::class)
class PreChatRulesTest {

    private fun check(type: PreChatFieldType, input: String, required: Boolean = true, maxLength: Int = 20) =
        CorePreChatField("field", 1, PreChatLabels("Field"), type, required, maxLength, userInput = input).validate()

    @Test
    fun fieldsAreCheckedByTheirType() {
        assertEquals(PreChatErrorType.RequiredField, check(PreChatFieldType.Text, "  "))
        assertEquals(PreChatErrorType.None, check(PreChatFieldType.Email, "", required = false))
        assertEquals(PreChatErrorType.MaxLength, check(PreChatFieldType.Text, "x".repeat(21)))
        assertEquals(PreChatErrorType.EmailFormat, check(PreChatFieldType.Email, "ada.example.com"))
        assertEquals(PreChatErrorType.None, check(PreChatFieldType.Email, "ada@example.com"))
        assertEquals(PreChatErrorType.PhoneFormat, check(PreChatFieldType.Phone, "call me"))
        assertEquals(PreChatErrorType.NumberFormat, check(PreChatFieldType.Number, "12a"))
        assertEquals(PreChatErrorType.None, check(PreChatFieldType.Number, "12.5"))
    }

    @Test
    fun requiredTermsMustBeAccepted() {
        val terms = TermsAndConditions(isTermsAndConditionsEnabled = true, isTermsAndConditionsRequired = true, label = "Terms")
        assertEquals(PreChatErrorType.RequiresTermsAccepted, terms.validate())
        terms.userInput = "true"
        assertEquals(PreChatErrorType.None, terms.validate())
    }
}
