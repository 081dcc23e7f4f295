// Stand-in for the host: net.minecraft.world.InteractionResultHolder, a result with its object.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult sonuc;
    private final T nesne;

    public InteractionResultHolder(InteractionResult sonuc, T nesne) {
        this.sonuc = sonuc;
        this.nesne = nesne;
    }

    public InteractionResult m_19089_() { return sonuc; } // getResult
    public T m_19095_() { return nesne; } // getObject

    public static <T> InteractionResultHolder<T> m_19090_(T t) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, t); } // success
    public static <T> InteractionResultHolder<T> m_19096_(T t) { return new InteractionResultHolder<>(InteractionResult.CONSUME, t); } // consume
    public static <T> InteractionResultHolder<T> m_19098_(T t) { return new InteractionResultHolder<>(InteractionResult.PASS, t); } // pass
    public static <T> InteractionResultHolder<T> m_19100_(T t) { return new InteractionResultHolder<>(InteractionResult.FAIL, t); } // fail
    public static <T> InteractionResultHolder<T> m_19092_(T t, boolean istemci) { return istemci ? m_19090_(t) : m_19096_(t); } // sidedSuccess
}
