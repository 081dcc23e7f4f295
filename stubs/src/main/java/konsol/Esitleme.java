// Stand-in for the host: the game's server-to-client sync, as its packets would carry it each tick: the client's
// level (time, weather; blocks are read through it), its entities, and what the client reads of its own player.
package konsol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Esitleme {
    /** The client level follows the server level: time and weather, and a client copy of each entity (same id). */
    static void seviye(ServerLevel s, ClientLevel c, Player yerel) {
        c.sunucuSeviyesi = s;
        c.sunucudan(s);
        Map<Integer, Entity> kopyalar = new HashMap<>();
        for (Entity e : c.varliklar()) if (e != yerel) kopyalar.put(e.m_19879_(), e);
        for (Entity e : s.varliklar()) {
            if (e.m_20148_().equals(yerel.m_20148_())) continue;
            Entity k = kopyalar.remove(e.m_19879_());
            if (k == null) {
                k = e instanceof Player p ? new AbstractClientPlayer(c, p.m_36316_()) { } : e.m_6095_().m_20615_(c);
                if (k == null) continue;
                k.kimlikVer(e.m_19879_());
                k.m_20084_(e.m_20148_());
                varlik(e, k);
                c.m_7967_(k);
            } else varlik(e, k);
        }
        for (Entity k : kopyalar.values()) k.m_146870_();
    }

    /** What the spawn, move and data packets carry of an entity. */
    static void varlik(Entity s, Entity c) {
        double x = c.m_20185_(), y = c.m_20186_(), z = c.m_20189_();
        c.m_7678_(s.m_20185_(), s.m_20186_(), s.m_20189_(), s.m_146908_(), s.m_146909_());
        if (c.f_19797_ > 0) { c.f_19854_ = c.f_19790_ = x; c.f_19855_ = c.f_19791_ = y; c.f_19856_ = c.f_19792_ = z; }
        c.m_20256_(s.m_20184_());
        c.m_6853_(s.m_20096_());
        c.f_19862_ = s.f_19862_; // horizontalCollision, as the client's own move would find it
        c.m_20260_(s.m_6144_());
        c.m_6858_(s.m_20142_());
        c.m_20242_(s.m_20068_());
        c.m_6593_(s.m_7770_());
        c.f_19789_ = s.f_19789_;
        c.m_7311_(s.m_6060_() ? 1 : 0);
        c.m_20088_().kopyala(s.m_20088_());
        if (s instanceof Player sp && c instanceof Player cp) oyuncu(sp, cp);
        else if (s instanceof LivingEntity sl && c instanceof LivingEntity cl) canli(sl, cl);
    }

    static void canli(LivingEntity s, LivingEntity c) {
        c.f_20885_ = s.f_20885_; c.f_20883_ = s.f_20883_;
        c.f_20916_ = s.f_20916_; c.f_20919_ = s.f_20919_;
        c.ozellikleriKopyala(s);
        if (!(c instanceof Player))
            for (EquipmentSlot y : EquipmentSlot.values())
                if (!ItemStack.m_41728_(s.m_6844_(y), c.m_6844_(y))) c.m_8061_(y, s.m_6844_(y).m_41777_());
        for (MobEffectInstance i : new ArrayList<>(c.m_21220_()))
            if (!s.m_21023_(i.m_19544_())) c.m_21195_(i.m_19544_());
        for (MobEffectInstance i : new ArrayList<>(s.m_21220_())) {
            MobEffectInstance v = c.m_21124_(i.m_19544_());
            if (v == null || v.m_19564_() != i.m_19564_() || Math.abs(v.m_19557_() - i.m_19557_()) > 1) {
                c.m_21195_(i.m_19544_());
                c.m_147207_(new MobEffectInstance(i), null);
            }
        }
        c.m_7911_(s.m_6103_());
        c.m_21153_(s.m_21223_());
    }

    /** What the client reads of a player: the living part, inventory, abilities, food, experience. */
    static void oyuncu(Player s, Player c) {
        var si = s.m_150109_(); var ci = c.m_150109_();
        liste(si.f_35974_, ci.f_35974_); liste(si.f_35975_, ci.f_35975_); liste(si.f_35976_, ci.f_35976_);
        ci.f_35977_ = si.f_35977_;
        canli(s, c);
        var sa = s.m_150110_(); var ca = c.m_150110_();
        ca.f_35934_ = sa.f_35934_; ca.f_35935_ = sa.f_35935_; ca.f_35936_ = sa.f_35936_; ca.f_35937_ = sa.f_35937_; ca.f_35938_ = sa.f_35938_;
        ca.m_35943_(sa.m_35942_());
        c.m_36324_().m_38705_(s.m_36324_().m_38702_());
        c.m_36324_().m_38717_(s.m_36324_().m_38722_());
        c.f_36078_ = s.f_36078_;
    }

    private static void liste(NonNullList<ItemStack> s, NonNullList<ItemStack> c) {
        for (int i = 0; i < s.size(); i++)
            if (!ItemStack.m_41728_(s.get(i), c.get(i))) c.set(i, s.get(i).m_41777_());
    }
}
