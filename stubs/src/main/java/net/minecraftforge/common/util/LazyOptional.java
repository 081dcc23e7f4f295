// Stand-in for the host: net.minecraftforge.common.util.LazyOptional (a value made on first use).
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> BOS = new LazyOptional<>(null);

    private final Supplier<? extends T> kaynak;
    private T deger;
    private boolean yapildi;

    private LazyOptional(Supplier<? extends T> kaynak) { this.kaynak = kaynak; }

    public static <T> LazyOptional<T> of(Supplier<T> kaynak) {
        return kaynak == null ? empty() : new LazyOptional<>(kaynak);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) BOS; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * Here a null from the supplier just reads as absent, while Forge's LazyOptional throws
     * IllegalStateException when its supplier returns null.
     */
    private T al() {
        if (!yapildi && kaynak != null) {
            deger = kaynak.get();
            yapildi = true;
        }
        return deger;
    }

    public boolean isPresent() { return kaynak != null && al() != null; }
    public void ifPresent(Consumer<? super T> is) { if (isPresent()) is.accept(deger); }
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> f) {
        return isPresent() ? LazyOptional.of(() -> f.apply(deger)) : empty();
    }
    public T orElse(T yedek) { return isPresent() ? deger : yedek; }
}
