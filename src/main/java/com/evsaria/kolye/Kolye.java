/*
 * Keeps each player's necklace in a Forge capability attached to every Player, saves it as NBT and
 * mirrors it to clients. Veri holds the worn stack, the last copy sent to clients (son) and a
 * resend flag (zorla). At the end of each server tick, a KolyePaketi goes to the player and
 * everyone tracking them when zorla is set or the stack differs from son. Login, dimension change,
 * respawn, cloning and loading from NBT all set zorla, so the next tick resends. On death the
 * necklace drops as an item and the slot is cleared.
 */
package com.evsaria.kolye;

import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.evsaria.network.KolyePaketi;
import com.evsaria.network.ModNetwork;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Oyuncunun kolyesini yetenek (capability) deposunda tutar ve istemcilere eşitler.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class Kolye {

    /**
     * Handle used by every lookup here; Saglayici answers only to this capability.
     */
    public static final Capability<Veri> KAP = CapabilityManager.get(new CapabilityToken<>() {});

    private static final ResourceLocation AD =
            new ResourceLocation("evsaria", "kolye");

    private Kolye() {}

    /** Oyuncunun takılı kolyesi; oyuncu ya da depo yoksa boş. */
    public static ItemStack kolye(Player p) {
        // A null player or a player without the capability both yield the empty stack, so callers
        // never get null.
        if (p == null) return ItemStack.f_41583_;
        return p.getCapability(KAP).map(Veri::al).orElse(ItemStack.f_41583_);
    }

    /** Yemin yüzüğü takılıyken (yaratıcı değilse) kolye çıkarılamaz. */
    public static boolean kilitli(Player p) {
        // Locked only outside creative and only while the worn item is YEMIN_YUZUGU; an empty slot
        // is never locked.
        return p != null
                && !p.m_7500_()
                && kolye(p).m_150930_(ModItems.YEMIN_YUZUGU.get());
    }

    public static void ayarla(Player p, ItemStack s) {
        // Does nothing when the player lacks the capability.
        p.getCapability(KAP).ifPresent(v -> v.ayarla(s));
    }

    /* ----------------------------------------------------------------------- */

    @SubscribeEvent
    public static void ekle(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(AD, new Saglayici());
        }
    }

    /**
     * Ölümde kolye yere düşer. Envanter korunuyorsa yalnız yemin yüzüğü düşer,
     * diğer kolyeler oyuncuda kalır.
     */
    @SubscribeEvent
    public static void dusur(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;

        ItemStack s = kolye(p);
        // The game-rule check comes first: when the rule is on, every necklace except YEMIN_YUZUGU
        // stays on the player, so only the oath ring can drop.
        if (p.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)
                && !s.m_150930_(ModItems.YEMIN_YUZUGU.get())) return;
        if (s.m_41619_()) return;

        // A copy is dropped half a block above the feet, and the slot is then cleared below, so
        // the necklace is not kept on the player as well as dropped.
        var dusen = new ItemEntity(
                p.m_9236_(), p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_(), s.m_41777_());
        dusen.m_32060_();
        event.getDrops().add(dusen);
        ayarla(p, ItemStack.f_41583_);
    }

    /** Kolyeyi eski oyuncu nesnesinden yenisine taşır. */
    @SubscribeEvent
    public static void kopyala(PlayerEvent.Clone event) {
        Player eski = event.getOriginal();
        // The old player's capabilities are invalidated by this point, so they are revived just
        // long enough to read the necklace and then invalidated again.
        eski.reviveCaps();                 // eski oyuncunun yeteneklerine erişebilmek için
        ItemStack s = kolye(eski);
        eski.invalidateCaps();

        // The new player gets a copy, so the two player objects never share one stack.
        ayarla(event.getEntity(), s.m_41777_());
        // istemcilere yeniden gönderilsin
        event.getEntity().getCapability(KAP).ifPresent(v -> v.zorla = true);
    }

    /* ----------------------------------------------------------------------- */
    /*  Senkron                                                                 */
    /* ----------------------------------------------------------------------- */

    /** Yalnız değişen kolyeleri gönderiyoruz. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase, and only for server players.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer p)) return;

        Guvenli.calistir("Kolye eşitleme", p,
                () -> p.getCapability(KAP).ifPresent(v -> {
                    // zorla covers cases where the stack is unchanged but clients may hold stale
                    // data, such as a login or a newly loaded player.
                    if (v.zorla || !ItemStack.m_41728_(v.son, v.kolye)) {
                        v.zorla = false;
                        // A copy is stored, so changes made in place to kolye later (such as a
                        // split in KolyeEnvanteri) still show up as a difference on the next tick.
                        v.son = v.kolye.m_41777_();
                        ModNetwork.KANAL.send(
                                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
                                new KolyePaketi(p.m_19879_(), v.kolye));
                    }
                }));
    }

    /** Yeni birini izlemeye başlayan, onun takılı olanını <em>şimdi</em> göstermeli. */
    @SubscribeEvent
    public static void izlemeBasladi(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof Player hedef)) return;
        if (!(event.getEntity() instanceof ServerPlayer izleyen)) return;

        // Only the new watcher receives this packet, because the tick handler sends only when
        // something changes and would otherwise never reach them.
        ModNetwork.KANAL.send(
                PacketDistributor.PLAYER.with(() -> izleyen),
                new KolyePaketi(hedef.m_19879_(), kolye(hedef)));
    }

    /** Giriş, boyut geçişi, doğuş: istemci eskisine kapılmasın. */
    @SubscribeEvent
    public static void girdi(PlayerEvent.PlayerLoggedInEvent event) {
        event.getEntity().getCapability(KAP).ifPresent(v -> v.zorla = true);
    }

    @SubscribeEvent
    public static void boyutDegisti(PlayerEvent.PlayerChangedDimensionEvent event) {
        event.getEntity().getCapability(KAP).ifPresent(v -> v.zorla = true);
    }

    @SubscribeEvent
    public static void dogdu(PlayerEvent.PlayerRespawnEvent event) {
        event.getEntity().getCapability(KAP).ifPresent(v -> v.zorla = true);
    }

    /* ----------------------------------------------------------------------- */

    public static class Veri {
        private ItemStack kolye = ItemStack.f_41583_;
        /** İstemcilere en son gönderilen kolye. */
        private ItemStack son = ItemStack.f_41583_;
        /**
         * Starts true, so the first server tick after creation always sends.
         */
        private boolean zorla = true;

        public ItemStack al() { return kolye; }

        public void ayarla(ItemStack s) { kolye = s == null ? ItemStack.f_41583_ : s; }
    }

    @Mod.EventBusSubscriber(modid = "evsaria", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModOlaylari {
        @SubscribeEvent
        public static void kaydet(RegisterCapabilitiesEvent event) {
            event.register(Veri.class);
        }
    }

    private static final class Saglayici implements ICapabilitySerializable<CompoundTag> {
        private final Veri veri = new Veri();
        private final LazyOptional<Veri> opt = LazyOptional.of(() -> veri);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            return cap == KAP ? opt.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag t = new CompoundTag();
            // An empty necklace writes nothing, and a missing Kolye key reads back as empty, so
            // both round-trip to the same state.
            if (!veri.kolye.m_41619_()) t.m_128365_("Kolye", veri.kolye.m_41739_(new CompoundTag()));
            return t;
        }

        @Override
        public void deserializeNBT(CompoundTag t) {
            veri.kolye = t.m_128441_("Kolye") ? ItemStack.m_41712_(t.m_128469_("Kolye")) : ItemStack.f_41583_;
            veri.zorla = true; // yüklendi — istemciler de bilsin
        }
    }
}
