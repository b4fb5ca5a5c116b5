package unnamed;

public abstract class StringUtil extends StringUtilBase {
    /**
     * Compares two strings for equality, optionally ignoring case.
     *
     * @param a The first string.
     * @param b The second string.
     * @param ignoreCase Whether to ignore case when testing equality.
     * @return {@code true} if the strings are equal, false otherwise. If {@code a} is null then
     *     the result is whether {@code b} is null too.
     */
    public static boolean equalsMaybeIgnoreCase(
        String a, String b, boolean ignoreCase) {
        // A null a equals only a null b; a non-null a never equals a null b.
        return a == null ? b == null : !ignoreCase ? a.equals(b) : a.equalsIgnoreCase(b);
    }

    /**
     * Returns whether {@code s1} starts with {@code s2}, optionally ignoring case differences. Neither
     * string may be {@code null}.
     */
    public static boolean startsWith(String s1, String s2, boolean ignoreCase) {
        // Each getClass() call throws NullPointerException for a null argument before any
        // comparison runs.
        s1.getClass();
        s2.getClass();
        return !ignoreCase ? s1.startsWith(s2) : regionMatches(0, 0, s2.length(), s1, s2, ignoreCase);
    }

    /**
     * Returns whether {@code s1} starts with {@code s2} at {@code index}, optionally ignoring case
     * differences. Neither string may be {@code null}.
     */
    public static boolean startsWithAt(String s1, int index, String s2, boolean ignoreCase) {
        // Only s1 is checked here; a null s2 still throws from startsWith or s2.length().
        s1.getClass();
        return !ignoreCase ? s1.startsWith(s2, index) : regionMatches(index, 0, s2.length(), s1, s2, ignoreCase);
    }

    /**
     * Returns whether {@code s1} ends with {@code s2}, optionally ignoring case differences. Neither
     * string may be {@code null}.
     */
    public static boolean endsWith(String s1, String s2, boolean ignoreCase) {
        s1.getClass();
        s2.getClass();
        // When s2 is longer than s1 the start offset is negative, and regionMatches then returns
        // false.
        return !ignoreCase ? s1.endsWith(s2) : s1.regionMatches(true, s1.length() - s2.length(), s2, 0, s2.length());
    }

    /**
     * Returns {@code true} if the region of {@code s1} starting at {@code thisStart} equals the region
     * of {@code s2} starting at {@code start}, both {@code length} characters long, optionally
     * ignoring case differences.
     */
    public static final boolean regionMatches(
        int thisStart, int start, int length, String s1, String s2, boolean ignoreCase) {
        s1.getClass();
        s2.getClass();
        return !ignoreCase ? s1.regionMatches(thisStart, s2, start, length) : s1.regionMatches(ignoreCase, thisStart, s2, start, length);
    }

    /**
     * Replaces each occurrence of {@code s2} in {@code s1} with {@code replacement}, scanning from the
     * beginning of the string to its end, e.g. replacing "//" with "/" in "///abc" yields "//abc"
     * rather than "/abc".
     *
     * @param s1 the string to replace occurrences in.
     * @param s2 the substring to replace each occurrence of.
     * @param replacement the string to replace each occurrence of {@code s2} with.
     */
    public static String replace(String s1, String s2, String replacement) {
        s1.getClass();
        s2.getClass();
        replacement.getClass();
        // With no match, s1 itself is returned and no builder is created.
        int index = StringUtils2.indexOf(s1, s2, 0, false);
        if (index >= 0) {
            int oldLength = s2.length();
            // An empty search string still has to advance by one character per match.
            int step = oldLength >= 1 ? oldLength : 1;
            int remaining = s1.length() - oldLength;
            // Sized for one replacement: "///abc" with "//" replaced by "/" gives 6 - 2 + 1 = 5. A
            // negative value can only come from int overflow.
            int capacity = replacement.length() + remaining;
            if (capacity < 0) {
                throw new OutOfMemoryError();
            } else {
                StringBuilder builder = new StringBuilder(capacity);
                int start = 0;

                do {
                    builder.append(s1, start, index);
                    builder.append(replacement);
                    start = index + oldLength;
                    // Only an empty s2 can match at s1.length(); stopping there keeps the next
                    // search from starting past the end.
                    if (index >= s1.length()) {
                        break;
                    }

                    // Resuming at index + step keeps matches from overlapping. Because the search
                    // starts at 1 or later, a further match is never at 0, so index > 0 ends the
                    // loop only when nothing is found.
                    index = StringUtils2.indexOf(s1, s2, index + step, false);
                } while (index > 0);

                // Appends the text after the last match.
                builder.append(s1, start, s1.length());
                return builder.toString();
            }
        } else {
            return s1;
        }
    }
}
