/*
 * Writes a ProtoMessage as indented text found by reflection. appendMessageFields picks which
 * getters of the message's class to print, then hands each value to appendField, which writes a
 * snake_case name and the value on a new line. appendField recurses into lists, maps, map entries
 * and nested messages, indenting nested content by two more spaces. Unknown fields follow the
 * known ones, named by field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * Shared run of 80 spaces that appendIndent copies from; it is filled once when the class
     * loads.
     */
    public static final char[] SPACES;

    static {
        final char[] spaces = SPACES = new char[80];
        Arrays.fill(spaces, ' ');
    }

    /**
     * Writes remaining spaces in chunks of at most 80; 170 gives 80, 80 and 10, and zero or a
     * negative count writes nothing.
     */
    public static void appendIndent(int remaining, final StringBuilder buffer) {
        while (remaining > 0) {
            final int chunk = (remaining > 80) ? 80 : remaining;
            buffer.append(TextFormatPrinter.SPACES, 0, chunk);
            remaining -= chunk;
        }
    }

    public static void appendField(final StringBuilder stringBuilder, final int depth, final String str, final Object obj) {
        // A list is printed as one line per element, all under the same name, so an empty list
        // prints nothing.
        if (obj instanceof List) {
            for (final Object next : (List) obj) {
                appendField(stringBuilder, depth, str, next);
            }
            return;
        }
        // Each map entry becomes a separate name block holding key and value lines, through the
        // Map.Entry branch below.
        if (obj instanceof Map) {
            for (final Map.Entry next2 : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                appendField(stringBuilder, depth, str, next2);
            }
            return;
        }
        stringBuilder.append('\n');
        appendIndent(depth, stringBuilder);
        String s = str;
        // Convert the camelCase field name to snake_case.
        if (!str.isEmpty()) {
            // Example: fooBarBaz becomes foo_bar_baz, a leading capital is lowered without an
            // underscore, and the numeric names of unknown fields pass through unchanged.
            final StringBuilder sb = new StringBuilder();
            sb.append(Character.toLowerCase(str.charAt(0)));
            int i = 1;
            while (i < str.length()) {
                final char char1 = str.charAt(i);
                if (Character.isUpperCase(char1)) {
                    sb.append("_");
                }
                sb.append(Character.toLowerCase(char1));
                ++i;
            }
            s = sb.toString();
        }
        stringBuilder.append(s);
        // Strings are encoded with InternalUtil.CHARSET and escaped like byte strings, so both
        // print as quoted escaped bytes.
        if (obj instanceof String) {
            stringBuilder.append(": \"");
            final ProtoBytes empty = ProtoBytes.EMPTY;
            final String s2 = (String) obj;
            stringBuilder.append(TextEscaper.escapeBytes(new ProtoBytes(s2.getBytes(InternalUtil.CHARSET))));
            stringBuilder.append('\"');
            return;
        }
        if (obj instanceof ProtoBytes) {
            stringBuilder.append(": \"");
            stringBuilder.append(TextEscaper.escapeBytes((ProtoBytes) obj));
            stringBuilder.append('\"');
            return;
        }
        if (obj instanceof ProtoMessage) {
            stringBuilder.append(" {");
            appendMessageFields((ProtoMessage) obj, stringBuilder, depth + 2);
            stringBuilder.append("\n");
            appendIndent(depth, stringBuilder);
            stringBuilder.append("}");
            return;
        }
        if (obj instanceof Map.Entry) {
            stringBuilder.append(" {");
            final Map.Entry entry = (Map.Entry) obj;
            final int n = depth + 2;
            appendField(stringBuilder, n, "key", entry.getKey());
            final Object value = entry.getValue();
            appendField(stringBuilder, n, "value", value);
            stringBuilder.append("\n");
            appendIndent(depth, stringBuilder);
            stringBuilder.append("}");
            return;
        }
        // Anything else, such as numbers, booleans and enums, is printed through
        // StringBuilder.append(Object), which writes null as the text null.
        stringBuilder.append(": ");
        stringBuilder.append(obj);
    }

    public static void appendMessageFields(final ProtoMessage obj, final StringBuilder stringBuilder, final int n) {
        final HashSet<String> set = new HashSet<String>();
        final HashMap<String, Method> hashMap = new HashMap<String, Method>();
        final TreeMap<String, Method> obj2 = new TreeMap<String, Method>();
        // Only methods declared on the message's own class are seen; setters are recorded by name
        // alone, while has and get methods must be public and take no arguments. The TreeMap makes
        // fields print in alphabetical getter order.
        for (final Method method : obj.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    set.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hashMap.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        obj2.put(method.getName(), method);
                    }
                }
            }
        }
        for (final Map.Entry<String, Method> entry : obj2.entrySet()) {
            final String substring = entry.getKey().substring(3);
            // Repeated fields: getItemsList returning a List prints under Items, which appendField
            // turns into items, and needs no matching setter; names ending in OrBuilderList are
            // not treated as lists.
            if (substring.endsWith("List") && !substring.endsWith("OrBuilderList") && !substring.equals("List")) {
                final Method method2 = entry.getValue();
                if (method2 != null && method2.getReturnType().equals(List.class)) {
                    appendField(stringBuilder, n, substring.substring(0, substring.length() - 4), ProtoMessage.invokeMethod(method2, obj));
                    continue;
                }
            }
            // Map getters follow the same pattern but must also not be deprecated; getAttrsMap
            // prints as attrs.
            if (substring.endsWith("Map") && !substring.equals("Map")) {
                final Method method3 = entry.getValue();
                if (method3 != null && method3.getReturnType().equals(Map.class)
                        && !method3.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method3.getModifiers())) {
                    appendField(stringBuilder, n, substring.substring(0, substring.length() - 3), ProtoMessage.invokeMethod(method3, obj));
                    continue;
                }
            }
            // Other getters print only with a matching setter, and XBytes is skipped when getX
            // also exists, so a field offered in both forms prints once.
            if (!set.contains("set".concat(substring))
                    || substring.endsWith("Bytes") && obj2.containsKey("get".concat(substring.substring(0, substring.length() - 5)))) {
                continue;
            }
            final Method method4 = entry.getValue();
            final Method method5 = hashMap.get("has".concat(substring));
            if (method4 != null) {
                final Object c = ProtoMessage.invokeMethod(method4, obj);
                boolean b;
                if (method5 == null) {
                    // Without a has-method, a field is printed only when it differs from its default.
                    boolean isDefault;
                    if (c instanceof Boolean) {
                        isDefault = !(Boolean) c;
                    } else if (c instanceof Integer) {
                        isDefault = ((Integer) c).intValue() == 0;
                    } else if (c instanceof Float) {
                        // Raw bits are compared, so 0.0 counts as default but -0.0 does not.
                        isDefault = Float.floatToRawIntBits(((Float) c).floatValue()) == 0;
                    } else if (c instanceof Double) {
                        isDefault = Double.doubleToRawLongBits(((Double) c).doubleValue()) == 0L;
                    } else if (c instanceof String) {
                        isDefault = c.equals("");
                    } else if (c instanceof ProtoBytes) {
                        isDefault = c.equals(ProtoBytes.EMPTY);
                    } else if (c instanceof ProtoMessage) {
                        // A message is default when it is the same object that dispatch(6)
                        // returns.
                        isDefault = c == ((ProtoMessage) c).dispatch(6);
                    } else if (c instanceof Enum) {
                        isDefault = ((Enum) c).ordinal() == 0;
                    } else {
                        // Types not listed, such as Long, count as set, so a Long 0 is still
                        // printed.
                        isDefault = false;
                    }
                    b = !isDefault;
                } else {
                    // With a has-method, its boolean result alone decides whether the field
                    // prints.
                    b = (Boolean) ProtoMessage.invokeMethod(method5, obj);
                }
                if (b) {
                    appendField(stringBuilder, n, substring, c);
                }
            }
        }
        final ProtoUnknownFields c2 = obj.unknownFields;
        if (c2 != null) {
            for (int i = 0; i < c2.count; ++i) {
                // The tag is shifted right by three bits to get the field number, so tag 26 prints
                // as field 3.
                appendField(stringBuilder, n, String.valueOf(c2.tags[i] >>> 3), c2.values[i]);
            }
        }
    }
}
