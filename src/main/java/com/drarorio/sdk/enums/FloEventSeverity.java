package com.drarorio.sdk.enums;

public enum FloEventSeverity {
    LOW, MEDIUM, HIGH, HARSH, EXTREME
}
