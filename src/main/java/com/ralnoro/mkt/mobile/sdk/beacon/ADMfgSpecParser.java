/*
 * Splits a manufacturer-specific payload into a two-byte company id and the rest. It returns
 * whatever the inner parser registered for that id makes of the rest, or a bare record carrying
 * only the id. One pass of a small state machine does this, treating all remaining bytes as a
 * single record.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import java.util.HashMap;
import java.util.Map;

class ADMfgSpecParser implements ADStructureParser{
    public final int COMPANY_ID_APPLE = 0x4c00;

    private enum State {START_RECORD, COMPANY_ID_BYTE2, DATA, END_RECORD};

    private Map<Integer, ADMfgSpecInnerDataParser> parserMap;

    public ADMfgSpecParser() {
        parserMap = new HashMap<Integer, ADMfgSpecInnerDataParser>();
        parserMap.put(COMPANY_ID_APPLE, new AppleParser());
    }

    @Override
    public ADMfgSpec parse(byte[] data) {
        State state = State.START_RECORD;

        ADMfgSpec result = new ADMfgSpec();
        int companyId = 0;
        // Everything after the company id is buffered. An input shorter than two bytes makes this
        // size negative and throws. With exactly two bytes no data byte arrives, so the record is
        // returned with companyID unset.
        byte[] dataBuffer = new byte[data.length - 2];
        int bufferCount = 0;

        for(byte b: data) {
            switch (state) {
                case START_RECORD:
                    companyId = b & 0xFF;
                    state = State.COMPANY_ID_BYTE2;
                    break;
                case COMPANY_ID_BYTE2:
                    // The id is read big-endian: bytes 0x4C then 0x00 give 0x4C00, the Apple key
                    // in parserMap.
                    companyId = (companyId << 8) | (b & 0xFF);
                    state = State.DATA;
                    break;
                case DATA:
                    dataBuffer[bufferCount++] = b;
                    if (bufferCount == dataBuffer.length) {
                        state = State.END_RECORD;
                    } else {
                        break;
                    }
                case END_RECORD:
                    ADMfgSpecInnerDataParser parser = parserMap.get(companyId);
                    if (parser != null) {
                        result = parser.parse(dataBuffer);
                    } else {
                        result.companyID = companyId;
                    }

                    // reset
                    bufferCount = 0;
                    state = State.START_RECORD;
                    break;
            }
        }

        return result;
    }
}
