package com.norvavo.android.report;

import com.norvavo.android.inject.DaggerInjector;

import java.util.ArrayList;

public enum AttachmentType {
    SCREENSHOT, CAMERA, GALLERY, VIDEO;

    /**
     * True only when the injected list of supported types contains this exact constant.
     */
    public static boolean isSupported(AttachmentType type) {
        ArrayList<AttachmentType> supportedTypes = DaggerInjector.get().getSupportedAttachmentTypes();
        for (AttachmentType t : supportedTypes) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }
}
