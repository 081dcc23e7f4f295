// Stand-in for the host: net.minecraftforge.network.simple.SimpleChannel. Both sides live in one process:
// a message is encoded into a FriendlyByteBuf, decoded again and its consumer runs at once.
package net.minecraftforge.network.simple;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** One registered message kind. */
    public record Mesaj<M>(int id, Class<M> tur, Optional<NetworkDirection> yon, BiConsumer<M, FriendlyByteBuf> kodlayici,
                           Function<FriendlyByteBuf, M> cozucu, BiConsumer<M, Supplier<NetworkEvent.Context>> isleyici) {}

    /** The server player of the console's client, sender of sendToServer (set by the host). */
    public static Supplier<ServerPlayer> istemciOyuncusu = () -> null;
    /** Where a server message goes (set by the host: the packet queue of each client it reaches; by default it runs at once). */
    public static BiConsumer<PacketDistributor.PacketTarget, Runnable> istemcilere = (h, r) -> r.run();

    private final ResourceLocation ad;
    private final String surum;
    private final Map<Integer, Mesaj<?>> idIle = new LinkedHashMap<>();
    private final Map<Class<?>, Mesaj<?>> turIle = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation ad, String surum) {
        this.ad = ad;
        this.surum = surum;
    }

    public ResourceLocation ad() { return ad; }
    public String surum() { return surum; }
    public Map<Integer, Mesaj<?>> mesajlar() { return Collections.unmodifiableMap(idIle); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> tur, int id, NetworkDirection yon) {
        return new MessageBuilder<>(this, tur, id, Optional.of(yon));
    }

    public <M> void registerMessage(int id, Class<M> tur, BiConsumer<M, FriendlyByteBuf> kodlayici,
                                    Function<FriendlyByteBuf, M> cozucu,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> isleyici) {
        ekle(new Mesaj<>(id, tur, Optional.empty(), kodlayici, cozucu, isleyici));
    }

    void ekle(Mesaj<?> m) {
        if (idIle.containsKey(m.id())) throw new IllegalArgumentException("Duplicate message id " + m.id() + " on " + ad);
        idIle.put(m.id(), m);
        turIle.put(m.tur(), m);
    }

    public <M> void sendToServer(M mesaj) { ilet(mesaj, NetworkDirection.PLAY_TO_SERVER, istemciOyuncusu.get()); }

    public <M> void send(PacketDistributor.PacketTarget hedef, M mesaj) {
        NetworkDirection yon = hedef.getDirection();
        if (yon == NetworkDirection.PLAY_TO_CLIENT) {
            // With the default istemcilere, a client-bound message runs once with no sender,
            // whatever the target names; Forge sends one copy to each player the target reaches.
            istemcilere.accept(hedef, () -> ilet(mesaj, yon, null));
            return;
        }
        ilet(mesaj, yon, istemciOyuncusu.get());
    }

    /** Encodes (id byte first), decodes on the other side and runs the consumer; returns the context. */
    @SuppressWarnings("unchecked")
    public <M> NetworkEvent.Context ilet(M mesaj, NetworkDirection yon, ServerPlayer gonderen) {
        Mesaj<M> m = (Mesaj<M>) turIle.get(mesaj.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + mesaj.getClass().getName() + " on " + ad);
        if (m.yon().isPresent() && m.yon().get() != yon)
            throw new IllegalStateException(mesaj.getClass().getSimpleName() + " is registered for " + m.yon().get() + ", sent " + yon);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        try {
            buf.writeByte(m.id());
            m.kodlayici().accept(mesaj, buf);
            Mesaj<M> alinan = (Mesaj<M>) idIle.get((int) buf.readUnsignedByte());
            M cozulen = alinan.cozucu().apply(buf);
            NetworkEvent.Context ctx = new NetworkEvent.Context(gonderen);
            alinan.isleyici().accept(cozulen, () -> ctx);
            return ctx;
        } finally {
            buf.release();
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel kanal;
        private final Class<M> tur;
        private final int id;
        private final Optional<NetworkDirection> yon;
        private BiConsumer<M, FriendlyByteBuf> kodlayici = (m, b) -> {};
        private Function<FriendlyByteBuf, M> cozucu;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> isleyici;

        MessageBuilder(SimpleChannel kanal, Class<M> tur, int id, Optional<NetworkDirection> yon) {
            this.kanal = kanal;
            this.tur = tur;
            this.id = id;
            this.yon = yon;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> kodlayici) { this.kodlayici = kodlayici; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> cozucu) { this.cozucu = cozucu; return this; }

        /** Runs on the main thread (here: at once) and marks the packet handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> isleyici) {
            this.isleyici = (m, ctx) -> {
                ctx.get().enqueueWork(() -> isleyici.accept(m, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (cozucu == null || isleyici == null) throw new IllegalStateException("Message " + tur.getName() + " needs a decoder and a consumer");
            kanal.ekle(new Mesaj<>(id, tur, yon, kodlayici, cozucu, isleyici));
        }
    }
}
