package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps track of fields which were seen when parsing a message but whose field numbers or types
 * are unrecognized.
 */
public final class UnknownFieldSetLite {

  /**
   * Shared empty set. It is not mutable, so storeField on it rejects the field and stores nothing.
   */
  public static final UnknownFieldSetLite DEFAULT_INSTANCE =
      new UnknownFieldSetLite(
          /* count= */ 0, new int[0], new Object[0], /* isMutable= */ false);

  /**
   * Number of entries in use. Only indexes below count in tags and objects hold fields.
   */
  public int count;

  /** Tags of the stored fields. (May be arbitrarily longer than count.) */
  public int[] tags;

  /**
   * Value for the tag at the same index: Long for varint and fixed64, Integer for fixed32,
   * ByteChunk for length-delimited, and a nested UnknownFieldSetLite for a group.
   */
  public Object[] objects;

  /** Cached result of {@link #getSerializedSize()}, or -1 while not yet computed. */
  public int memoizedSize = -1;
  /**
   * When false, storeField rejects every new field.
   */
  public boolean isMutable;

  public UnknownFieldSetLite(
      int count, int[] tags, Object[] objects, boolean isMutable) {
    this.count = count;
    this.tags = tags;
    this.objects = objects;
    this.isMutable = isMutable;
  }

  /**
   * Ensures that the capacity of the arrays is at least the specified size; the arrays will be
   * grown to the new capacity if and only if they are insufficient to meet the requested size.
   */
  public final void ensureCapacity(int minCapacity) {
    // Example: count 10 and length 10 needing 11 grows to 15. An empty set needing 1 grows to the
    // floor of 8.
    if (minCapacity > tags.length) {
      // Grow by half of count, or to minCapacity, whichever is larger.
      int increment = count / 2;
      int newCapacity = count + increment;
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      if (newCapacity < 8) {
        // And realistically pick a decent minimum size.
        newCapacity = 8;
      }
      tags = Arrays.copyOf(tags, newCapacity);
      objects = Arrays.copyOf(objects, newCapacity);
    }
  }

  /** Get the number of bytes required to encode this set. */
  public final int getSerializedSize() {
    // The result is cached in memoizedSize after the first full computation.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < count; ++i) {
      int tag = tags[i];
      // A tag is the field number shifted above three wire-type bits, so tag 18 is field 2 with
      // wire type 2.
      int fieldNumber = tag >>> 3;
      // The low three bits of a tag hold the wire type.
      switch (tag & 7) {
        case 0: // varint
          size += BinaryFieldOutput.tagSize(fieldNumber)
              + BinaryFieldOutput.varint64Size((Long) objects[i]);
          break;
        case 5: // fixed32
          size += BinaryFieldOutput.tagSize(fieldNumber) + 4;
          break;
        case 1: // fixed64
          size += BinaryFieldOutput.tagSize(fieldNumber) + 8;
          break;
        case 2: // length-delimited
          size += BinaryFieldOutput.bytesFieldSize(fieldNumber, (ByteChunk) objects[i]);
          break;
        // A group costs a start tag, an end tag of the same field number, and its nested contents.
        case 3: // start group
          size +=
              (BinaryFieldOutput.tagSize(fieldNumber) * 2)
                  + ((UnknownFieldSetLite) objects[i]).getSerializedSize();
          break;
        default:
          // Wire types 4, 6 and 7 are never valid for a stored field.
          throw new IllegalStateException(ProtoParseErrors.invalidWireType());
      }
    }

    memoizedSize = size;
    return size;
  }

  /** Store a field in the set by tag. */
  public final void storeField(int tag, Object value) {
    if (!isMutable) {
      // Immutable sets do not accept new fields.
      Logger4.rejectMutation();
      return;
    }
    // Grows the arrays first so index count is in range.
    ensureCapacity(count + 1);
    tags[count] = tag;
    objects[count] = value;
    count++;
  }

  /** Write the contents of this set to {@code writer}. */
  public final void writeTo(OutputWriter writer) throws IOException {
    if (count == 0) {
      return;
    }

    // Assumes the writer's output is a BinaryFieldOutput; any other type fails the cast.
    BinaryFieldOutput output = (BinaryFieldOutput) writer.output;
    for (int i = 0; i < count; ++i) {
      int tag = tags[i];
      Object value = objects[i];
      int fieldNumber = tag >>> 3;
      switch (tag & 7) {
        case 0:
          output.writeUInt64(fieldNumber, (Long) value);
          break;
        case 1:
          output.writeFixed64(fieldNumber, (Long) value);
          break;
        case 2:
          output.writeBytes(fieldNumber, (ByteChunk) value);
          break;
        case 3:
          output.writeTag(fieldNumber, 3);
          ((UnknownFieldSetLite) value).writeTo(writer);
          // The end-group tag (wire type 4) must follow the nested contents and reuse the same
          // field number.
          output.writeTag(fieldNumber, 4);
          break;
        case 5:
          output.writeFixed32(fieldNumber, (Integer) value);
          break;
        default:
          ErrorRaiser.raise(ProtoParseErrors.invalidWireType());
          return;
      }
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof UnknownFieldSetLite)) {
      return false;
    }

    UnknownFieldSetLite other = (UnknownFieldSetLite) obj;
    if (count != other.count) {
      return false;
    }

    // The arrays may be longer than count, so only the first count entries are compared.
    int[] thisTags = tags;
    int[] otherTags = other.tags;
    for (int i = 0; i < count; i++) {
      if (thisTags[i] != otherTags[i]) {
        return false;
      }
    }
    Object[] thisObjects = objects;
    Object[] otherObjects = other.objects;
    for (int i = 0; i < count; i++) {
      // Values use equals, so nested group sets compare entry by entry.
      if (!thisObjects[i].equals(otherObjects[i])) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Hashes only the first count entries, matching what equals compares.
    result = 31 * result + count;

    // The arrays may be longer than count, so only the first count entries are hashed.
    int[] tags = this.tags;
    int hashCode = 17;
    for (int i = 0; i < count; i++) {
      hashCode = hashCode * 31 + tags[i];
    }

    result = 31 * result + hashCode;
    Object[] objects = this.objects;
    hashCode = 17;
    for (int i = 0; i < count; i++) {
      hashCode = 31 * hashCode + objects[i].hashCode();
    }

    result = 31 * result + hashCode;
    return result;
  }

}
