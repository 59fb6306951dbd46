package app.core;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class HashSmear {
    // Scrambles the bits of a hash code by multiplying and rotating
    static int smear(int hashCode) {
        // The long constants keep the low 32 bits, the same as int overflow.
        return (int) (461845907L * Integer.rotateLeft((int) (hashCode * -862048943L), 15));
    }

    static int smearedHashCode(@NullableDecl Object o) {
        // Null hashes as 0.
        return smear((o == null) ? 0 : o.hashCode());
    }
}
