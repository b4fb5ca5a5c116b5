/*
 * Builds one fi2 schema per message class and caches it, and the shared INSTANCE exposes this. On
 * a cache miss, getSchema asks the factory for the class's message info and builds either a vr1 or
 * an sr1 schema. For each kind it uses one set of helper objects when the class extends xx0 and
 * another set otherwise. putIfAbsent settles concurrent builds, so every caller for a class ends
 * up with the first schema stored.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public final nw1 factory = new nw1(2);

    public final ConcurrentHashMap cache;

    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public SchemaRegistry() {
        cache = new ConcurrentHashMap();
    }

    public final fi2 getSchema(Class messageClass) {
        fi2 schema;
        fi2 schema2;
        z61.a(messageClass, "messageType");
        ConcurrentHashMap concurrentHashMap = this.cache;
        schema = (fi2) concurrentHashMap.get(messageClass);
        if (schema != null) {
            return schema;
        }

        Class clazz = ki2.a;
        // A class is accepted if it is an xx0 subclass or a subclass of ki2.a. Any class is
        // accepted when ki2.a is null.
        if (xx0.class.isAssignableFrom(messageClass) || ((clazz = ki2.a) == null || clazz.isAssignableFrom(messageClass))) {
            t82 messageInfo = ((ek1) this.factory.b).a(messageClass);
            e1 messageDefault = messageInfo.a;

            // Bit 2 of the info's d flags decides the kind: with d = 3 the bit is set and a vr1 is
            // built, and with d = 1 an sr1 is built.
            boolean isFullMessageBool = (messageInfo.d & 2) == 2;
            if (isFullMessageBool) {
                if (!xx0.class.isAssignableFrom(messageClass)) {
                    p33 recordAdapter = ki2.b;
                    ho0 info = ko0.b;
                    if (info == null) {
                        // For a class that is not an xx0 subclass, ko0.b must be loaded. If it is
                        // missing, y8.o gets the message and null is returned if that call comes
                        // back.
                        y8.o("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    schema2 = new vr1(recordAdapter, info, messageDefault);
                } else {
                    p33 recordAdapter2 = ki2.c;
                    ho0 info = ko0.a;
                    schema2 = new vr1(recordAdapter2, info, messageDefault);
                }
            } else if (!xx0.class.isAssignableFrom(messageClass)) {
                ww1 messageConverter = zw1.a;
                of1 extensionRegistry = qf1.a;
                p33 mapFieldSchema = ki2.b;

                ho0 oneofSchemaLite;
                // The ho0 argument is left null when cr3.p of the info's a() equals 1. Otherwise
                // the non-xx0 path needs ko0.b and fails the same way when it is absent.
                if (cr3.p(messageInfo.a()) != 1) {
                    oneofSchemaLite = ko0.b;
                    if (oneofSchemaLite == null) {
                        y8.o("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                } else {
                    oneofSchemaLite = null;
                }
                vk1 listFieldSchema = vk1.a;
                schema2 = sr1.z(messageInfo, messageConverter, extensionRegistry, mapFieldSchema, oneofSchemaLite, listFieldSchema);
            } else {
                ww1 messageConverter = zw1.b;
                of1 extensionRegistry = qf1.b;
                p33 mapFieldSchema = ki2.c;

                ho0 oneofSchemaLite = cr3.p(messageInfo.a()) != 1 ? ko0.a : null;

                vk1 listFieldSchemaLite = vk1.b;
                schema2 = sr1.z(messageInfo, messageConverter, extensionRegistry, mapFieldSchema, oneofSchemaLite, listFieldSchemaLite);
            }

            // Building happens outside any lock, so two threads may both build a schema. The one
            // that loses the race returns the stored schema and throws its own away.
            schema = (fi2) concurrentHashMap.putIfAbsent(
                    messageClass,
                    schema2
            );
            if (schema != null) {
                return schema;
            }

            return schema2;
        } else {
            // Classes outside the accepted range reach y8.f with this message, and null is
            // returned if that call comes back.
            y8.f("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            return null;
        }
    }
}
