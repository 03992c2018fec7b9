package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.data.domain.prechat.CorePreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/**
 * A deployment's remote configuration as the SDK uses it. Each call to [preChatFields] or
 * [hiddenPreChatFields] gives new fields with empty input.
 */
data class RemoteConfiguration(
    val name: String,
    val timestamp: Long,
    private val fields: List<PreChatField>,
    val termsAndConditions: TermsAndConditions?,
) {
    val preChatFields: List<PreChatField>
        get() = fields.filter { !it.isHidden }.sortedBy { it.order }.map { (it as CorePreChatField).copy() }

    val hiddenPreChatFields: List<PreChatField>
        get() = fields.filter { it.isHidden }.sortedBy { it.order }.map { (it as CorePreChatField).copy() }

    internal companion object {
        fun from(network: NetworkRemoteConfiguration): RemoteConfiguration {
            val config = network.embeddedServiceConfig
            val fields = config.preChatFields.map { it.toDomain(hidden = false) } +
                config.hiddenPreChatFields.map { it.toDomain(hidden = true) }
            val terms = config.termsAndConditions?.let {
                TermsAndConditions(it.isTermsAndConditionsEnabled, it.isTermsAndConditionsRequired ?: false, it.label ?: "")
            }
            return RemoteConfiguration(config.name, network.timestamp, fields, terms)
        }

        private fun NetworkPreChatField.toDomain(hidden: Boolean) = CorePreChatField(
            name = name,
            order = order,
            labels = PreChatLabels(labels?.display ?: name),
            type = PreChatFieldType.valueOf(type.name),
            required = required,
            maxLength = maxLength,
            isHidden = hidden,
        )
    }
}
