package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.entity.GucMermisiEntity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 💣 Barut Gücü — Bomba Takviyeleri (M1 ~ M3)
 *
 * • M1 – Yapışkan Bomba (Y): Bakılan yöne yapışkan bomba fırlatır.
 * • M2 – Mayın İzi (G): Ayağının dibine mayın kurar.
 * • M3 – Muğlak Av Bombası (V): Kendini ileri fırlatır; yere inince büyük patlama yaratır.
 */
public class BarutGucu extends Guc {

    /** Oyuncu başına aynı anda en fazla kaç mayın. */
    public static final int MAYIN_SINIRI = 3;

    /** Oyuncuya ait (yerleştirildiği sıraya göre) aktif mayınlar — sunucu tarafı, oturum içi. */
    private final Map<UUID, Deque<Integer>> mayinlar = new HashMap<>();

    /** Sıçrayış penceresinde olanlar (UUID → sıçrama tick'i). */
    private final Map<UUID, Long> sicrayan = new HashMap<>();

    BarutGucu() {
        super("barut", 0xFFE0703A, 80, 100, 700); // Y 4s · G 5s · V 35s
    }

    @Override
    protected ItemStack kendiKaynak(Player p) {
        // Only a BARUT_KEMERI in the legs slot counts as a source.
        ItemStack s = p.m_6844_(EquipmentSlot.LEGS);
        return s.m_150930_(ModItems.BARUT_KEMERI.get()) ? s : ItemStack.f_41583_;
    }

    /** V'de sıçrayan oyuncu düşme hasarından korunur. */
    @Override
    public boolean dusmeKorumasi(Player p) {
        // Protection lasts exactly as long as the sicrayan entry: it ends on the landing blast, on
        // timeout, or at logout.
        return sicrayan.containsKey(p.m_20148_());
    }

    @Override
    public void sifirla() {
        mayinlar.clear();
        sicrayan.clear();
    }

    /**
     * Only the leap window is dropped; the player's mines and their deque remain until sifirla.
     */
    @Override
    public void cikis(ServerPlayer p) { sicrayan.remove(p.m_20148_()); }

    /* ── M1: Yapışkan Bomba ── */
    @Override
    @SuppressWarnings("unused")
    protected boolean r(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();
        GucMermisiEntity b = new GucMermisiEntity(l, p, ModItems.YAPISKAN_BOMBA.get(), 9f);
        b.m_37251_(p, p.m_146909_(), p.m_146908_(), 0, 1.3f, 0.5f);
        l.m_7967_(b);
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.BOMBA_AT.get(), SoundSource.PLAYERS, 1.2f, 1.0f);

        // Görsel kimlik: fırlatma pozu ve el hizasından duman/kıvılcım.
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        Gorsel.poz(p, 6, Gorsel.POZ_ILERI);
        // The hand point is 0.6 blocks along the look direction from the eyes, then 0.3 down.
        Vec3 el = p.m_146892_().m_82549_(p.m_20154_().m_82490_(0.6)).m_82520_(0, -0.3, 0);
        l.m_8767_(ParticleTypes.f_175834_,  el.f_82479_, el.f_82480_, el.f_82481_, 4, 0.05, 0.05, 0.05, 0.02);
        l.m_8767_(ParticleTypes.f_123762_,  el.f_82479_, el.f_82480_, el.f_82481_, 3, 0.05, 0.05, 0.05, 0.01);
        return true;
    }

    /* ── M2: Mayın İzi ── */
    @Override
    @SuppressWarnings("unused")
    protected boolean g(ServerPlayer p, ItemStack kaynak) {
        // Fails before anything is tracked or spawned.
        if (!p.m_20096_()) { mesaj(p, "barut_yer_gerek"); return false; }

        ServerLevel l = p.m_284548_();

        Deque<Integer> liste = mayinlar.computeIfAbsent(p.m_20148_(), k -> new ArrayDeque<>());
        // Artık bulunmayan ya da kaldırılmış kayıtları temizle.
        liste.removeIf(id -> { Entity e = varlikBul(l, id); return e == null || e.m_213877_(); });
        // Sınırda ise en eskisini patlatmadan kaldır.
        while (liste.size() >= MAYIN_SINIRI) {
            Entity eski = varlikBul(l, liste.pollFirst());
            if (eski != null) eski.m_146870_();
        }

        GucMermisiEntity m = new GucMermisiEntity(l, p, ModItems.MAYIN.get(), 12f);
        m.mayinKur(p.m_20182_());
        l.m_7967_(m);
        // Added at the back, so the front is always the oldest mine.
        liste.addLast(m.m_19879_());

        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.MAYIN_KUR.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        // Görsel kimlik: el sallama + altındaki bloktan parçacık.
        p.m_21011_(InteractionHand.MAIN_HAND, true);
        BlockState zemin = l.m_8055_(p.m_20183_().m_7495_());
        if (!zemin.m_60795_()) {
            l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, zemin),
                    p.m_20185_(), p.m_20186_() + 0.1, p.m_20189_(), 18, 0.25, 0.05, 0.25, 0.1);
        }
        return true;
    }

    /* ── M3: Muğlak Av Bombası ── */
    @Override
    @SuppressWarnings("unused")
    protected boolean v(ServerPlayer p, ItemStack kaynak) {
        ServerLevel l = p.m_284548_();

        Vec3 b = p.m_20154_();
        Vec3 ileri = new Vec3(b.f_82479_, 0, b.f_82481_);
        // Looking straight up or down leaves almost no horizontal part, so the direction becomes
        // zero and the launch is purely vertical (1.55).
        ileri = ileri.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : ileri.m_82541_();

        // Ayağının dibinde küçük bir patlama.
        Yikim.patlama(l, p.m_20182_(), 1.8f, 4f, p, false, 6f);

        // İleri ve yukarı savur.
        p.m_20334_(ileri.f_82479_ * 1.1, 1.55, ileri.f_82481_ * 1.1);
        // Set so the new velocity reaches the player's client.
        p.f_19864_ = true;

        // Sıçrama penceresini başlat; kısa bir etki de ver.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 2, false, false));
        // The start tick is what sunucuTick measures every timing from.
        sicrayan.put(p.m_20148_(), l.m_46467_());

        Gorsel.poz(p, 30, Gorsel.POZ_YUKARI);  // V: dimdik dur
        l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.BOMBA_AT.get(), SoundSource.PLAYERS, 1.5f, 0.6f);
        return true;
    }

    /**
     * Sıçrama penceresi: havadayken duman izi; yere ya da suya değince büyük patlama.
     * Süre dolarsa patlamadan söner.
     */
    @Override
    public void sunucuTick(MinecraftServer server) {
        sicrayan.entrySet().removeIf(en -> {
            ServerPlayer p = server.m_6846_().m_11259_(en.getKey());
            // A player who is no longer online ends the window.
            if (p == null) return true;
            ServerLevel l = p.m_284548_();
            long gecen = l.m_46467_() - en.getValue();

            // Her tick düşme mesafesini sıfırla ve iz bırak.
            p.m_183634_();
            l.m_8767_(ParticleTypes.f_123755_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 2, 0.15, 0.1, 0.15, 0.01);
            l.m_8767_(ParticleTypes.f_123744_, p.m_20185_(), p.m_20186_() + 0.1, p.m_20189_(), 3, 0.12, 0.05, 0.12, 0.02);
            // gecen counts from 0, so the extra particles and sound also fire on the launch tick.
            if (gecen % 3L == 0)
                l.m_8767_(ParticleTypes.f_123815_, p.m_20185_(), p.m_20186_() + 0.2, p.m_20189_(), 2, 0.1, 0.1, 0.1, 0.05);
            if (gecen % 8L == 0)
                l.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.4f, 1.6f);

            // The timeout is checked before landing: at tick 161 the window closes with no blast,
            // even on the ground.
            if (gecen > 160) return true; // ~8 sn sonra pencere kapanır
            // The 6-tick grace covers launch, when the player is still on the ground; without it
            // the blast would go off at once.
            if (gecen >= 6 && (p.m_20096_() || p.m_20069_())) {
                buyukPatlama(l, p);
                return true;
            }
            return false;
        });
    }

    /** Mayın tetiklendi: çevredeki varlıklar yukarı savrulur. */
    public static void mayinPatlamasi(ServerLevel l, Vec3 v, ServerPlayer p, float hasar) {
        double R = 4.6;                       // mayının etki yarıçapı
        Yikim.patlama(l, v, (float) R, hasar, p, false, 6f);

        // Menzildeki her etkilenebilir varlık yukarı savrulur.
        for (LivingEntity e : l.m_6443_(LivingEntity.class, new AABB(v, v).m_82400_(R),
                e -> e != p && Gucler.etkilenir(e, p))) {
            // Example with R = 4.6: at the centre k = 1 (lift 0.85); at 2.3 blocks k = 0.5; beyond
            // about 3.22 blocks it stays at 0.3 (lift 0.255). Box corners farther than R also get
            // 0.3.
            double k = Math.max(0.3, 1.0 - e.m_20182_().m_82554_(v) / R); // merkeze yakın daha uçar
            e.m_20256_(e.m_20184_().m_82520_(0, 0.85 * k, 0));
            e.f_19864_ = true;
        }

        Yikim.sars(l, v, 32, 0.8f);

        // Görsel kimlik: yerde halka, kubbe ve yükselen duman sütunu.
        Gorsel.halka(l, v.m_82520_(0, 0.15, 0), 7f, 14, 0xFF6A2A);
        Gorsel.kubbe(l, v, 4f, 10, 0xFFB060, 1);
        for (int i = 0; i < 6; i++) {                                     // her tick biraz daha yukarı
            int k = i;
            // Delays 0–5 ticks at heights 0.3 to 4.3, one step of 0.8 per tick.
            Zamanlayici.sonra(i, () -> {
                double y = 0.3 + k * 0.8;
                l.m_8767_(ParticleTypes.f_123744_, v.f_82479_, v.f_82480_ + y, v.f_82481_, 8, 0.3 + k * 0.05, 0.2, 0.3 + k * 0.05, 0.03);
                l.m_8767_(ParticleTypes.f_123755_, v.f_82479_, v.f_82480_ + y + 0.3, v.f_82481_, 4, 0.35, 0.2, 0.35, 0.02);
            });
        }
        l.m_8767_(ParticleTypes.f_123756_, v.f_82479_, v.f_82480_ + 0.3, v.f_82481_, 18, 0.6, 0.2, 0.6, 0);
        l.m_6263_(null, v.f_82479_, v.f_82480_, v.f_82481_, ModSounds.BUYUK_PATLAMA.get(),
                SoundSource.PLAYERS, 1.6f, 1.35f);

        // Çevrede gecikmeli küçük patlamalar.
        for (int i = 0; i < 4; i++) {
            // Four points 90° apart, each turned by up to 0.6 rad, 2.8–4.0 blocks out. They fire
            // at ticks 5, 8, 11 and 14, each at a quarter of hasar.
            double a = i * Math.PI / 2 + l.f_46441_.m_188500_() * 0.6;
            double d = 2.8 + l.f_46441_.m_188500_() * 1.2;
            Zamanlayici.sonra(5 + i * 3, () -> {
                Vec3 c = v.m_82520_(Math.cos(a) * d, 0.3, Math.sin(a) * d);
                Yikim.patlama(l, c, 1.8f, hasar * 0.25f, p, false, 6f);
            });
        }
    }

    /** V'nin yere inişinde büyük patlama. */
    private static void buyukPatlama(ServerLevel l, ServerPlayer p) {
        Vec3 m = p.m_20182_();
        l.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.BUYUK_PATLAMA.get(),
                SoundSource.PLAYERS, 3.0f, 1.0f);
        // The only patlama call in this file that passes true.
        Yikim.patlama(l, m, 5.5f, 18f, p, true, 6f);
        Yikim.sars(l, m, 48, 1.0f);

        // Görsel kimlik: iki halka, kubbe ve yükselip genişleyen duman/alev sütunu.
        Gorsel.halka(l, m.m_82520_(0, 0.2, 0), 9f, 16, 0xFF8A3A);
        // The outer ring follows 4 ticks after the inner one.
        Zamanlayici.sonra(4, () ->
                Gorsel.halka(l, m.m_82520_(0, 0.3, 0), 13f, 18, 0xFFB060));
        Gorsel.kubbe(l, m, 5f, 12, 0xFFB060, 1);
        for (int i = 0; i < 10; i++) {                                    // yükseliş: her tick bir kat
            int k = i;
            Zamanlayici.sonra(i, () -> {
                double y = 0.5 + k * 0.7;
                // r stays 0.6 for k = 0–6, then widens to 1.5, 2.4 and 3.3 for k = 7, 8 and 9.
                double r = k < 7 ? 0.6 : 0.6 + (k - 6) * 0.9;             // gövdeden tepeye genişleme
                l.m_8767_(ParticleTypes.f_123744_, m.f_82479_, m.f_82480_ + y, m.f_82481_, 10, r, 0.2, r, 0.02);
                l.m_8767_(ParticleTypes.f_123755_, m.f_82479_, m.f_82480_ + y, m.f_82481_, 8, r, 0.25, r, 0.03);
                l.m_8767_(ParticleTypes.f_123777_, m.f_82479_, m.f_82480_ + y + 0.5, m.f_82481_, k < 7 ? 2 : 5, r, 0.2, r, 0.01);
            });
        }
        l.m_8767_(ParticleTypes.f_123756_, m.f_82479_, m.f_82480_ + 0.5, m.f_82481_, 40, 2.5, 0.5, 2.5, 0);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 4, false, false));
        // Çevrede, 6,5 blok uzaklıkta gecikmeli patlamalar.
        for (int i = 0; i < 6; i++) {
            // Six points 60° apart at a fixed 6.5 blocks, each turned by up to 0.3 rad, firing at
            // ticks 5, 7, 9, 11, 13 and 15.
            double a = i * Math.PI / 3 + l.f_46441_.m_188500_() * 0.3;
            Zamanlayici.sonra(5 + i * 2, () -> {
                Vec3 c = m.m_82520_(Math.cos(a) * 6.5, 0.3, Math.sin(a) * 6.5);
                Yikim.patlama(l, c, 2.4f, 6f, p, false, 6f);
            });
        }
    }
}
