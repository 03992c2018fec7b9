/*
 * Turns the integer codes of an Android BluetoothClass into readable labels, once, when the mapper
 * is built. The constructor rejects null and keeps the class. It then fills majorClass from the
 * major device class and minorClass from the full device class. Both getters only return those
 * stored strings, so they never change after construction. Minor labels exist only for
 * audio/video, computer, health, phone, wearable and toy device classes, and any device class not
 * listed in the minor switch gets "unknown".
 */
package com.norvavo.android.device;

import android.bluetooth.BluetoothClass;

/**
 * Utility to map an android {@link BluetoothClass} to the String representation
 * of its major and minor class components.  The major class is a default categorization
 * of the bluetooth device.  The minor class is a more granular categorization of the device,
 * but not all major classes have a corresponding minor class.
 */
public class BluetoothDeviceClassMapper {
    /**
     * Source class for the mapping; only the two mapping methods read it, and only during
     * construction.
     */
    private BluetoothClass bluetoothClass;
    /**
     * Several majors share the label "uncategorized", so this value alone doesn't identify the
     * major class and is best read together with majorClass.
     */
    private String minorClass;
    private String majorClass;

    /**
     * Provides the string representation of the bluetooth device's major class.
     * @return string representation of the bluetooth device's major class component.
     */
    public String getMajorClass() {
        // Never null: mapMajorClass assigns a label on every path, and its default case gives
        // "unknown".
        return majorClass;
    }

    /**
     * Provides the string representation of the more granular bluetooth device component.
     * @return string representation of the more granular bluetooth device component.
     */
    public String getMinorClass(){
        // Never null: every case in mapMinorClass, including the default, assigns a label.
        return minorClass;
    }

    /**
     * Creates a new mapper object based on the bluetooth class to act as the source.  The
     * constructor maps the major/minor class relationships once and stores the results.
     * @param bluetoothClass the bluetooth class to map, must not be null.
     */
    public BluetoothDeviceClassMapper(BluetoothClass bluetoothClass){
       // Null is rejected here, before either mapping method calls a method on the stored class.
       if(bluetoothClass == null){
            throw new IllegalArgumentException("Bluetooth class must not be null");
       }
       // Must be stored before the mapping calls below, since both read this field rather than the
       // constructor argument.
       this.bluetoothClass = bluetoothClass;
       // Each mapping writes only its own field, so these two calls don't depend on each other's
       // result.
       mapMajorClass();
       mapMinorClass();
    }

    private void mapMajorClass() {
        // getMajorDeviceClass keeps only the major part of the class, so a laptop and a desktop
        // both land on COMPUTER here and both map to "computer".
        int majorDeviceClassId =bluetoothClass.getMajorDeviceClass();
        switch (majorDeviceClassId){
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                majorClass = "audio/video";
                break;
            case BluetoothClass.Device.Major.COMPUTER:
                majorClass = "computer";
                break;
            case BluetoothClass.Device.Major.HEALTH:
                majorClass = "health";
                break;
            case BluetoothClass.Device.Major.IMAGING:
                majorClass = "imaging";
                break;
            case BluetoothClass.Device.Major.MISC:
                majorClass = "miscellaneous";
                break;
            case BluetoothClass.Device.Major.NETWORKING:
                majorClass = "networking";
                break;
            case BluetoothClass.Device.Major.PERIPHERAL:
                majorClass = "peripheral";
                break;
            case BluetoothClass.Device.Major.PHONE:
                majorClass = "phone";
                break;
            case BluetoothClass.Device.Major.TOY:
                majorClass = "toy";
                break;
            case BluetoothClass.Device.Major.WEARABLE:
                majorClass = "wearable";
                break;
            case BluetoothClass.Device.Major.UNCATEGORIZED:
                majorClass = "uncategorized";
                break;
            // Any major value not matched above gets "unknown" rather than leaving majorClass
            // null.
            default:
                majorClass = "unknown";
        }
    }

    private void mapMinorClass(){
        // getDeviceClass returns the major and minor parts together, and each Device constant
        // below already includes its major part. This lets one switch tell, for example,
        // COMPUTER_UNCATEGORIZED from PHONE_UNCATEGORIZED even though both map to "uncategorized".
        // Despite the variable name, this holds the combined value, not a bare minor code.
        int minorDeviceClassId = bluetoothClass.getDeviceClass();
        switch(minorDeviceClassId){

            /* AUDIO VIDEO MINORS */
            case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER:
                // Cases are grouped by major class only for reading; since every constant carries
                // its major part, the order of the groups has no effect on the result.
                minorClass = "camcorder";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                minorClass = "car audio";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
                minorClass = "hands-free";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
                minorClass = "headphones";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
                minorClass = "Hi-Fi audio";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
                minorClass = "loudspeaker";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE:
                minorClass = "microphone";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
                minorClass = "portable audio";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
                minorClass = "set top box (?)";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VCR:
                minorClass = "VCR";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA:
                minorClass = "video camera";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
                minorClass = "video conferencing";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
                minorClass = "video display & loudspeaker";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY:
                minorClass = "video gaming toy";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
                minorClass = "video monitor";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
                minorClass = "wearable headset";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED:
                minorClass = "uncategorized";
                break;

            /* COMPUTER MINORS */
            case BluetoothClass.Device.COMPUTER_DESKTOP:
                minorClass = "desktop";
                break;
            case BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA:
                minorClass = "handheld PC (PDA)";
                break;
            case BluetoothClass.Device.COMPUTER_LAPTOP:
                minorClass = "laptop";
                break;
            case BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA:
                minorClass = "palm-size PC (PDA)";
                break;
            case BluetoothClass.Device.COMPUTER_SERVER:
                minorClass = "server";
                break;
            case BluetoothClass.Device.COMPUTER_WEARABLE:
                minorClass = "wearable";
                break;
            case BluetoothClass.Device.COMPUTER_UNCATEGORIZED:
                minorClass = "uncategorized";
                break;

            /* HEALTH MINORS */
            case BluetoothClass.Device.HEALTH_BLOOD_PRESSURE:
                minorClass = "blood pressure";
                break;
            case BluetoothClass.Device.HEALTH_DATA_DISPLAY:
                minorClass = "data display";
                break;
            case BluetoothClass.Device.HEALTH_GLUCOSE:
                minorClass = "glucose";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_OXIMETER:
                minorClass = "pulse oximeter";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_RATE:
                minorClass = "pulse rate";
                break;
            case BluetoothClass.Device.HEALTH_THERMOMETER:
                minorClass = "thermometer";
                break;
            case BluetoothClass.Device.HEALTH_WEIGHING:
                minorClass = "weighing";
                break;
            case BluetoothClass.Device.HEALTH_UNCATEGORIZED:
                minorClass = "uncategorized";
                break;

            /* PHONE MINORS */
            case BluetoothClass.Device.PHONE_CELLULAR:
                minorClass = "cellular";
                break;
            case BluetoothClass.Device.PHONE_CORDLESS:
                minorClass = "cordless";
                break;
            case BluetoothClass.Device.PHONE_ISDN:
                minorClass = "ISDN";
                break;
            case BluetoothClass.Device.PHONE_MODEM_OR_GATEWAY:
                minorClass = "modem/gateway";
                break;
            case BluetoothClass.Device.PHONE_SMART:
                minorClass = "smartphone";
                break;
            case BluetoothClass.Device.PHONE_UNCATEGORIZED:
                minorClass = "uncategorized";
                break;

            /* WEARABLE MINORS */
            case BluetoothClass.Device.WEARABLE_GLASSES:
                minorClass = "glasses";
                break;
            case BluetoothClass.Device.WEARABLE_HELMET:
                minorClass = "helmet";
                break;
            case BluetoothClass.Device.WEARABLE_JACKET:
                minorClass = "jacket";
                break;
            case BluetoothClass.Device.WEARABLE_PAGER:
                minorClass = "pager";
                break;
            case BluetoothClass.Device.WEARABLE_WRIST_WATCH:
                minorClass = "wrist watch";
                break;
            case BluetoothClass.Device.WEARABLE_UNCATEGORIZED:
                minorClass = "uncategorized";
                break;

            /* TOY MINORS */
            case BluetoothClass.Device.TOY_CONTROLLER:
                minorClass = "controller";
                break;
            case BluetoothClass.Device.TOY_DOLL_ACTION_FIGURE:
                minorClass = "doll action figure";
                break;
            case BluetoothClass.Device.TOY_GAME:
                minorClass = "game";
                break;
            case BluetoothClass.Device.TOY_ROBOT:
                minorClass = "robot";
                break;
            case BluetoothClass.Device.TOY_VEHICLE:
                minorClass = "vehicle";
                break;
            case BluetoothClass.Device.TOY_UNCATEGORIZED:
                minorClass = "uncategorized";
                break;

            /* UNKNOWN CLASS */
            default:
                // Reached for every device class with no case above, which covers all imaging,
                // networking, peripheral and miscellaneous devices. For example, a peripheral
                // device ends up with majorClass "peripheral" and minorClass "unknown".
                minorClass = "unknown";
                break;
        }
    }

}
