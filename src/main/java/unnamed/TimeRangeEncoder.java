/*
 * Encodes a TimeRange by adding its startMs and endMs to an EncoderContext as fields carrying
 * ProtoTag 1 and 2; the field descriptors are built once at class load, and INSTANCE is shared.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ObjectFieldEncoder {

    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();

    public static final EncodedField START_MS_FIELD;

    public static final EncodedField END_MS_FIELD;

    static {
        // Each descriptor gets a one-entry annotation map from ProtoTag to its field number,
        // frozen before use.
        HashMap startAnnotations = MapFactory.singletonOf(ProtoTag.class, new ProtoFieldValue(1));
        START_MS_FIELD = new EncodedField("startMs", AnnotationMapBuilder.freeze(startAnnotations));
        HashMap endAnnotations = MapFactory.singletonOf(ProtoTag.class, new ProtoFieldValue(2));
        END_MS_FIELD = new EncodedField("endMs", AnnotationMapBuilder.freeze(endAnnotations));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        TimeRange timeRange = (TimeRange) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        encoderContext.add(START_MS_FIELD, timeRange.startMs);
        encoderContext.add(END_MS_FIELD, timeRange.endMs);
    }
}
