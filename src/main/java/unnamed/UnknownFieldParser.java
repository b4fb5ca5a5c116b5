/*
 * Reads one protocol-buffer field that the message does not define and stores it by its tag in an
 * UnknownFieldStore. The wire type in the low three bits of the tag selects how the value is read:
 * a varint, a fixed 64-bit value, a length-delimited byte block, a fixed 32-bit value, or a group
 * parsed by recursion. getUnknownFields supplies the writable store for a message before parsing.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldParser {
    public static boolean parseUnknownField(Object unknownFields, FieldReader reader) throws IOException {
        int tag = reader.tag;
        ProtoInput input = (ProtoInput) reader.input;
        // The tag keeps the wire type in its low three bits and the field number above them; tag
        // 26 gives field 3 with wire type 2.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        int wireTypeTag;
        switch (wireType) {
            case 0:
                // Confirms the tag's wire type with the reader before consuming the value.
                reader.requireWireType(0);
                long value = input.readVarint64();
                // Wire type 0 adds no low bits, so the stored tag is just the field number shifted
                // left by three.
                wireTypeTag = fieldNumber << 3;
                UnknownFieldStore fields = (UnknownFieldStore) unknownFields;
                fields.storeField(wireTypeTag, Long.valueOf(value));
                return true;
            case 1:
                reader.requireWireType(1);
                long value64 = input.readFixed64();
                wireTypeTag = fieldNumber << 3;
                UnknownFieldStore fields64 = (UnknownFieldStore) unknownFields;
                fields64.storeField(wireTypeTag | 1, Long.valueOf(value64));
                return true;
            case 2:
                ProtoBytes bytes = reader.readBytes();
                wireTypeTag = fieldNumber << 3;
                UnknownFieldStore fields2 = (UnknownFieldStore) unknownFields;
                fields2.storeField(wireTypeTag | 2, bytes);
                return true;
            case 3:
                // A group collects its nested fields in its own writable store, recursing until an
                // end-group tag returns false or nextFieldNumber reports end of input with
                // Integer.MAX_VALUE.
                UnknownFieldStore group = new UnknownFieldStore(0, new int[8], new Object[8], true);
                wireTypeTag = fieldNumber << 3;
                int endTag = wireTypeTag | 4;
                while (reader.nextFieldNumber() != Integer.MAX_VALUE && parseUnknownField(group, reader)) {
                }
                // The closing tag must carry the same field number with wire type 4; for field 5
                // the expected end tag is 44.
                if (endTag != reader.tag) {
                    throw new InvalidProtoException("Protocol message end-group tag did not match expected tag.");
                }
                // The nested store is marked immutable before it is stored in the parent.
                group.mutable = false;
                UnknownFieldStore fields3 = (UnknownFieldStore) unknownFields;
                fields3.storeField(wireTypeTag | 3, group);
                return true;
            case 4:
                // An end-group tag is not stored; returning false stops the loop of the enclosing
                // group.
                return false;
            case 5:
                reader.requireWireType(5);
                int value32 = input.readFixed32();
                wireTypeTag = fieldNumber << 3;
                UnknownFieldStore fields4 = (UnknownFieldStore) unknownFields;
                fields4.storeField(wireTypeTag | 5, Integer.valueOf(value32));
                return true;
            default:
                // Wire types 6 and 7 are not defined by the format and are rejected.
                throw InvalidProtoException.invalidWireType();
        }
    }

    public static UnknownFieldStore getUnknownFields(Object message) {
        ProtoMessage protoMessage = (ProtoMessage) message;
        UnknownFieldStore fields = protoMessage.unknownFields;
        // The identity check finds the shared EMPTY store, which is replaced by a fresh writable
        // store with room for 8 entries, so writes never touch the shared instance.
        if (fields == UnknownFieldStore.EMPTY) {
            fields = new UnknownFieldStore(0, new int[8], new Object[8], true);
            protoMessage.unknownFields = fields;
        }
        return fields;
    }
}
