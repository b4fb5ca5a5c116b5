/*
 * Immutable value holding a background's id, name and image URL. Equality and hashing cover all
 * three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VerseBackground {
    public final String id;
    public final String nombre;
    public final String imageUrl;

    public VerseBackground(String id, String nombre, String imageUrl) {
        this.id = id;
        this.nombre = nombre;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // The label printed is VersiculoHoyFondo, not the class name.
        return "VersiculoHoyFondo(id=" + id + ", nombre=" + nombre + ", imageUrl=" + imageUrl + ")";
    }

    @Override
    public int hashCode() {
        // Folds the three field hashes with the multiplier 31, in the same order that equals
        // compares them.
        return (((this.id.hashCode() * 31) + this.nombre.hashCode()) * 31) + this.imageUrl.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerseBackground)) {
            return false;
        }
        VerseBackground that = (VerseBackground) other;
        // Intrinsics.areEqual compares null-tolerantly, then by equals.
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nombre, that.nombre)) {
            return false;
        }
        return Intrinsics.areEqual(this.imageUrl, that.imageUrl);
    }
}
