/*
 * Holds a fragmented flag built in one of three ways, told apart by kind: parsed from up to four
 * header bytes against audioProfile's flags (kind 1), given directly (kind 0 for the two shared
 * instances), or from a context and looper (kind 3). Only kind 0 has its own toString.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FragmentationCheck implements Tagged {
    public final int kind;
    public boolean fragmented;

    /**
     * Parses at most four bytes of dep.b and throws ny1 wherever an audioProfile flag rejects what
     * the header requires.
     */
    public FragmentationCheck(py1 audioProfile, oy1 dep) throws ny1 {
        this.kind = 1;
        el.j(dep.a == 6 || dep.a == 3);
        // Capped by remaining(), so a buffer shorter than four bytes gives a shorter array instead
        // of a BufferUnderflowException from get.
        int length = Math.min(4, dep.b.remaining());
        byte[] dirtyBytes = new byte[length];
        // Reads from a read-only duplicate, so dep.b keeps its position.
        dep.b.asReadOnlyBuffer().get(dirtyBytes);
        ByteBuffer2 data = new ByteBuffer2(length, dirtyBytes);
        // A set audioProfile.a always throws, whatever the bytes.
        if (audioProfile.a) {
            throw new ny1();
        }
        // When this first data.f() call returns true, fragmented is false and no later
        // audioProfile flag is checked.
        if (data.f()) {
            this.fragmented = false;
        } else {
            int bs = data.g(2);
            boolean isCover = data.f();
            if (audioProfile.b) {
                throw new ny1();
            }
            // With isCover false, the result is true and audioProfile.c, d and e are never
            // checked.
            if (!isCover) {
                this.fragmented = true;
            } else {
                boolean dependencyFlag = true;
                // For bs 0 or 3 the flag bit is absent and the final value is fixed at 255, so
                // fragmented ends true.
                if (bs == 3 || bs == 0) {
                    dependencyFlag = true;
                } else {
                    dependencyFlag = data.f();
                }
                data.n();
                // Passing needs d set and c clear for every bs; e matters only when the data.f()
                // call just below returns true.
                if (!audioProfile.d) {
                    throw new ny1();
                }
                if (data.f()) {
                    if (!audioProfile.e) {
                        throw new ny1();
                    }
                    data.n();
                }
                if (audioProfile.c) {
                    throw new ny1();
                }
                if (bs != 3) {
                    data.n();
                }
                data.o(audioProfile.f);
                // Example: bs 1 with dependencyFlag false calls data.o twice, with audioProfile.f
                // and then 3, while bs 2 calls it only once.
                if (bs != 2 && bs != 0 && !dependencyFlag) {
                    data.o(3);
                }
                // Within this branch, only an explicit 8-bit zero clears fragmented.
                int maxVolume = (bs == 3 || bs == 0) ? 255 : data.g(8);
                this.fragmented = maxVolume != 0;
            }
        }
    }

    public FragmentationCheck(int kind, boolean fragmented) {
        this.kind = kind;
        this.fragmented = fragmented;
    }

    /**
     * Shared instances; setFragmented would change them for every user.
     */
    public static final FragmentationCheck VALID_INSTANCE = new FragmentationCheck(0, true);

    public static final FragmentationCheck INVALID_INSTANCE = new FragmentationCheck(0, false);

    public void setFragmented(boolean fragmented) {
        if (this.fragmented != fragmented) {
            this.fragmented = fragmented;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // The value is printed negated: VALID_INSTANCE, with fragmented true, prints
                // IncorrectFragmentation{expected=false}.
                return "IncorrectFragmentation{expected=" + !fragmented + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 3 keeps none of the objects it builds, and fragmented stays false.
     */
    public FragmentationCheck(Context context, Looper looper) {
        this.kind = 3;
        new xu1(context.getApplicationContext());
        new uu2(new Handler(looper, null));
        Looper mainLooper = Looper.getMainLooper();
        new uu2(new Handler(mainLooper, null));
    }
}
