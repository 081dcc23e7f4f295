/*
 * Adds and removes attribute modifiers for each power level in SEVIYELER, and reduces
 * player-against-player damage of one tagged damage type using the defender's values. On every
 * 10th END-phase player tick, where the level flag f_46443_ is false, each level's predicate is
 * tested. Each of the level's attribute entries has its own UUID, built from the level id and the
 * entry's index. A modifier is added only when the level is active and the modifier is missing,
 * and removed only when the level is inactive and the modifier is present. The whole pass runs
 * inside Guvenli.calistir, so one thrown exception turns this feature off for every player. After
 * the pass, current health is clamped to the maximum.
 */
package com.evsaria;

import com.evsaria.guc.EjderGucu;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.KurtGucu;
import com.evsaria.guc.TaklitciGucu;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Güç seviyeleri: oyuncunun aktif gücüne göre öznitelik bonusları.
 * <p>
 * Her seviyenin sabit (UUID'li) değiştiricileri vardır; yalnızca seviyenin
 * durumu değişince eklenir/çıkarılır, sabitken dokunulmaz. Aynı güç birden
 * fazla seviye verebildiğinden (örn. form içi/dışı) her seviye kendi UUID'sini
 * taşır, birbirinin değiştiricisini silmez.
 */
@Mod.EventBusSubscriber(modid = EvsaRia.MOD_ID)
public final class GucSeviyeleri {

    private GucSeviyeleri() {
    }

    /** Bir seviyenin değer verdiği öznitelik. */
    private record Ozellik(Attribute ozellik, double deger, AttributeModifier.Operation islem) {
    }

    /**
     * Bir seviye: ad + değiştirici kimliği + etkinlik koşulu + verilen öznitelikler.
     */
    private record Seviye(String ad, UUID id, Predicate<Player> aktif, List<Ozellik> ozellikler) {
    }

    /**
     * Each builder pairs one attribute with a value. All builders except hiz use ADDITION, so
     * their value adds flat points. hiz uses MULTIPLY_TOTAL, so 0.10 multiplies the final
     * attribute value by 1.10 after the additive steps.
     */
    private static Ozellik can(double s) { return new Ozellik(Attributes.f_22276_, s, AttributeModifier.Operation.ADDITION); }
    private static Ozellik guc(double s) { return new Ozellik(Attributes.f_22281_, s, AttributeModifier.Operation.ADDITION); }
    private static Ozellik hiz(double m) { return new Ozellik(Attributes.f_22279_, m, AttributeModifier.Operation.MULTIPLY_TOTAL); }
    private static Ozellik direnc(double s) { return new Ozellik(Attributes.f_22278_, s, AttributeModifier.Operation.ADDITION); }
    private static Ozellik zirh(double s) { return new Ozellik(Attributes.f_22284_, s, AttributeModifier.Operation.ADDITION); }
    private static Ozellik sertlik(double s) { return new Ozellik(Attributes.f_22285_, s, AttributeModifier.Operation.ADDITION); }

    /**
     * The number is printed in decimal and then read back as hex digits. For example, id(12) ends
     * in 000000000012, so its low bits hold 0x12 = 18. Every entry in SEVIYELER passes a different
     * n.
     */
    private static UUID id(int n) {
        return UUID.fromString(String.format("7e4c1a2b-9d3f-4b6a-8c1e-%012d", n));
    }

    /**
     * Several levels can be active at once, and their modifiers stack. For example, tufan and
     * tufan_yagmur both hold while FirtinaGucu.var is true and the extra world check passes, so
     * two hiz(0.15) MULTIPLY_TOTAL modifiers give 1.15 × 1.15 ≈ 1.32 times the speed. Pairs such
     * as kurt and kurt_form, or ejder and ejder_form, have opposite form checks, so at most one of
     * each pair is active. List order does not change the result, because every entry owns
     * separate UUIDs.
     */
    private static final List<Seviye> SEVIYELER = List.of(
            new Seviye("dinamo", id(1), MucitZirhi::tamSetMi,
                    List.of(guc(3), hiz(0.10))),
            new Seviye("tufan", id(2), FirtinaGucu::var,
                    List.of(can(8), guc(4), hiz(0.15), direnc(0.30), zirh(12), sertlik(4))),
            new Seviye("tufan_yagmur", id(3), p -> FirtinaGucu.var(p) && p.m_9236_().m_46758_(p.m_20183_()),
                    List.of(hiz(0.15))),
            new Seviye("bazalt", id(4), p -> OfkeSistemi.gucuVar(p) && !OfkeSistemi.devMi(p),
                    List.of(can(6), guc(3), direnc(0.40), zirh(14), sertlik(6))),
            new Seviye("kutle", id(5), p -> Gucler.KUTLE.aktifMi(p),
                    List.of(can(4), guc(3), direnc(0.60), zirh(12), sertlik(4))),
            new Seviye("kok", id(6), p -> Gucler.KOK.aktifMi(p),
                    List.of(can(6), zirh(14), sertlik(4), guc(4), direnc(0.20))),
            new Seviye("golge", id(7), p -> Gucler.GOLGE.aktifMi(p),
                    List.of(can(4), guc(5), hiz(0.25), zirh(8), sertlik(2))),
            new Seviye("runa", id(8), p -> BuyuAsasi.eldeMi(p) && Ayarlar.kahramanAcik("runa"),
                    List.of(can(4), guc(2), hiz(0.05), zirh(12), sertlik(3))),
            new Seviye("saat", id(9), p -> Gucler.SAAT.aktifMi(p),
                    List.of(can(4), hiz(0.15), guc(5), zirh(14), sertlik(3))),
            new Seviye("yanki", id(10), p -> Gucler.YANKI.aktifMi(p),
                    List.of(can(4), guc(5), hiz(0.05), zirh(12), sertlik(3))),
            new Seviye("ayna", id(11), p -> Gucler.AYNA.aktifMi(p),
                    List.of(can(4), hiz(0.10), guc(3), zirh(12), sertlik(3))),
            new Seviye("gelgit", id(12), p -> Gucler.GELGIT.aktifMi(p),
                    List.of(can(6), guc(3), hiz(0.12), direnc(0.20))),
            new Seviye("gelgit_su", id(13), p -> Gucler.GELGIT.aktifMi(p) && p.m_20071_(),
                    List.of(guc(2), hiz(0.10))),
            new Seviye("alaz", id(14), p -> Gucler.ALAZ.aktifMi(p),
                    List.of(can(8), guc(5), hiz(0.12), direnc(0.20), zirh(14), sertlik(4))),
            new Seviye("ayaz", id(16), p -> Gucler.AYAZ.aktifMi(p),
                    List.of(can(6), guc(3), hiz(0.10), zirh(12), sertlik(3))),
            new Seviye("yel", id(17), p -> Gucler.YEL.aktifMi(p),
                    List.of(can(4), guc(3), hiz(0.30), zirh(10), sertlik(2))),
            new Seviye("demir", id(18), p -> Gucler.DEMIR.aktifMi(p),
                    List.of(can(8), guc(4), direnc(0.50), zirh(16), sertlik(6))),
            new Seviye("zehra", id(19), p -> Gucler.ZEHRA.aktifMi(p),
                    List.of(can(4), guc(2), hiz(0.15), zirh(12), sertlik(3))),
            new Seviye("kurt", id(20), p -> Gucler.KURT.aktifMi(p) && !KurtGucu.formda(p),
                    List.of(can(2), hiz(0.05), zirh(8))),
            new Seviye("kurt_form", id(21), p -> Gucler.KURT.aktifMi(p) && KurtGucu.formda(p),
                    List.of(can(10), guc(6), hiz(0.25), zirh(14), sertlik(4), direnc(0.30))),
            new Seviye("sifa", id(23), p -> Gucler.SIFA.aktifMi(p),
                    List.of(can(6), guc(2), zirh(12), sertlik(3))),
            new Seviye("kristal", id(24), p -> Gucler.KRISTAL.aktifMi(p),
                    List.of(can(8), guc(3), direnc(0.40), zirh(14), sertlik(5))),
            new Seviye("serap", id(25), p -> Gucler.SERAP.aktifMi(p),
                    List.of(can(4), guc(3), hiz(0.18), zirh(12), sertlik(3))),
            new Seviye("ejder", id(26), p -> Gucler.EJDER.aktifMi(p) && !EjderGucu.formda(p),
                    List.of(can(4), guc(2), zirh(10), sertlik(2))),
            new Seviye("ejder_form", id(27), p -> Gucler.EJDER.aktifMi(p) && EjderGucu.formda(p),
                    List.of(can(12), guc(5), hiz(0.10), direnc(0.50), zirh(16), sertlik(5))),
            new Seviye("zihin", id(28), p -> Gucler.ZIHIN.aktifMi(p),
                    List.of(can(4), guc(3), hiz(0.08), zirh(12), sertlik(3))),
            new Seviye("avci", id(29), p -> Gucler.AVCI.aktifMi(p),
                    List.of(can(4), guc(3), hiz(0.15), zirh(12), sertlik(3))),
            new Seviye("infazci", id(32), p -> Gucler.INFAZCI.aktifMi(p),
                    List.of(can(4), guc(2), hiz(0.05), zirh(10), sertlik(3))),
            new Seviye("keskin", id(33), p -> Gucler.KESKIN.aktifMi(p),
                    List.of(can(2), guc(1), hiz(0.10), zirh(10), sertlik(2))),
            new Seviye("taklitci", id(35), p -> Gucler.TAKLITCI.aktifMi(p) && TaklitciGucu.kendiSeviyesi(p),
                    List.of(can(4), guc(2), hiz(0.10), zirh(11), sertlik(3))),
            new Seviye("siber", id(34), p -> Gucler.SIBER.aktifMi(p),
                    List.of(can(2), guc(1), hiz(0.08), zirh(10), sertlik(2))),
            new Seviye("ritim", id(36), p -> Gucler.RITIM.aktifMi(p),
                    List.of(can(4), guc(2), hiz(0.10), zirh(11), sertlik(3))),
            new Seviye("hiz", id(37), p -> Gucler.HIZ.aktifMi(p),
                    List.of(can(4), guc(3), zirh(11), sertlik(2))),
            new Seviye("kaos", id(38), p -> Gucler.KAOS.aktifMi(p),
                    List.of(can(10), guc(4), hiz(0.10), zirh(15), sertlik(5), direnc(0.30))),
            new Seviye("ahtapot", id(39), p -> Gucler.AHTAPOT.aktifMi(p),
                    List.of(can(6), guc(3), direnc(0.40), zirh(14), sertlik(4))),
            new Seviye("obur", id(41), p -> Gucler.OBUR.aktifMi(p),
                    List.of(can(8), guc(3), direnc(0.20), zirh(13), sertlik(3))),
            new Seviye("hayalet", id(42), p -> Gucler.HAYALET.aktifMi(p),
                    List.of(can(4), guc(2), hiz(0.10), zirh(11), sertlik(2))),
            new Seviye("bekci", id(43), p -> Gucler.BEKCI.aktifMi(p),
                    List.of(can(4), guc(2), hiz(0.06), zirh(12), sertlik(3))),
            new Seviye("yemin", id(45), p -> Gucler.YEMIN.aktifMi(p),
                    List.of(can(6), guc(3), hiz(0.08), zirh(13), sertlik(3))),
            new Seviye("ruya", id(44), p -> Gucler.RUYA.aktifMi(p),
                    List.of(can(4), guc(2), hiz(0.08), zirh(11), sertlik(2))),
            new Seviye("boyut", id(31), p -> Gucler.BOYUT.aktifMi(p),
                    List.of(can(6), guc(3), hiz(0.12), zirh(13), sertlik(4))),
            new Seviye("barut", id(30), p -> Gucler.BARUT.aktifMi(p),
                    List.of(can(6), guc(3), direnc(0.30), zirh(13), sertlik(4))),
            // Kahraman Gücü etkisi varken verilen seviye.
            new Seviye("asker", id(15), p -> p.m_21023_(ModEffects.KAHRAMAN_GUCU.get()),
                    List.of(zirh(8), sertlik(4)))
    );

    /**
     * <p>{@link LivingHurtEvent}: oyuncudan oyuncuya vuruşlarda, etiketli hasar
     * türlerine savunanın zırh ve zırh sertliği uygulanarak hasar düşürülür.</p>
     */
    @SubscribeEvent
    public static void yetenekHasari(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player savunan)) {
            return;
        }
        DamageSource kaynak = event.getSource();
        // Leaves the hit alone unless the source's entity is a different player, so a player
        // hurting themselves is not reduced here.
        if (!(kaynak.m_7639_() instanceof Player saldiran) || saldiran == savunan) {
            return;
        }
        // Bu etiketi taşımayan hasar türlerine dokunulmaz.
        if (!kaynak.m_269533_(DamageTypeTags.f_268490_)) {
            return;
        }
        // Savunanın mevcut zırh ve sertliğiyle hasar düşürülür.
        float zirh = savunan.m_21230_();
        // The sertlik value reads the same attribute that the sertlik builder targets, so sertlik
        // modifiers from active levels raise the reduction on the next hit.
        float sertlik = (float) savunan.m_21133_(Attributes.f_22285_);
        // The reduced amount replaces the event amount, and any later listener works from this
        // smaller value.
        event.setAmount(CombatRules.m_19272_(event.getAmount(), zirh, sertlik));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Running on only one phase keeps the pass from happening twice per tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        // With the counter at 23, 23 % 10 = 3 and the method returns; at 30 it runs. A level that
        // changes state is therefore reflected within at most 9 more ticks.
        if (event.player.f_19797_ % 10 != 0) {
            return; // her 10 tikte bir yeterli
        }
        // Hata olursa yalnızca bu özellik kapatılır.
        Player p = event.player;
        // The label is the key Guvenli uses for disabling. After one failure this block never runs
        // again for any player, and only the p of the failing pass receives the chat message.
        Guvenli.calistir("Güç seviyeleri", p, () -> {
            for (Seviye s : SEVIYELER) {
                // The predicate is tested once per level per pass, so all of that level's
                // attributes switch together even if state changes mid-loop.
                boolean aktif = s.aktif().test(p);
                for (int i = 0; i < s.ozellikler().size(); i++) {
                    Ozellik o = s.ozellikler().get(i);
                    AttributeInstance ai = p.m_21051_(o.ozellik());
                    // A player without this attribute skips only this entry; the rest of the
                    // level's entries still apply.
                    if (ai == null) {
                        continue;
                    }
                    // Seviye+öznitelik başına ayrı bir kimlik
                    UUID u = new UUID(s.id().getMostSignificantBits(),
                            s.id().getLeastSignificantBits() + i * 1000L);
                    // Looking up by UUID first keeps each modifier present at most once and leaves
                    // the attribute instance untouched while the level's state stays the same.
                    AttributeModifier mevcut = ai.m_22111_(u);
                    if (aktif && mevcut == null) {
                        // The value is fixed at the moment of adding. Changing a number in
                        // SEVIYELER affects a player only after the old modifier has been removed,
                        // since an existing modifier with this UUID is never replaced.
                        ai.m_22118_(new AttributeModifier(u, "Yildizkirigi " + s.ad(), o.deger(), o.islem()));
                    } else if (!aktif && mevcut != null) {
                        ai.m_22120_(u);
                    }
                }
            }
            // Azami can düştüyse mevcut canı ona kıs
            if (p.m_21223_() > p.m_21233_()) {
                // Removing modifiers can lower the maximum without lowering current health. For
                // example, if the maximum drops from 28 to 20 while current health is 25, current
                // health becomes 20.
                p.m_21153_(p.m_21233_());
            }
        });
    }
}
