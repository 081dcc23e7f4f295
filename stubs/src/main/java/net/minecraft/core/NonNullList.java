// Stand-in for the host: a list that refuses nulls; a sized one is filled with (and cleared back to) its default.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> liste;
    private final E varsayilan;

    protected NonNullList(List<E> liste, E varsayilan) { this.liste = liste; this.varsayilan = varsayilan; }

    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(new ArrayList<>(), null); } // create
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int boy, E varsayilan) { // withSize
        Object[] dizi = new Object[boy];
        Arrays.fill(dizi, Objects.requireNonNull(varsayilan));
        return new NonNullList<>(Arrays.asList((E[]) dizi), varsayilan);
    }

    @Override public E get(int i) { return liste.get(i); }
    @Override public E set(int i, E e) { return liste.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { liste.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return liste.remove(i); }
    @Override public int size() { return liste.size(); }
    @Override public void clear() {
        if (varsayilan == null) liste.clear();
        else for (int i = 0; i < size(); i++) set(i, varsayilan);
    }
}
