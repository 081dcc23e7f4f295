// Stand-in for the host: one line of already laid-out text.
package net.minecraft.util;

public interface FormattedCharSequence {
    String metin(); // the plain text of the line

    static FormattedCharSequence yazi(String s) { return () -> s; }
}
