/*
 * invoke branches on a fixed variant. 0 narrows a connection to a DriverSqlConnection, 3 prunes
 * the daily Set preferences of a PreferenceEditor and records how many were kept, and 6 collects
 * the first column of each row into an immutable list. The argument must match the variant or the
 * cast throws ClassCastException. The only constructor shown sets variant 3.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Cases 0, 3 and 6 of DbQueryFunction and its DailyUsageStore constructor: Room driver, DataStore
 * and collection internals that the app does not use, kept out of the build by pom.xml.
 */
final class DbQueryFunctionRoles {
    /**
     * Fixed at construction. Any value other than 0, 3 or 6 falls past the switch, and invoke
     * returns null.
     */
    public final int variant;

    /**
     * Always selects variant 3, the daily-set pruning branch.
     */
    public DbQueryFunctionRoles(DailyUsageStore store) {
        this.variant = 3;
    }

    public final Object invoke(Object obj) {
            switch (this.variant) {
                case 0: {
                    SqlConnection connection = (SqlConnection) obj;
                    // Yields null instead of throwing when the connection is not a
                    // DriverSqlConnection.
                    return connection instanceof DriverSqlConnection ? (DriverSqlConnection) connection : null;
                }
                case 3: {
                    // Keeps only the day sets stamped with today's date and stores how many remain.
                    PreferenceEditor editor = (PreferenceEditor) obj;
                    PrefKey countKey = DailyUsageStore.countKey;
                    Map snapshot = editor.asMap();
                    Map entries = editor.entries;
                    // Counts the sets kept in this pass, and this count becomes the stored value
                    // of countKey.
                    long count = 0L;
                    for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
                        Object value = entry.getValue();
                        // Only Set-valued preferences are pruned. Other values, including the
                        // count key, are left alone in this loop.
                        if (value instanceof Set) {
                            PrefKey key = (PrefKey) entry.getKey();
                            // The day stamp comes from DailyUsageStore.dayStamp, using the current
                            // clock for each entry.
                            String today = DailyUsageStore.dayStamp(System.currentTimeMillis());
                            // A set without today's stamp is removed outright. A set that has it
                            // is replaced by one holding only today's stamp, which drops every
                            // earlier day.
                            if (!((Set) value).contains(today)) {
                                // This call comes before each direct removal from entries, the
                                // same as on the count-key path below.
                                editor.ensureMutable();
                                entries.remove(key);
                            } else {
                                Object[] elements = {today};
                                // A new one-element set holding today's stamp. requireNonNull
                                // throws if dayStamp returned null.
                                HashSet set = new HashSet<>(1);
                                Object element = elements[0];
                                Objects.requireNonNull(element);
                                if (!set.add(element)) {
                                    Failures.duplicateElement(element, "duplicate element: ");
                                    return null;
                                }
                                // The stored set is unmodifiable, so later readers cannot change
                                // it in place.
                                editor.putValue(key, Collections.unmodifiableSet(set));
                                count++;
                            }
                        }
                    }
                    // With no set kept, the count key is removed rather than stored as 0. For
                    // example, if two of three sets carry today's stamp, the count stored is 2.
                    if (count == 0L) {
                        editor.ensureMutable();
                        entries.remove(countKey);
                    } else {
                        // The count is stored boxed as a Long.
                        editor.putValue(countKey, count);
                    }
                    return null;
                }
                case 6: {
                    SqlStatement statement = (SqlStatement) obj;
                    ResultListBuilder ids = new ResultListBuilder();
                    // Reads the first column of each row as an int. Unlike cases 1 and 4, this
                    // branch does not close the statement.
                    while (statement.step()) {
                        // getLong is narrowed to int, so values outside the int range wrap around:
                        // 4294967297 becomes 1.
                        ids.add((int) statement.getLong(0));
                    }
                    return ResultLists.toImmutable(ids);
                }
            }
            return null;
    }
}
