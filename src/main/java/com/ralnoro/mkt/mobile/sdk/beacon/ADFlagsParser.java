/*
 * Decodes the flags AD structure by testing the low five bits of the first payload byte; any later
 * bytes are ignored.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

class ADFlagsParser implements ADStructureParser {
    @Override
    public ADFlags parse(byte[] data) {
        ADFlags result = new ADFlags();
        // For example, 0x06 sets general discoverable mode and BR/EDR not supported, and leaves
        // the other three flags false.
        result.leLimitedDiscoverableMode = (data[0] & 0x00000001) == 0x00000001;
        result.leGeneralDiscoverableMode = (data[0] & 0x00000002) == 0x00000002;
        result.BREDRNotSupported = (data[0] & 0x00000004) == 0x00000004;
        result.simulLEBREDRCapableController = (data[0] & 0x00000008) == 0x00000008;
        result.simulLEBREDRCapableHost = (data[0] & 0x00000010) == 0x00000010;
        return result;
    }
}
