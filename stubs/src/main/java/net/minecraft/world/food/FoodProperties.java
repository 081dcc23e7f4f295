// Stand-in for the host: what eating an item gives (hunger, saturation, effects).
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int besin;
    private final float doygunluk;
    private final boolean et, herZaman, hizli;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> etkiler;

    private FoodProperties(Builder b) {
        besin = b.besin; doygunluk = b.doygunluk; et = b.et; herZaman = b.herZaman; hizli = b.hizli;
        etkiler = List.copyOf(b.etkiler);
    }

    public int m_38744_() { return besin; }            // getNutrition
    public float m_38745_() { return doygunluk; }      // getSaturationModifier
    public boolean m_38746_() { return et; }           // isMeat
    public boolean m_38747_() { return herZaman; }     // canAlwaysEat
    public boolean m_38748_() { return hizli; }        // isFastFood
    /**
     * Each call returns fresh copies of the effects, while the library hands back the same stored
     * instances.
     */
    public List<Pair<MobEffectInstance, Float>> m_38749_() { // getEffects
        List<Pair<MobEffectInstance, Float>> l = new ArrayList<>();
        for (Pair<Supplier<MobEffectInstance>, Float> p : etkiler) l.add(Pair.of(p.getFirst().get(), p.getSecond()));
        return l;
    }

    public static class Builder {
        private int besin;
        private float doygunluk;
        private boolean et, herZaman, hizli;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> etkiler = new ArrayList<>();

        public Builder m_38760_(int n) { besin = n; return this; }        // nutrition
        public Builder m_38758_(float s) { doygunluk = s; return this; }  // saturationMod
        public Builder m_38757_() { et = true; return this; }             // meat
        public Builder m_38765_() { herZaman = true; return this; }       // alwaysEat
        public Builder m_38766_() { hizli = true; return this; }          // fast
        public Builder m_38762_(MobEffectInstance e, float olasilik) {    // effect
            MobEffectInstance kopya = new MobEffectInstance(e);
            etkiler.add(Pair.of(() -> new MobEffectInstance(kopya), olasilik));
            return this;
        }
        public FoodProperties m_38767_() { return new FoodProperties(this); } // build
    }
}
