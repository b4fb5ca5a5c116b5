/*
 * Encoder that writes an ItemBundle's four fields into an ObjectEncoderContext, each under a
 * shared FieldDescriptor tagged with a protobuf field number. The descriptors are built once in
 * the static block and reused by the single INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements Encoder {

    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    public static final FieldDescriptor windowDescriptor;

    public static final FieldDescriptor logSourceMetricsDescriptor;
    public static final FieldDescriptor globalMetricsDescriptor;
    public static final FieldDescriptor appNamespaceDescriptor;

    static {
        // Each descriptor pairs a field name with an unmodifiable annotation map holding one
        // ProtoAnnotation whose value is the field number, here 1 to 4 in order.
        windowDescriptor = new FieldDescriptor("window", AnnotationMapBuilder.unmodifiableCopy(MapUtils.singletonHashMap(ProtoAnnotation.class, new ProtoFieldValue(1))));
        logSourceMetricsDescriptor = new FieldDescriptor("logSourceMetrics", AnnotationMapBuilder.unmodifiableCopy(MapUtils.singletonHashMap(ProtoAnnotation.class, new ProtoFieldValue(2))));
        globalMetricsDescriptor = new FieldDescriptor("globalMetrics", AnnotationMapBuilder.unmodifiableCopy(MapUtils.singletonHashMap(ProtoAnnotation.class, new ProtoFieldValue(3))));
        appNamespaceDescriptor = new FieldDescriptor("appNamespace", AnnotationMapBuilder.unmodifiableCopy(MapUtils.singletonHashMap(ProtoAnnotation.class, new ProtoFieldValue(4))));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks, so a caller passing other types gets a
        // ClassCastException before anything is written.
        ItemBundle item = (ItemBundle) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        encoderContext.add(windowDescriptor, item.config);
        encoderContext.add(logSourceMetricsDescriptor, item.items);
        encoderContext.add(globalMetricsDescriptor, item.source);
        encoderContext.add(appNamespaceDescriptor, item.label);
    }
}
