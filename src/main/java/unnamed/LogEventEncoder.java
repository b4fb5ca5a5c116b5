/*
 * Encodes a LogSourceEntry by adding its log source and dropped-event value to the encoding
 * context under two field descriptors. Each descriptor carries a ProtoAnnotation entry whose
 * ProtoFieldValue gives the field number, 1 and 2.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE;
    public static final FieldDescriptor logSourceField;
    public static final FieldDescriptor droppedEventField;

    static {
        // Field numbers are attached as annotation values so the context can place each value by
        // number.
        HashMap mutableMap = MapUtils.mapOf(ProtoAnnotation.class, new ProtoFieldValue(1));
        logSourceField = new FieldDescriptor("logSource", AnnotationMapBuilder.copyOf(mutableMap));
        HashMap mutableMap2 = MapUtils.mapOf(ProtoAnnotation.class, new ProtoFieldValue(2));
        droppedEventField = new FieldDescriptor("logEventDropped", AnnotationMapBuilder.copyOf(mutableMap2));
        INSTANCE = new LogEventEncoder();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts require the first argument to be a LogSourceEntry and the second an
        // ObjectEncoderContext.
        LogSourceEntry entry = (LogSourceEntry) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(logSourceField, entry.logSource);
        objectEncoderContext.add(droppedEventField, entry.droppedEvents);
    }
}
