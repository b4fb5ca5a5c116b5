/*
 * Declares the per-type operations on messages: creating, merging from another message or from a
 * CodedReader, writing to a CodedWriter, sizing, comparing, hashing, checking initialization and
 * making a message immutable.
 */
package unnamed;

import java.io.IOException;

public interface MessageSerializer {
    void mergeFrom(Object target, Object source);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    ProtoMessage newInstance();

    int computeHashCode(ProtoMessage message);

    void mergeFrom(Object target, CodedReader reader, EmptyRegistryHolder registry) throws IOException;

    int getSerializedSize(ProtoMessage message);

    void writeTo(Object message, CodedWriter writer) throws IOException;

    boolean messagesEqual(ProtoMessage first, ProtoMessage second);
}
