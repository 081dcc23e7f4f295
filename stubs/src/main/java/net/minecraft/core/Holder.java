// Stand-in for the host: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_(); // value
}
