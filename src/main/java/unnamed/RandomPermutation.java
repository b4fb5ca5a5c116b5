/*
 * Holds an int permutation with its inverse and a Random, and builds longer permutations by
 * inserting new values at random spots. withInsertions draws where n fresh values go and in what
 * order, shifts the old values up by n and merges the two lists. It wraps the result with a new
 * Random seeded from this one, so a fixed seed gives a repeatable chain.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class RandomPermutation {
    public final int[] permutation;
    public final Random random;
    public final int[] inverse;
    
    public RandomPermutation() {
        this(new Random());
    }
    
    public RandomPermutation(final Random random) {
        this(new int[0], random);
    }
    
    /**
     * Each entry must lie in 0..length-1, or filling the inverse throws; inverse[v] gives the
     * index where value v sits.
     */
    public RandomPermutation(final int[] permutation, final Random random) {
        this.permutation = permutation;
        this.random = random;
        this.inverse = new int[this.permutation.length];
        for (int i = 0; i < this.permutation.length; ++i) {
            this.inverse[this.permutation[i]] = i;
        }
    }
    
    /**
     * Values 0..n-1 are new and old values rise by n; n of 0 keeps the old order, and a negative n
     * throws. Example: [1,0] with n=1 and drawn position 1 gives old 1 as 2, then the new 0, then
     * old 0 as 1, so [2,0,1].
     */
    public final RandomPermutation withInsertions(final int n) {
        final int[] array = new int[n];
        final int[] array2 = new int[n];
        for (int i = 0; i < n; ++i) {
            // Insertion points lie in 0..length and may repeat; a point equal to length places the
            // value after every old one.
            array[i] = this.random.nextInt(this.permutation.length + 1);
            // Inside-out shuffle: array2 ends as a uniformly random order of 0..n-1.
            final int nextInt = this.random.nextInt(i + 1);
            array2[i] = array2[nextInt];
            array2[nextInt] = i;
        }
        // Sorting lets the merge walk the positions in step with the old entries, while array2
        // keeps the shuffled order separately.
        Arrays.sort(array);
        final int[] array3 = new int[this.permutation.length + n];
        int j = 0;
        int n2 = 0;
        int n3 = 0;
        while (j < this.permutation.length + n) {
            // n3 does not advance on an insertion, so new values drawn at the same position go in
            // a row before that old entry.
            if (n2 < n && n3 == array[n2]) {
                array3[j] = array2[n2];
                ++n2;
            }
            else {
                array3[j] = this.permutation[n3++];
                final int[] array4 = array3;
                final int n4 = j;
                if (array4[n4] >= 0) {
                    final int[] array5 = array3;
                    final int n5 = j;
                    array5[n5] += n;
                }
            }
            ++j;
        }
        return new RandomPermutation(array3, new Random(this.random.nextLong()));
    }
}
