/*
 * Breaks a raw advertisement into length-prefixed AD structures. Each one is decoded by the parser
 * registered for its type byte, or becomes a bare structure carrying only its size and type. The
 * DATA step falls through to END_RECORD on the last payload byte, so each complete record is
 * emitted as soon as it ends. A record cut short by the end of the array is dropped.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADStructureListParser {
    private enum State {START_RECORD, TYPE, DATA, END_RECORD};

    private final int TYPE_FLAGS = 0x01;
    // types are read as signed bytes
    private final int TYPE_MFG_SPEC = (byte) 0xFF;

    private Map<Integer, ADStructureParser> parserMap;

    public ADStructureListParser() {
        parserMap = new HashMap<Integer, ADStructureParser>();

        parserMap.put(TYPE_FLAGS, new ADFlagsParser());
        parserMap.put(TYPE_MFG_SPEC, new ADMfgSpecParser());
    }

    public List<ADStructure> parse(byte[] data) {
        List<ADStructure> result = new ArrayList<ADStructure>();
        State state = State.START_RECORD;

        int size = 0;
        int type = 0;
        byte[] dataBuffer = new byte[0];
        int bufferCount = 0;

        for(byte b: data) {
            switch(state) {
                case START_RECORD:
                    // The length byte counts the type byte, so 02 01 06 gives size 1, type 0x01
                    // and payload {06}. Zero and negative lengths (0x80 and above) are skipped.
                    if (b > 0) {
                        size = b - 1;
                        dataBuffer = new byte[size];
                        state = State.TYPE;
                    }
                    break;
                case TYPE:
                    type = b;
                    state = State.DATA;
                    // A length of 1 leaves no payload, so control falls through DATA into
                    // END_RECORD, and the record is emitted on its type byte with an empty buffer.
                    if (size > 0) {
                        break;
                    }
                case DATA:
                    if (bufferCount < size) {
                        dataBuffer[bufferCount++] = b;
                    }
                    if (bufferCount == size) {
                        state = State.END_RECORD;
                    } else {
                        break;
                    }
                case END_RECORD:
                    ADStructure struct;
                    ADStructureParser parser = parserMap.get(type);
                    if (parser != null) {
                        struct = parser.parse(dataBuffer);
                    } else {
                        struct = new ADStructure();
                        struct.size = size;
                        struct.type = type;
                    }
                    result.add(struct);

                    // reset
                    bufferCount = 0;
                    state = State.START_RECORD;
                    break;
            }
        }
        return result;
    }
}
