/*
 * Decodes the Apple manufacturer payload. When it starts with 0x02 0x15, it reads a 16-byte UUID,
 * a two-byte major, a two-byte minor and a one-byte TX power into a beacon record; any other
 * indicator pair yields a plain ADMfgSpec. The state machine returns to START_RECORD after each
 * record. The method returns the last record finished, or null when the input ends before any
 * record completes.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

class AppleParser implements ADMfgSpecInnerDataParser {
    private final byte BEACON_INDICATOR_1 = 0x02;
    private final byte BEACON_INDICATOR_2 = 0x15;

    private enum State {START_RECORD, INDICATOR_BYTE_2, BEACON_UUID, BEACON_MAJOR, BEACON_MINOR, BEACON_TX_POWER, END_BEACON_RECORD, END_UNKNOWN_RECORD};

    @Override
    public ADMfgSpec parse(byte[] data) {
        State state = State.START_RECORD;

        ADMfgSpec result = null;

        byte indicator1 = 0;
        byte indicator2;

        StringBuilder uuid = new StringBuilder();
        Short major = null;
        Short minor = null;
        int txPower = 0;

        for(byte b: data) {
            switch(state) {
                case START_RECORD:
                    indicator1 = b;
                    state = State.INDICATOR_BYTE_2;
                    break;
                case INDICATOR_BYTE_2:
                    indicator2 = b;

                    // If the indicators do not match, the next byte only passes through
                    // END_UNKNOWN_RECORD, and the bytes after it are read again as a new indicator
                    // pair.
                    if (indicator1 == BEACON_INDICATOR_1) {
                        if(indicator2 == BEACON_INDICATOR_2) {
                            state = State.BEACON_UUID;
                        } else {
                            state = State.END_UNKNOWN_RECORD;
                        }
                    } else {
                        state = State.END_UNKNOWN_RECORD;
                    }
                    break;
                case BEACON_UUID:
                    uuid.append(String.format("%02x", b));

                    // Each byte adds two hex digits, so 16 bytes give 32 characters. Each insert
                    // offset already counts the dashes added before it, which produces the
                    // 8-4-4-4-12 layout.
                    if (uuid.length() == 32) {
                        uuid.insert(8, '-');
                        uuid.insert(13, '-');
                        uuid.insert(18, '-');
                        uuid.insert(23, '-');
                        state = State.BEACON_MAJOR;
                    }
                    break;
                case BEACON_MAJOR:
                    if (major == null) {
                        major = (short) b;
                    } else {
                        // The value is read big-endian, so 0x01 0x02 gives 258. The short cast
                        // makes values from 0x8000 up negative.
                        major = (short) (((major & 0xFF) << 8) | ((short) b & 0xFF));
                        state = State.BEACON_MINOR;
                    }
                    break;
                case BEACON_MINOR:
                    if (minor == null) {
                        minor = (short) b;
                    } else {
                        minor = (short) (((minor & 0xFF) << 8) | ((short) b & 0xFF));
                        state = State.BEACON_TX_POWER;
                    }
                    break;
                case BEACON_TX_POWER:
                    // The TX power byte is kept signed, and control falls through so the beacon is
                    // built on this same byte.
                    txPower = b;
                    state = State.END_BEACON_RECORD;
                case END_BEACON_RECORD:
                    ADMfgSpecBeacon beacon = new ADMfgSpecBeacon();
                    beacon.uuid = uuid.toString().toUpperCase();
                    beacon.major = major;
                    beacon.minor = minor;
                    beacon.txPower = txPower;
                    result = beacon;
                    state = State.START_RECORD;
                    break;
                case END_UNKNOWN_RECORD:
                    result = new ADMfgSpec();
                    state = State.START_RECORD;
            }
        }

        return result;
    }

}
