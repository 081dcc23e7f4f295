/*
 * Implements a clock power with four effects: a passive that slows nearby projectiles, a timed
 * area, a rewind and a freeze. Two static collections are shared across calls. alanlar holds
 * active areas; r adds to it and sunucuTick works each area until it expires. gecmis holds one
 * snapshot deque per player; oyuncuTick fills it every 5 ticks and g consumes it. The freeze keeps
 * its expiry, owner and earlier AI and gravity flags in the entity's persistent NBT, which
 * varlikTick reads each tick to hold the entity still and later restore it.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.ModSounds;
import com.evsaria.MucitYetenekleri;
import com.evsaria.kolye.Kolye;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "evsaria")
public class SaatGucu extends Guc {

	/**
	 * Used both as the half-size of the search box and, squared, as the exact sphere test for
	 * living targets.
	 */
	public static final double ALAN_YARICAP = 8;
	public static final int ALAN_SURESI = 160;
	public static final int GERI_SURE = 100;
	public static final int DONMA_SURESI = 100;

	/**
	 * son is the absolute game time at which the area ends. sahip is stored as a UUID and looked
	 * up again each tick, so the area outlives its owner leaving.
	 */
	private record Alan(ResourceKey<Level> boyut, Vec3 merkez, UUID sahip, long son) {
	}

	/**
	 * One rewind snapshot: dimension, position, yaw, pitch and health at the moment it was taken.
	 */
	private record Iz(ResourceKey<Level> boyut, Vec3 konum, float yRot, float xRot, float can) {
	}

	private static final List<Alan> alanlar = new ArrayList<>();
	private static final Map<UUID, ArrayDeque<Iz>> gecmis = new HashMap<>();

	/**
	 * Value is the game time at which the freeze ends, and its presence marks the entity as
	 * frozen.
	 */
	private static final String DONUK = "evsaria_donuk";
	/**
	 * Holds the AI-disabled flag from before the first freeze, so it can be put back when the
	 * freeze ends.
	 */
	private static final String DONUK_AI = "evsaria_donuk_ai";
	private static final String DONUK_YC = "evsaria_donuk_yc";
	/**
	 * Set only by v, so only its freezes deal break damage and use the gold particles.
	 */
	private static final String DONUK_SAHIP = "evsaria_donuk_sahip";
	public static final float KIRILMA_HASARI = 8f;

	SaatGucu() {
		super("saat", -865972, 400, 600, 360);
	}

	@Override
	protected ItemStack kendiKaynak(Player oyuncu) {
		ItemStack saat = Kolye.kolye(oyuncu);
		// Only the hourglass item in the necklace slot counts as a source; anything else yields
		// the empty stack.
		return saat.m_150930_(ModItems.ZAMAN_KUM_SAATI.get()) ? saat : ItemStack.f_41583_;
	}

	@Override
	public void pasif(ServerPlayer oyuncu, ItemStack kaynak) {
		// Pasif: oyuncunun cevresindeki yabanci mermiler hafifce yavaslar.
		yavaslat(oyuncu.m_284548_(), oyuncu.m_20191_().m_82399_(), 5.0, 0.8, oyuncu);
	}

	/**
	 * Alandaki sahibine ait olmayan mermileri yavaslatir: hiz carpanla olceklenir.
	 * Ates topu turu mermilerde itis ivmesi de ayni carpanla kuculur.
	 */
	private static void yavaslat(ServerLevel seviye, Vec3 merkez, double yaricap, double carpan, Player sahip) {
		// A cube, not a sphere, so projectiles near its corners are also scaled.
		AABB kutu = new AABB(merkez, merkez).m_82400_(yaricap);
		// When sahip is null, projectiles with no owner are skipped and every owned one is slowed.
		for (Projectile mermi : seviye.m_6443_(Projectile.class, kutu, e -> e.m_19749_() != sahip)) {
			// Speed under 0.05 blocks per tick is left alone. For example, with the passive's 0.8
			// per tick, a speed of 1.0 drops below that cutoff after 14 ticks (0.8^14 ≈ 0.044).
			if (mermi.m_20184_().m_82556_() < 0.0025) {
				continue;
			}
			mermi.m_20256_(mermi.m_20184_().m_82490_(carpan));
			// Flags the velocity change so it is sent to clients.
			mermi.f_19864_ = true;
			if (mermi instanceof AbstractHurtingProjectile ates) {
				// Fireballs add these power values to their velocity each tick, so scaling only
				// the velocity would let them speed up again.
				ates.f_36813_ *= carpan;
				ates.f_36814_ *= carpan;
				ates.f_36815_ *= carpan;
			}
		}
	}

	@Override
	public void cikis(ServerPlayer oyuncu) {
		gecmis.remove(oyuncu.m_20148_());
	}

	@Override
	public void sifirla() {
		alanlar.clear();
		gecmis.clear();
	}

	@SubscribeEvent
	public static void oyuncuTick(TickEvent.PlayerTickEvent e) {
		if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer sp)) {
			return;
		}
		// Uses the player's own tick counter, so samples are taken 5 ticks apart.
		if (sp.f_19797_ % 5 != 0) {
			return;
		}
		ArrayDeque<Iz> q = gecmis.computeIfAbsent(sp.m_20148_(), k -> new ArrayDeque<>());
		q.addLast(new Iz(sp.m_9236_().m_46472_(), sp.m_20182_(), sp.m_146908_(), sp.m_146909_(), sp.m_21223_()));
		// Caps the history at geriSarmaTick()/5 + 1 samples, dropping the oldest from the head. If
		// the setting were 100, the cap would be 21 samples covering 100 ticks.
		while (q.size() > Ayarlar.geriSarmaTick() / 5 + 1) {
			q.removeFirst();
		}
	}

	@Override
	protected boolean r(ServerPlayer oyuncu, ItemStack kaynak) {
		// The centre is fixed where the player stood when casting; the area does not follow them.
		alanlar.add(new Alan(oyuncu.m_9236_().m_46472_(), oyuncu.m_20182_(), oyuncu.m_20148_(),
				oyuncu.m_9236_().m_46467_() + ALAN_SURESI));
		Gorsel.kadran(oyuncu.m_284548_(), oyuncu.m_20182_(), (float) ALAN_YARICAP, ALAN_SURESI);
		Gorsel.poz(oyuncu, 15, Gorsel.POZ_YUKARI);
		oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
				ModSounds.SAAT_TIK.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
		return true;
	}

	@Override
	public void sunucuTick(MinecraftServer sunucu) {
		Iterator<Alan> it = alanlar.iterator();
		while (it.hasNext()) {
			Alan a = it.next();
			// Drops the area once its dimension is not loaded or its end time is reached.
			ServerLevel sv = sunucu.m_129880_(a.boyut());
			if (sv == null || sv.m_46467_() >= a.son()) {
				it.remove();
				continue;
			}
			// Null when the owner is not in this level; yavaslat then treats projectiles as
			// described there.
			Player sahip = sv.m_46003_(a.sahip());
			Vec3 m = a.merkez();

			yavaslat(sv, m, ALAN_YARICAP, 0.6, sahip);

			long zaman = sv.m_46467_();

			// Her 10 tickte alandaki etkilenen canlilara kisa sureli Yavaslik, Kazma
			// Yorgunlugu ve Zayiflik verilir, hafif hasar vurulur.
			if (zaman % 10 == 0) {
				// The box finds candidates and the squared-distance check trims them to a true
				// sphere of radius 8.
				List<LivingEntity> hasta = sv.m_6443_(LivingEntity.class, new AABB(m, m).m_82400_(ALAN_YARICAP),
						e -> Gucler.etkilenir(e, a.sahip()) && e.m_20182_().m_82557_(m) <= ALAN_YARICAP * ALAN_YARICAP);
				for (LivingEntity e : hasta) {
					// The 20-tick effects are renewed every 10 ticks, so they hold continuously
					// while the target stays inside.
					e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 3, false, false));
					e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 20, 2, false, false));
					e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20, 0, false, false));
					// Clearing invulnerability ticks lets the small hit land even if the target
					// was hurt moments ago.
					e.f_19802_ = 0;
					e.m_6469_(Gucler.hasarKaynagi(sv, a.sahip()), Ayarlar.hasar(1f));
					sv.m_8767_(ParticleTypes.f_123809_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.6,
							e.m_20189_(), 4, 0.3, 0.3, 0.3, 0.2);
				}
			}

			// --- GORSEL: SAAT KADRANI ---
			if (zaman % 2 == 0) {
				// 1. Alanin kenarinda donen 12 noktali halka
				for (int i = 0; i < 12; i++) {
					// Twelve points spaced π/6 apart, with the ring rotating 0.01 rad per game
					// tick.
					double aci = i * Math.PI / 6.0 + zaman * 0.01;
					sv.m_8767_(ParticleTypes.f_123810_, m.f_82479_ + Math.cos(aci) * ALAN_YARICAP, m.f_82480_ + 0.15,
							m.f_82481_ + Math.sin(aci) * ALAN_YARICAP, 1, 0, 0, 0, 0);
				}

				// 2. Yelkovan ve akrep: iki hizda donen parcacik cizgileri
				for (double r = 0.5; r < ALAN_YARICAP - 1.6; r += 0.8) {
					// At 0.05 rad per tick this hand turns once in about 126 ticks; the other, at
					// 0.2, turns in about 31.
					double akrep = zaman * 0.05; // Yavas akrep
					double yelkovan = zaman * 0.2; // Hizli zaman akisi

					sv.m_8767_(ParticleTypes.f_123809_, m.f_82479_ + Math.cos(yelkovan) * r, m.f_82480_ + 0.2,
							m.f_82481_ + Math.sin(yelkovan) * r, 1, 0, 0, 0, 0);
					// Keeps the hour hand to the five inner radii below 4, so it is shorter.
					if (r < ALAN_YARICAP / 2.0) {
						sv.m_8767_(ParticleTypes.f_123809_, m.f_82479_ + Math.cos(akrep) * r, m.f_82480_ + 0.2,
								m.f_82481_ + Math.sin(akrep) * r, 1, 0, 0, 0, 0);
					}
				}
			}

			// Her saniye (20t) saat tik sesi cikarsin
			if (zaman % 20 == 0) {
				sv.m_6263_(null, m.f_82479_, m.f_82480_, m.f_82481_, ModSounds.SAAT_TIK.get(), SoundSource.PLAYERS,
						0.6f, 0.8f);
			}
		}
	}

	@Override
	protected boolean g(ServerPlayer oyuncu, ItemStack kaynak) {
		ArrayDeque<Iz> q = gecmis.get(oyuncu.m_20148_());
		// Fewer than two samples means nothing useful to rewind to.
		if (q == null || q.size() < 2) {
			mesaj(oyuncu, "saat_gecmis_yok");
			return false;
		}
		// Geri sar yalnizca ayni boyut icinde gecerli; en eski ayni-boyut izi hedef alinir.
		Iz hedef = null;
		// The deque runs oldest first, so the first match is the oldest snapshot in the current
		// dimension.
		for (Iz i : q) {
			if (i.boyut().equals(oyuncu.m_9236_().m_46472_())) {
				hedef = i;
				break;
			}
		}
		if (hedef == null) {
			mesaj(oyuncu, "saat_gecmis_yok");
			return false;
		}

		ServerLevel sv = oyuncu.m_284548_();

		// 1. Kayitli izlerin uzerinde parcaciklar
		for (Iz i : q) {
			if (i.boyut().equals(oyuncu.m_9236_().m_46472_())) {
				sv.m_8767_(ParticleTypes.f_123810_, i.konum().f_82479_, i.konum().f_82480_ + 1.0, i.konum().f_82481_, 3, 0.2, 0.4, 0.2, 0.01);
			}
		}

		sv.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(), ModSounds.ZAMAN_GERI.get(),
				SoundSource.PLAYERS, 1.2f, 1.0f);

		// Izleri ardisik noktalar arasinda cizgi olarak ciz, sonra simdiki konuma bagla
		Vec3 onceki = null;
		for (Iz i : q) {
			if (!i.boyut().equals(oyuncu.m_9236_().m_46472_())) continue;
			Vec3 n = i.konum().m_82520_(0, 1, 0);
			// Points closer than 0.2 blocks (0.04 squared) are skipped, but onceki still advances
			// to them.
			if (onceki != null && onceki.m_82557_(n) > 0.04) {
				Gorsel.iz(sv, onceki, n, 20, 0xF2C94C);
			}
			onceki = n;
		}
		// Closes the trail from the last recorded point to where the player stands now.
		if (onceki != null) Gorsel.iz(sv, onceki, oyuncu.m_20182_().m_82520_(0, 1, 0), 20, 0xF2C94C);

		// 2. Hedef konuma isinlan, can eskisinden dusukse geri ver
		oyuncu.f_8906_.m_9774_(hedef.konum().f_82479_, hedef.konum().f_82480_, hedef.konum().f_82481_, hedef.yRot(),
				hedef.xRot());
		// Health is only raised, never lowered, by the rewind.
		oyuncu.m_21153_(Math.max(oyuncu.m_21223_(), hedef.can()));

		// 3. Ates, dusme mesafesi ve hizi sifirla
		oyuncu.m_20095_();
		oyuncu.m_183634_();
		oyuncu.m_20256_(Vec3.f_82478_);
		oyuncu.f_19864_ = true;

		// Emptied history means another rewind needs two fresh 5-tick samples first.
		q.clear();
		sv.m_8767_(ParticleTypes.f_123747_, hedef.konum().f_82479_, hedef.konum().f_82480_ + 1.0, hedef.konum().f_82481_, 1, 0, 0, 0, 0);
		return true;
	}

	@Override
	protected boolean v(ServerPlayer oyuncu, ItemStack kaynak) {
		// Asks for at most one locked target and uses only the first.
		List<LivingEntity> h = MucitYetenekleri.kilitliHedefler(oyuncu, oyuncu.m_9236_(), 1);
		if (h.isEmpty()) {
			mesaj(oyuncu, "buyu_hedef_yok");
			return false;
		}
		int sure = Ayarlar.donmaSuresiTick();
		dondur(h.get(0), sure);
		// Written after dondur, so this freeze counts as owned and will deal break damage when it
		// ends.
		h.get(0).getPersistentData().m_128362_(DONUK_SAHIP, oyuncu.m_20148_());
		Gorsel.zaman(h.get(0), sure);
		Gorsel.poz(oyuncu, 12, Gorsel.POZ_ILERI);
		oyuncu.m_284548_().m_6263_(null, h.get(0).m_20185_(), h.get(0).m_20186_(), h.get(0).m_20189_(),
				ModSounds.DONMA.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
		return true;
	}

	public static void dondur(LivingEntity e, int sure) {
		CompoundTag d = e.getPersistentData();
		// Earlier flags are saved only on the first freeze, so refreezing never records the frozen
		// state as the original.
		if (!d.m_128441_(DONUK)) {
			d.m_128379_(DONUK_AI, e instanceof Mob m && m.m_21525_());
			d.m_128379_(DONUK_YC, e.m_20068_());
		}
		// Overwrites the expiry, so a new call can lengthen or shorten an active freeze.
		d.m_128356_(DONUK, e.m_9236_().m_46467_() + sure);
		if (e instanceof Mob m) {
			m.m_21557_(true);
		}
		e.m_20242_(true);
		e.m_20256_(Vec3.f_82478_);
		e.f_19864_ = true;
		e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, sure, 0, false, false));
		// Players are not Mobs and ignore the AI flag, so they are held with strong slowness
		// (amplifier 9) and mining fatigue instead.
		if (e instanceof Player) {
			e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, sure, 9, false, false));
			e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, sure, 4, false, false));
		}
	}

	/**
	 * Donmus varliklari sure boyunca yerinde tutar ve parcacik gosterir. Sure
	 * bitince sahibi olan donma kirilma hasari verir; ardindan eski yapay zeka ve
	 * yercekimi durumu geri yuklenir.
	 */
	@SubscribeEvent
	public static void varlikTick(LivingEvent.LivingTickEvent e) {
		LivingEntity v = e.getEntity();
		// Freeze state is handled only on the server.
		if (v.m_9236_().f_46443_) {
			return;
		}
		CompoundTag d = v.getPersistentData();
		if (!d.m_128441_(DONUK)) {
			return;
		}
		// While frozen and alive, velocity is zeroed every tick to hold the entity in place.
		if (v.m_9236_().m_46467_() < d.m_128454_(DONUK) && v.m_6084_()) {
			v.m_20256_(Vec3.f_82478_);
			v.f_19864_ = true;

			// Her 5 tickte donma parcaciklari
			if (v.f_19797_ % 5 == 0 && v.m_9236_() instanceof ServerLevel sv) {
				if (d.m_128403_(DONUK_SAHIP)) {
					// Sahibi olan donma: altin ve gri toz parcaciklari
					sv.m_8767_(new DustParticleOptions(new Vector3f(0.95f, 0.79f, 0.30f), 0.7f), v.m_20185_(),
							v.m_20186_() + v.m_20206_() * 0.5, v.m_20189_(), 2, v.m_20205_() * 0.6,
							v.m_20206_() * 0.45, v.m_20205_() * 0.6, 0.0);
					sv.m_8767_(new DustParticleOptions(new Vector3f(0.55f, 0.52f, 0.48f), 0.9f), v.m_20185_(),
							v.m_20186_() + v.m_20206_() * 0.5, v.m_20189_(), 1, v.m_20205_() * 0.6,
							v.m_20206_() * 0.45, v.m_20205_() * 0.6, 0.0);
					// Nested inside the 5-tick check, this still fires every 20 ticks, since 20 is
					// a multiple of 5.
					if (v.f_19797_ % 20 == 0) {
						sv.m_6263_(null, v.m_20185_(), v.m_20186_(), v.m_20189_(),
								SoundEvents.f_12215_.m_203334_(), SoundSource.PLAYERS, 0.6f, 0.5f);
					}
				} else {
					// Sahipsiz donma icin sade parcaciklar
					sv.m_8767_(ParticleTypes.f_175821_, v.m_20185_(), v.m_20186_() + v.m_20206_() * 0.5, v.m_20189_(), 2,
							v.m_20205_() * 0.5, v.m_20206_() * 0.4, v.m_20205_() * 0.5, 0.0);
					sv.m_8767_(ParticleTypes.f_123810_, v.m_20185_(), v.m_20186_() + v.m_20206_() + 0.2, v.m_20189_(),
							1, 0.2, 0.05, 0.2, 0.0);
				}
			}
			// Returning here keeps the restore steps below from running mid-freeze.
			return;
		}

		// An entity that died while frozen skips the damage but is still restored below.
		if (d.m_128403_(DONUK_SAHIP) && v.m_6084_() && v.m_9236_() instanceof ServerLevel sv) {
			UUID sah = d.m_128342_(DONUK_SAHIP);

			// --- KIRILMA HASARI VE GORSELI ---
			v.f_19802_ = 0;
			// Resetting invulnerability keeps the break damage from being absorbed by a recent
			// hit.
			v.m_6469_(Gucler.hasarKaynagi(sv, sah), Ayarlar.hasar(KIRILMA_HASARI));

			sv.m_8767_(ParticleTypes.f_123747_, v.m_20185_(), v.m_20186_() + v.m_20206_() * 0.5, v.m_20189_(), 1, 0, 0,
					0, 0);
			sv.m_8767_(ParticleTypes.f_123810_, v.m_20185_(), v.m_20186_() + v.m_20206_() * 0.5, v.m_20189_(), 30, 0.3,
					0.5, 0.3, 0.25);

			sv.m_6263_(null, v.m_20185_(), v.m_20186_(), v.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.2f,
					0.6f);

			Gorsel.halka(sv, v.m_20182_(), 2.5f, 10, 0xF2C94C);
		}

		// Eski durumu geri yukle
		d.m_128473_(DONUK_SAHIP);
		// A missing key reads as false, so the AI and gravity flags fall back to enabled.
		if (v instanceof Mob m) {
			m.m_21557_(d.m_128471_(DONUK_AI));
		}
		v.m_20242_(d.m_128471_(DONUK_YC));
		// Removing the expiry key ends the freeze, so later ticks stop at the presence check.
		d.m_128473_(DONUK);
		d.m_128473_(DONUK_AI);
		d.m_128473_(DONUK_YC);
	}
}
