/*
 * Tracks a player who has left their body through one compound stored under a single
 * persistent-data key, whose presence alone means "outside". birak spawns a BedenEntity at the
 * player and saves its id, position, rotation, dimension, type and previous game mode; don removes
 * the key, restores the mode, discards the body and teleports the player back. bedenGecerli ties a
 * body to the id saved in that compound, and bedenVuruldu ends the state by the saved type before
 * passing the hit on. Logout, login and, while outside, a dimension change all go through temizle.
 */
package com.evsaria.guc.ruh;

import com.evsaria.Guvenli;
import com.evsaria.ModEntities;
import com.evsaria.entity.BedenEntity;
import com.evsaria.guc.Gucler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ruhun bedeni bırakıp geri dönmesini yönetir: bırakılan yerde bir BedenEntity kalır,
 * beden vurulursa ya da oyuncu çıkış, giriş veya boyut değiştirirse oyuncu bedene döndürülür.
 */
@Mod.EventBusSubscriber(modid = "evsaria")
public final class RuhBeden {
    private static final String ANAHTAR = "evsaria_beden";

    private RuhBeden() {
    }

    public static boolean disarida(ServerPlayer p) {
        return p.getPersistentData().m_128441_(ANAHTAR);
    }

    /** Bedenin hangi türde bırakıldığı (0 = bedende) */
    public static byte tur(ServerPlayer p) {
        // Types 1 and 2 pick the exit paths in bedenVuruldu; any other value falls back to don.
        return disarida(p) ? p.getPersistentData().m_128469_(ANAHTAR).m_128445_("Tur") : 0;
    }

    public static void birak(ServerPlayer p, byte tur, GameType eskiMod) {
        // A second call while outside does nothing, so no extra body is spawned and the saved
        // position is kept.
        if (disarida(p)) return;
        ServerLevel l = p.m_284548_();
        BedenEntity b = ModEntities.BEDEN.get().m_20615_(l);
        // If the body cannot be created the method returns before writing the tag, so the player
        // is never marked as outside.
        if (b == null) return;
        b.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), 0);
        b.ayarla(p, tur);
        l.m_7967_(b);
        CompoundTag t = new CompoundTag();
        t.m_128362_("Id", b.m_20148_());
        t.m_128347_("X", p.m_20185_());
        t.m_128347_("Y", p.m_20186_());
        t.m_128347_("Z", p.m_20189_());
        t.m_128350_("Yaw", p.m_146908_());
        t.m_128350_("Pitch", p.m_146909_());
        t.m_128359_("Boyut", l.m_46472_().m_135782_().toString());
        t.m_128344_("Tur", tur);
        // -1 stands for "no saved mode", and don skips restoring the mode when it reads a negative
        // value.
        t.m_128405_("Mod", eskiMod == null ? -1 : eskiMod.m_46392_());
        p.getPersistentData().m_128365_(ANAHTAR, t);
    }

    public static void don(ServerPlayer p) {
        if (!disarida(p)) return;
        CompoundTag t = p.getPersistentData().m_128469_(ANAHTAR);
        // The key goes first, so a repeated call stops at the check above and everything later in
        // this method runs with the player already marked as back.
        p.getPersistentData().m_128473_(ANAHTAR); // önce etiketi kaldır
        if (t.m_128451_("Mod") >= 0) p.m_143403_(GameType.m_46393_(t.m_128451_("Mod")));
        ResourceKey<Level> boyut = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation(t.m_128461_("Boyut")));
        ServerLevel l = p.f_8924_.m_129880_(boyut);
        // If the saved dimension cannot be found, the player's current level is used for both the
        // body lookup and the teleport.
        if (l == null) l = p.m_284548_();
        Entity b = l.m_8791_(t.m_128342_("Id"));
        // A body that cannot be found in that level is simply not removed.
        if (b != null) b.m_146870_();
        p.m_284548_().m_8767_(ParticleTypes.f_123746_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                12, 0.3, 0.5, 0.3, 0.03);
        p.m_8999_(l, t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"),
                t.m_128457_("Yaw"), t.m_128457_("Pitch"));
        p.m_183634_();
        l.m_8767_(ParticleTypes.f_123746_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                16, 0.3, 0.5, 0.3, 0.03);
    }

    /** Beden, sahibinin şu an kayıtlı bedeni mi; sahip çevrimdışıysa geçerli sayılır. */
    public static boolean bedenGecerli(BedenEntity b) {
        if (b.sahip() == null || !(b.m_9236_() instanceof ServerLevel sl)) return false;
        ServerPlayer p = sl.m_7654_().m_6846_().m_11259_(b.sahip());
        // An offline owner keeps the body valid, so it is not treated as left over while its owner
        // is away.
        if (p == null) return true; // sahip çevrimdışı
        if (!disarida(p)) return false;
        CompoundTag t = p.getPersistentData().m_128469_(ANAHTAR);
        // The ids must match, so a body left from an earlier departure is rejected.
        return t.m_128403_("Id") && t.m_128342_("Id").equals(b.m_20148_());
    }

    /** Beden vurulunca oyuncu bedene döner ve darbeyi kendisi alır */
    public static void bedenVuruldu(BedenEntity b, DamageSource kaynak, float miktar) {
        if (!(b.m_9236_() instanceof ServerLevel sl) || b.sahip() == null) return;
        ServerPlayer p = sl.m_7654_().m_6846_().m_11259_(b.sahip());
        if (p == null || !bedenGecerli(b)) return;
        Guvenli.calistir("Beden darbesi", p, () -> {
            byte tur = tur(p);
            // The saved type is read inside the task and picks which power ends the state before
            // the damage is applied.
            if (tur == 1) Gucler.HAYALET.sizmayiBitir(p, true);
            else if (tur == 2) Gucler.RUYA.uyan(p);
            else don(p);
            // Invulnerability ticks are reset so the forwarded damage is not absorbed.
            p.f_19802_ = 0; // dokunulmazlık süresi sıfırlanır ki darbe işlesin
            // In infiltration (type 1) the hit is multiplied by 1.5, e.g. 4 damage becomes 6;
            // other types pass it unchanged.
            p.m_6469_(kaynak, miktar * (tur == 1 ? 1.5F : 1.0F)); // sızmada hasar 1.5 kat
        });
    }

    @SubscribeEvent
    public static void cikis(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) Guvenli.calistir("Beden çıkış", p, () -> temizle(p));
    }

    /** Girişte önceki oturumdan kalan beden durumu temizlenir */
    @SubscribeEvent
    public static void giris(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) Guvenli.calistir("Beden giriş", p, () -> temizle(p));
    }

    @SubscribeEvent
    public static void boyut(PlayerEvent.PlayerChangedDimensionEvent event) {
        // A dimension change is handled only for a player who is currently outside.
        if (event.getEntity() instanceof ServerPlayer p && disarida(p)) Guvenli.calistir("Beden boyut", p, () -> temizle(p));
    }

    /** Sızma ve rüya durumlarını bitirip oyuncuyu bedenine döndürür */
    private static void temizle(ServerPlayer p) {
        // Each state is ended only if active, and don then returns the player even when neither
        // applied; don does nothing if the key is already gone.
        if (Gucler.HAYALET.sizmada(p)) Gucler.HAYALET.sizmayiBitir(p, false);
        if (Gucler.RUYA.ruyada(p)) Gucler.RUYA.uyan(p);
        don(p);
    }

}
