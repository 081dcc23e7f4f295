// Stand-in for the host: the vanilla status effects, registered as minecraft:<name>.
package net.minecraft.world.effect;

import java.util.function.BiConsumer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    private static final MobEffectCategory IYI = MobEffectCategory.BENEFICIAL, KOTU = MobEffectCategory.HARMFUL, NOTR = MobEffectCategory.NEUTRAL;

    public static final MobEffect f_19596_ = kaydet("speed", new Etki(IYI, 0x33EBFF).m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = kaydet("slowness", new Etki(KOTU, 0x8BAFE0).m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19598_ = kaydet("haste", new Etki(IYI, 0xD9C043).m_19472_(Attributes.f_22283_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19599_ = kaydet("mining_fatigue", new Etki(KOTU, 0x4A4217).m_19472_(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19600_ = kaydet("strength", new Etki(IYI, 0xFFC700).m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, Operation.ADDITION));
    /**
     * Heals every entity by 4 << amplifier, while Minecraft reverses instant health and instant
     * damage on undead mobs.
     */
    public static final MobEffect f_19601_ = kaydet("instant_health", new Etki(IYI, 0xF82423, true, (e, a) -> e.m_5634_(4 << a)));
    public static final MobEffect f_19602_ = kaydet("instant_damage", new Etki(KOTU, 0xA9656A, true, (e, a) -> e.m_6469_(e.m_269291_().kaynak("magic"), 6 << a)));
    public static final MobEffect f_19603_ = kaydet("jump_boost", new Etki(IYI, 0xFDFF84));
    public static final MobEffect f_19604_ = kaydet("nausea", new Etki(KOTU, 0x551D4A));
    public static final MobEffect f_19605_ = kaydet("regeneration", new Etki(IYI, 0xCD5CAB, 50, (e, a) -> { if (e.m_21223_() < e.m_21233_()) e.m_5634_(1.0F); }));
    public static final MobEffect f_19606_ = kaydet("resistance", new Etki(IYI, 0x9146F0));
    public static final MobEffect f_19607_ = kaydet("fire_resistance", new Etki(IYI, 0xFF9900));
    public static final MobEffect f_19608_ = kaydet("water_breathing", new Etki(IYI, 0x98DAC0));
    public static final MobEffect f_19609_ = kaydet("invisibility", new Etki(IYI, 0xF6F6F6));
    public static final MobEffect f_19610_ = kaydet("blindness", new Etki(KOTU, 0x1F1F23));
    public static final MobEffect f_19611_ = kaydet("night_vision", new Etki(IYI, 0xC2FF66));
    public static final MobEffect f_19612_ = kaydet("hunger", new Etki(KOTU, 0x587653, 1, (e, a) -> { if (e instanceof Player p) p.m_36399_(0.005F * (a + 1)); }));
    public static final MobEffect f_19613_ = kaydet("weakness", new Etki(KOTU, 0x484D48).m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, Operation.ADDITION));
    public static final MobEffect f_19614_ = kaydet("poison", new Etki(KOTU, 0x87A363, 25, (e, a) -> { if (e.m_21223_() > 1.0F) e.m_6469_(e.m_269291_().kaynak("magic"), 1.0F); }));
    public static final MobEffect f_19615_ = kaydet("wither", new Etki(KOTU, 0x736156, 40, (e, a) -> e.m_6469_(e.m_269291_().kaynak("wither"), 1.0F)));
    /**
     * A plain Etki here, while Minecraft's health boost also lowers health to the new maximum when
     * it ends.
     */
    public static final MobEffect f_19616_ = kaydet("health_boost", new Etki(IYI, 0xF87D23).m_19472_(Attributes.f_22276_, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0, Operation.ADDITION));
    /**
     * Gives no absorption here, while Minecraft's absorption adds 4 × (amplifier + 1) absorption
     * points and removes them when it ends.
     */
    public static final MobEffect f_19617_ = kaydet("absorption", new Etki(IYI, 0x2552A5));
    /**
     * Not marked instant here, while Minecraft makes saturation an instant effect.
     */
    public static final MobEffect f_19618_ = kaydet("saturation", new Etki(IYI, 0xF82423, 1, (e, a) -> { if (e instanceof Player p) p.m_36324_().m_38707_(a + 1, 1.0F); }));
    public static final MobEffect f_19619_ = kaydet("glowing", new Etki(NOTR, 0x94A061));
    public static final MobEffect f_19620_ = kaydet("levitation", new Etki(KOTU, 0xCEFFFF));
    public static final MobEffect f_19621_ = kaydet("luck", new Etki(IYI, 0x59C106).m_19472_(Attributes.f_22286_, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0, Operation.ADDITION));
    public static final MobEffect f_19590_ = kaydet("unluck", new Etki(KOTU, 0xC0A44D).m_19472_(Attributes.f_22286_, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0, Operation.ADDITION));
    public static final MobEffect f_19591_ = kaydet("slow_falling", new Etki(IYI, 0xF3CFB9));
    public static final MobEffect f_19592_ = kaydet("conduit_power", new Etki(IYI, 0x1DC2D1));
    public static final MobEffect f_19593_ = kaydet("dolphins_grace", new Etki(IYI, 0x88A3BE));
    /**
     * Has no action here, while Minecraft's bad omen starts a raid when a player carrying it is in
     * a village.
     */
    public static final MobEffect f_19594_ = kaydet("bad_omen", new Etki(NOTR, 0x0B6138));
    public static final MobEffect f_19595_ = kaydet("hero_of_the_village", new Etki(IYI, 0x44FF44));
    public static final MobEffect f_216964_ = kaydet("darkness", new Etki(KOTU, 0x292721));

    private static MobEffect kaydet(String ad, MobEffect e) {
        ForgeRegistries.MOB_EFFECTS.register("minecraft:" + ad, e);
        return e;
    }

    /** A vanilla effect: attribute modifiers, or an action every (aralik >> amplifier) ticks, or once when instant. */
    private static final class Etki extends MobEffect {
        private final int aralik;
        private final boolean anlik;
        private final BiConsumer<LivingEntity, Integer> eylem;

        Etki(MobEffectCategory k, int renk) { this(k, renk, 0, false, null); }
        Etki(MobEffectCategory k, int renk, int aralik, BiConsumer<LivingEntity, Integer> eylem) { this(k, renk, aralik, false, eylem); }
        Etki(MobEffectCategory k, int renk, boolean anlik, BiConsumer<LivingEntity, Integer> eylem) { this(k, renk, 1, anlik, eylem); }
        private Etki(MobEffectCategory k, int renk, int aralik, boolean anlik, BiConsumer<LivingEntity, Integer> eylem) {
            super(k, renk);
            this.aralik = aralik;
            this.anlik = anlik;
            this.eylem = eylem;
        }

        @Override public boolean m_8093_() { return anlik; }
        @Override public void m_6742_(LivingEntity e, int a) { if (eylem != null) eylem.accept(e, a); }
        @Override public boolean m_6584_(int kalan, int a) {
            if (eylem == null) return false;
            int k = aralik >> a;
            return k <= 0 || kalan % k == 0;
        }
    }
}
