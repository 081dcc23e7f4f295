/*
 * Turns item stacks, block states and entity types into flavour vectors: EnumMaps from Tat to a
 * strength, where every contribution is merged through ekle. An item's vector is built by hesapla
 * from several sources in turn: its block's default state, fuel time, food data, potion effects,
 * enchantments, weapon, armour and other item classes, a spawn egg's entity vector, bucket fluid,
 * word patterns on the registry path and fixed per-item signatures. A rarity multiplier is then
 * applied, and a fallback vector is used when nothing matched. Blocks and entities use their own
 * rule sets plus the same word matcher. Item results for stacks where m_41782_ is false are
 * memoised per Item, and entity results per EntityType, in two static HashMaps. The public getters
 * return fresh copies, so callers may change the result they receive.
 */
package com.evsaria.guc.obur;

import com.mojang.datafixers.util.Pair;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * LEZZET MATEMATIĞI — öğeler, bloklar ve canlılar için lezzet vektörleri.
 *
 * Her öğe bir <i>lezzet vektörüne</i> çevrilir: her {@link Tat} bileşeni
 * 0 ile {@link #TAVAN} arasında bir değer taşır.
 */
public final class Lezzet {

    /**
     * Only static members exist, so the private constructor blocks instantiation.
     */
    private Lezzet() {}

    /** Güç tavanı — hiçbir lezzet bu seviyeyi aşamaz. */
    public static final float TAVAN = 1.6f;

    // ---------------------------------------------------------------- önbellek
    // Etiketsiz yığınlar yalnızca öğe türüne bağlı olduğundan öğe başına,
    // canlılar da türlerine göre önbelleğe alınır.
    private static final Map<Item, EnumMap<Tat, Float>> onbellek = new HashMap<>();
    /**
     * Unlike onbellek, this cache has no size check, so it holds one entry for each distinct
     * EntityType ever passed to canli.
     */
    private static final Map<EntityType<?>, EnumMap<Tat, Float>> canliOnbellek = new HashMap<>();

    // ============================================================== vektör yardımcıları

    /**
     * Bir bileşeni ekler. Bileşen zaten varsa büyük değer korunur, küçük olanın
     * 0.35 katı üstüne eklenir; sonuç TAVAN ile sınırlıdır. Pozitif olmayan
     * değerler yok sayılır.
     */
    private static void ekle(Map<Tat, Float> m, Tat t, float v) {
        // Zero or negative amounts never create a key, so an absent key means zero, which is the
        // value deger reports for it.
        if (v <= 0) return;
        // On first insert, v is stored unchanged; only a merge with an existing value is clamped.
        // Example: 0.6 then 0.4 gives 0.6 + 0.14 = 0.74, while 1.4 then 1.0 gives 1.75, clamped to
        // 1.6.
        m.merge(t, v, (eski, yeni) -> {
            float yuksek = Math.max(eski, yeni);
            float dusuk = Math.min(eski, yeni);
            return Math.min(TAVAN, yuksek + dusuk * 0.35f);
        });
    }

    /** Baskın bileşen. Yoksa null. */
    public static Tat baskin(Map<Tat, Float> v) {
        // Only a strictly larger value replaces the current leader, so on a tie the entry met
        // first in iteration order wins; for an EnumMap that is declaration order. An empty map
        // returns null.
        Tat en = null;
        float g = 0f;
        for (Map.Entry<Tat, Float> e : v.entrySet()) {
            if (e.getValue() > g) { g = e.getValue(); en = e.getKey(); }
        }
        return en;
    }

    /** Vektörün toplam gücü — en büyük tek bileşen. */
    public static float guc(Map<Tat, Float> v) {
        // Starts from 0, so an empty vector has strength 0. Strength is the largest single
        // component, not a sum.
        float g = 0f;
        for (float d : v.values()) g = Math.max(g, d);
        return g;
    }

    /** Tek bileşeni okur. */
    public static float deger(Map<Tat, Float> v, Tat t) {
        // A missing component reads as 0 rather than null, matching ekle never storing
        // non-positive values.
        Float d = v.get(t);
        return d == null ? 0f : d;
    }

    // ============================================================== sözcük kimyası (öğeler için)

    /**
     * Her satır: bileşen, değer ve desenler. {@code =} ile başlayan desen bir
     * tokenle TAM eşleşme ister, {@code _} içeren desen yolun tamamında aranır,
     * aksi hâlde bir tokenin başlangıcı eşleşir.
     */
    private static final Object[][] SOZCUK = {
        {Tat.PATLAYICI, 0.8f, "tnt", "bomb", "explos", "gunpowder", "creeper",
            "firework", "dynamite", "grenade", "=charge"},
        {Tat.ATES, 0.6f, "fire", "flame", "blaze", "magma", "lava", "ember",
            "inferno", "molten", "campfire", "furnace", "=hot", "infern", "pyro"},
        {Tat.ATES, 0.25f, "nether", "coal", "charcoal", "torch"},
        {Tat.BUZ, 0.7f, "ice", "snow", "frost", "frozen", "=cold", "glacier",
            "powder_snow", "blizzard", "chill"},
        {Tat.SU, 0.6f, "water", "fish", "=cod", "salmon", "kelp", "prismarine",
            "coral", "sponge", "nautilus", "heart_of_the_sea", "turtle", "squid",
            "conduit", "tide", "aqua", "ocean", "=sea", "bucket_of"},
        {Tat.SERT, 0.6f, "iron", "steel", "obsidian", "diamond", "netherite",
            "ingot", "=ore", "deepslate", "plate", "armor", "chain", "titanium",
            "tungsten", "bronze", "nugget"},
        {Tat.SERT, 0.3f, "stone", "brick", "cobble", "granite", "diorite", "andesite",
            "basalt", "blackstone", "tuff", "calcite", "rock"},
        {Tat.KESKIN, 0.6f, "sword", "blade", "dagger", "spear", "arrow", "shard",
            "spike", "thorn", "cactus", "dripstone", "trident", "knife", "saber",
            "katana", "shears", "axe", "scythe", "=pointed", "fang", "tooth", "claw"},
        {Tat.KESKIN, 0.25f, "glass", "pane"},
        {Tat.ZEHIR, 0.7f, "poison", "toxic", "spider", "rotten", "venom",
            "pufferfish", "acid", "fermented", "=sick", "plague", "rot"},
        {Tat.ISIK, 0.6f, "glow", "lantern", "lamp", "shroomlight", "froglight",
            "sea_lantern", "beacon", "shine", "radiant", "sun", "candle",
            "end_rod", "spectral"},
        {Tat.HAFIF, 0.6f, "feather", "wing", "elytra", "phantom", "cloud",
            "balloon", "kite", "glider", "=air", "breeze", "wind"},
        {Tat.HAFIF, 0.25f, "wool", "carpet", "paper", "leaf", "petal", "string", "bamboo"},
        {Tat.YAPISKAN, 0.7f, "slime", "honey", "cobweb", "=web", "glue", "sticky",
            "=tar", "resin", "gum", "goo", "mud"},
        {Tat.ENDER, 0.8f, "ender", "=end", "chorus", "purpur", "shulker",
            "pearl", "dragon", "void", "warp", "teleport", "rift"},
        {Tat.DOGA, 0.5f, "sapling", "seed", "flower", "leaves", "=log", "wood",
            "plant", "crop", "wheat", "carrot", "potato", "beetroot", "berry",
            "berries", "grass", "moss", "vine", "bone_meal", "mushroom", "fungus",
            "melon", "pumpkin", "apple", "azalea", "lily", "fern", "bush",
            "root", "sprout", "herb", "planks", "stem", "hay", "sugar_cane",
            "cocoa", "dirt", "podzol"},
        {Tat.BUYU, 0.6f, "enchant", "=book", "lapis", "amethyst", "experience",
            "=xp", "rune", "magic", "mana", "arcane", "crystal", "totem",
            "spell", "wand", "staff", "star", "emerald", "=gold", "golden"},
        {Tat.SIFA, 0.6f, "golden_apple", "heal", "regen", "honey_bottle",
            "milk", "bread", "stew", "soup", "cake", "pie", "cookie", "potion",
            "medic", "bandage", "life", "remedy", "glistering", "carrot"},
        {Tat.KARANLIK, 0.7f, "wither", "soul", "sculk", "echo", "skull",
            "shadow", "curse", "death", "=bone", "grave", "doom", "nightmare",
            "cursed", "ghost", "shade"},
        {Tat.ELEKTRIK, 0.6f, "copper", "redstone", "lightning", "electric",
            "battery", "observer", "piston", "repeater", "comparator", "energy",
            "volt", "spark", "thunder", "circuit", "wire", "magnet", "power"},
        {Tat.AGIR, 0.6f, "anvil", "=sand", "gravel", "heavy", "weight", "boulder",
            "concrete_powder", "hammer", "mace", "iron_block", "=suspicious"},
    };

    /**
     * Yol adını alt çizgi ve eğik çizgiden tokenlere böler; {@link #SOZCUK}
     * satırlarının her biri en fazla bir kez, ilk eşleşen desenle eklenir.
     */
    private static void sozcukler(String yol, Map<Tat, Float> m, float carpan) {
        // "golden_apple" splits into the tokens "golden" and "apple". An empty path yields a
        // single empty token, which no pattern matches, so nothing is added.
        String[] parca = yol.split("[_/]");
        // Each row adds at most once, but two rows for the same Tat can both match and merge. For
        // example, ATES 0.6 and then ATES 0.25 give 0.6 + 0.0875 = 0.6875.
        for (Object[] satir : SOZCUK) {
            Tat t = (Tat) satir[0];
            float v = (float) satir[1];
            // The label lets a match leave only the pattern loop, so the next row is still tried.
            satır_tara:
            for (int i = 2; i < satir.length; i++) {
                String s = (String) satir[i];
                boolean eslesti;
                // "=gold" needs a token exactly equal to "gold", so "golden" misses it but still
                // matches the prefix pattern "golden" in the same row.
                if (s.startsWith("=")) {
                    String tam = s.substring(1);
                    eslesti = false;
                    for (String p : parca) if (p.equals(tam)) { eslesti = true; break; }
                } else if (s.indexOf('_') >= 0) {
                    eslesti = yol.contains(s);
                } else {
                    eslesti = false;
                    // This is a prefix test per token: "rot" matches the token "rotten", but "ice"
                    // does not match a token that merely contains it later.
                    for (String p : parca) if (p.startsWith(s)) { eslesti = true; break; }
                }
                // The row value is scaled by carpan before merging; entities pass 0.9, so a 0.8
                // row adds 0.72.
                if (eslesti) { ekle(m, t, v * carpan); break satır_tara; }
            }
        }
    }

    // ============================================================== öğe

    /** Bir yığın öğenin lezzet vektörü. */
    public static EnumMap<Tat, Float> esya(ItemStack s) {
        // A stack for which m_41619_ is true gets an empty vector and skips both the cache and
        // hesapla.
        if (s.m_41619_()) return new EnumMap<>(Tat.class);
        // The cache key is only the Item, so lookups happen only when m_41782_ is false. A copy is
        // returned so the caller cannot alter the cached map.
        if (!s.m_41782_()) { // etiketli yığınlar önbelleğe alınmaz
            EnumMap<Tat, Float> c = onbellek.get(s.m_41720_());
            if (c != null) return new EnumMap<>(c);
        }
        EnumMap<Tat, Float> m = new EnumMap<>(Tat.class);
        // Any exception stops hesapla partway. Whatever was added before the throw is kept,
        // returned and, for cacheable stacks, cached.
        try { hesapla(s, m); } catch (Exception ignored) { }
        if (!s.m_41782_()) {
            // The check runs before the put, so the map can reach 4097 entries. The following new
            // item then empties the cache and starts it again at one entry.
            if (onbellek.size() > 4096) onbellek.clear(); // önbellek aşırı şişmesin
            onbellek.put(s.m_41720_(), new EnumMap<>(m));
        }
        return m;
    }

    /**
     * Rules only add through ekle, in a fixed order. The rarity scaling comes after every rule, so
     * it also scales block, fuel and signature values, and the fallback comes last so it applies
     * only when nothing at all was added.
     */
    private static void hesapla(ItemStack s, EnumMap<Tat, Float> m) {
        Item i = s.m_41720_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(i);
        // A missing registry key gives an empty path, which the word matcher treats as matching
        // nothing.
        String yol = id == null ? "" : id.m_135815_();

        // -- blok öğeleri: bloğun varsayılan hâli -----------------------------
        if (i instanceof BlockItem bi) blok(bi.m_40614_().m_49966_(), m);

        // -- yakıt: yanma süresine göre ateş ----------------------------------
        int yanma = ForgeHooks.getBurnTime(s, null);
        // Burn time 1600 gives 0.05 + 0.6 × 0.5 = 0.35 and 3200 gives 0.65. The 0.75 cap is
        // reached from about 3734 ticks upward.
        if (yanma > 0) ekle(m, Tat.ATES, Math.min(0.75f, 0.05f + 0.6f * (yanma / 3200f)));

        // -- besin değerleri ve yiyecek etkileri ------------------------------
        FoodProperties y = s.getFoodProperties(null);
        if (y != null) {
            // The first food value is divided by 10 and the second is multiplied by 0.3, capped at
            // 1.0. For example, 4 and 0.3 give 0.4 + 0.09 = 0.49.
            ekle(m, Tat.SIFA, Math.min(1.0f, y.m_38744_() / 10f + y.m_38745_() * 0.3f));
            if (y.m_38746_()) ekle(m, Tat.AGIR, 0.2f);
            for (Pair<MobEffectInstance, Float> e : y.m_38749_()) {
                // The paired float scales the effect between 0.5 and 1.0 of full strength: 1.0
                // keeps it whole, and 0.3 gives 0.65.
                etki(e.getFirst(), m, 0.5f + 0.5f * e.getSecond());
            }
        }

        // -- iksir etkileri --------------------------------------------------
        for (MobEffectInstance e : PotionUtils.m_43547_(s)) etki(e, m, 1.0f);
        // PotionItem adds SU 0.25 even when it carries no effects.
        if (i instanceof PotionItem) ekle(m, Tat.SU, 0.25f);

        // -- büyüler ---------------------------------------------------------
        Map<Enchantment, Integer> buyuler = EnchantmentHelper.m_44831_(s);
        if (!buyuler.isEmpty()) {
            // One enchantment gives 0.5 and three give 0.8. Six give 1.25, which is capped to 1.2.
            ekle(m, Tat.BUYU, Math.min(1.2f, 0.35f + 0.15f * buyuler.size()));
            for (Map.Entry<Enchantment, Integer> e : buyuler.entrySet()) {
                buyu(e.getKey(), e.getValue(), m);
            }
        }

        // -- savaş-araçları --------------------------------------------------
        if (i instanceof SwordItem sw) ekle(m, Tat.KESKIN, Math.min(1.2f, 0.3f + sw.m_43299_() / 10f));
        else if (i instanceof AxeItem ax) {
            // Axes get an AGIR component in addition to sharpness. The else chain means a
            // SwordItem never reaches this branch or the DiggerItem branch.
            ekle(m, Tat.KESKIN, Math.min(1.1f, 0.25f + ax.m_41008_() / 12f));
            ekle(m, Tat.AGIR, 0.3f);
        }
        else if (i instanceof DiggerItem di) ekle(m, Tat.SERT, 0.2f + di.m_43314_().m_6604_() * 0.15f);
        // This is not part of the else chain, so a tiered sword, axe or digger also gets this
        // SERT. For a digger its two SERT amounts merge through ekle.
        if (i instanceof TieredItem ti) ekle(m, Tat.SERT, ti.m_43314_().m_6604_() * 0.12f);

        // -- zırh, kalkan ve diğer donanım -----------------------------------
        if (i instanceof ArmorItem ar) ekle(m, Tat.SERT, Math.min(1.4f, ar.m_40404_() / 7f + ar.m_40405_() / 6f));
        // Shields, elytra, tridents, ranged weapons and arrows each add fixed amounts, independent
        // of any material data.
        if (i instanceof ShieldItem)    ekle(m, Tat.SERT, 0.7f);
        if (i instanceof ElytraItem)    ekle(m, Tat.HAFIF, 1.2f);
        if (i instanceof TridentItem)   { ekle(m, Tat.KESKIN, 0.9f); ekle(m, Tat.SU, 0.7f); }
        if (i instanceof ProjectileWeaponItem) { ekle(m, Tat.KESKIN, 0.5f); ekle(m, Tat.HAFIF, 0.25f); }
        if (i instanceof ArrowItem) ekle(m, Tat.KESKIN, 0.45f);

        // -- canlı yumurtaları: canlının vektörünün 0.8 katı -------------------
        if (i instanceof SpawnEggItem egg) {
            // The entity type is read with the stack's m_41783_ data, and canli serves it from its
            // own cache after the first call.
            EntityType<?> t = egg.m_43228_(s.m_41783_());
            // Every entity component is scaled by 0.8, so a BUZ 0.9 entity gives its egg BUZ 0.72.
            for (Map.Entry<Tat, Float> e : canli(t).entrySet()) ekle(m, e.getKey(), e.getValue() * 0.8f);
        }

        // -- kovalar — doldukları sıvıya göre ----------------------------------
        if (i instanceof BucketItem bu && !bu.getFluid().m_6212_(Fluids.f_76191_)) {
            // The two fluid tags are tested in order, and only the first match adds. A fluid in
            // neither tag adds nothing here, and the empty-fluid check skips empty buckets.
            if (bu.getFluid().m_205067_(FluidTags.f_13132_)) ekle(m, Tat.ATES, 1.1f);
            else if (bu.getFluid().m_205067_(FluidTags.f_13131_)) ekle(m, Tat.SU, 0.9f);
        }

        // -- plaklar ---------------------------------------------------------
        if (i instanceof RecordItem) { ekle(m, Tat.BUYU, 0.4f); ekle(m, Tat.ELEKTRIK, 0.3f); }

        // -- yol adı sözcük kimyası ------------------------------------------
        sozcukler(yol, m, 1.0f);

        // -- belirli öğelere özgü imzalar -------------------------------------
        imza(i, m);

        // -- nadirlik çarpanı; büyüsüz ama parlayan öğeler biraz daha alır -------
        float c = switch (s.m_41791_()) {
            case UNCOMMON -> 1.15f; case RARE -> 1.3f; case EPIC -> 1.5f; default -> 1.0f;
        };
        if (s.m_41790_() && buyuler.isEmpty()) c += 0.1f;
        // c is reassigned, so it cannot be used in the lambda; this final copy can.
        float carpan = c;
        // RARE alone gives ×1.3, so 1.2 becomes 1.56 and 1.3 becomes 1.69, clamped to 1.6. With
        // m_41790_ true and no enchantments the factor becomes 1.4.
        if (carpan > 1.0f) m.replaceAll((anahtar, v) -> Math.min(TAVAN, v * carpan));

        // -- hiçbir kural eşleşmediyse varsayılan değerler ----------------------
        if (m.isEmpty()) { ekle(m, Tat.SERT, 0.2f); ekle(m, Tat.AGIR, 0.15f); }
    }

    /** Bir etki örneğini türüne göre bir bileşene eşler; güç seviye ve süreyle artar. */
    private static void etki(MobEffectInstance e, Map<Tat, Float> m, float carpan) {
        MobEffect f = e.m_19544_();
        // Strength grows by 0.3 per step of m_19564_, plus m_19557_ divided by 3600 and capped at
        // 0.3. It is then scaled and capped at 1.3. For example, 1 and 1800 give 0.45 + 0.3 + 0.3
        // = 1.05, or 0.6825 at a scale of 0.65.
        float v = Math.min(1.3f, (0.45f + 0.3f * e.m_19564_() + Math.min(0.3f, e.m_19557_() / 3600f)) * carpan);
        Tat t;
        // Effects are compared by identity, in order, and the first branch that matches fixes the
        // single component; each effect instance adds to exactly one Tat.
        if (f == MobEffects.f_19596_ || f == MobEffects.f_19598_) t = Tat.ELEKTRIK;
        else if (f == MobEffects.f_19603_ || f == MobEffects.f_19591_ || f == MobEffects.f_19620_) t = Tat.HAFIF;
        else if (f == MobEffects.f_19605_ || f == MobEffects.f_19601_ || f == MobEffects.f_19617_
            || f == MobEffects.f_19616_ || f == MobEffects.f_19618_) t = Tat.SIFA;
        else if (f == MobEffects.f_19607_) t = Tat.ATES;
        else if (f == MobEffects.f_19608_ || f == MobEffects.f_19593_ || f == MobEffects.f_19592_) t = Tat.SU;
        else if (f == MobEffects.f_19611_ || f == MobEffects.f_19619_) t = Tat.ISIK;
        else if (f == MobEffects.f_19600_) t = Tat.AGIR;
        else if (f == MobEffects.f_19606_) t = Tat.SERT;
        else if (f == MobEffects.f_19609_) t = Tat.ENDER;
        else if (f == MobEffects.f_19621_ || f == MobEffects.f_19595_) t = Tat.BUYU;
        else if (f == MobEffects.f_19614_ || f == MobEffects.f_19602_ || f == MobEffects.f_19612_
            || f == MobEffects.f_19604_ || f == MobEffects.f_19613_) t = Tat.ZEHIR;
        else if (f == MobEffects.f_19615_ || f == MobEffects.f_216964_ || f == MobEffects.f_19610_
            || f == MobEffects.f_19590_ || f == MobEffects.f_19594_) t = Tat.KARANLIK;
        else if (f == MobEffects.f_19597_ || f == MobEffects.f_19599_) t = Tat.BUZ;
        else t = f.m_19486_() ? Tat.SIFA : Tat.ZEHIR; // kalan etkiler: yararlıysa şifa, değilse zehir
        // The value merges with anything already present for that Tat, so several effects of one
        // kind stack up to TAVAN.
        ekle(m, t, v);
    }

    /** Büyünün adına göre bileşen; lanetler karanlık, tanınmayanlar büyü. */
    private static void buyu(Enchantment b, int seviye, Map<Tat, Float> m) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(b);
        String y = id == null ? "" : id.m_135815_();
        // Level 3 with m_6586_ equal to 5 gives 0.3 + 1.8 / 5 = 0.66, and a level equal to m_6586_
        // gives 0.9. The max(1, …) guard keeps a value of 0 from dividing by zero.
        float v = 0.3f + 0.6f * seviye / Math.max(1, b.m_6586_());
        // When m_6589_ is true, this fixed 0.8 ignores level and name and skips all name tests.
        if (b.m_6589_()) { ekle(m, Tat.KARANLIK, 0.8f); return; } // lanetler
        // Name tests run in order and only the first hit counts, so "fire_protection" lands in
        // ATES, not SERT. Unmatched names fall through to BUYU at 0.6 of v, for example 0.9
        // becoming 0.54.
        if (y.contains("fire") || y.contains("flame")) ekle(m, Tat.ATES, v);
        else if (y.contains("frost") || y.contains("ice")) ekle(m, Tat.BUZ, v);
        else if (y.contains("sharp") || y.contains("smite") || y.contains("bane") || y.contains("power")
            || y.contains("impal") || y.contains("pierc") || y.contains("sweep")
            || y.contains("thorn") || y.contains("multishot")) ekle(m, Tat.KESKIN, v);
        else if (y.contains("protect")) ekle(m, Tat.SERT, v);
        else if (y.contains("feather") || y.contains("silk")) ekle(m, Tat.HAFIF, v);
        else if (y.contains("respir") || y.contains("aqua") || y.contains("depth")
            || y.contains("riptide") || y.contains("loyal") || y.contains("lure")
            || y.contains("luck_of_the_sea")) ekle(m, Tat.SU, v);
        else if (y.contains("channel")) ekle(m, Tat.ELEKTRIK, v + 0.3f);
        else if (y.contains("knock") || y.contains("punch")) ekle(m, Tat.AGIR, v);
        else if (y.contains("mend") || y.contains("unbreak")) ekle(m, Tat.SIFA, v);
        else if (y.contains("soul")) ekle(m, Tat.KARANLIK, v);
        else if (y.contains("swift") || y.contains("sneak")) ekle(m, Tat.ENDER, v);
        else if (y.contains("efficien") || y.contains("quick")) ekle(m, Tat.ELEKTRIK, v);
        else ekle(m, Tat.BUYU, v * 0.6f);
    }

    // ============================================================== blok

    public static EnumMap<Tat, Float> blok(BlockState st) {
        // Unlike esya, block vectors are not cached: each call builds a new map from block
        // properties and tags, then adds words from the block's own path.
        EnumMap<Tat, Float> m = new EnumMap<>(Tat.class);
        blok(st, m);
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(st.m_60734_());
        // A missing registry key skips word matching; the result then relies on properties and
        // tags alone.
        if (id != null) sozcukler(id.m_135815_(), m, 1.0f);
        // This uses the same fallback as items, so a block with no matching rule still has
        // strength 0.2.
        if (m.isEmpty()) { ekle(m, Tat.SERT, 0.2f); ekle(m, Tat.AGIR, 0.15f); }
        return m;
    }

    private static void blok(BlockState st, Map<Tat, Float> m) {
        Block b = st.m_60734_();
        float sertlik, direnc;
        try {
            // Hardness is read against an empty world at the origin; if that throws, 1 is assumed.
            sertlik = st.m_60800_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
        } catch (Exception e) { sertlik = 1; }
        direnc = b.m_7325_();
        // Zero or negative hardness adds nothing. For example, hardness 1.5 with resistance 6
        // gives 0.25 + 0.0025 = 0.2525, while hardness 50 with resistance 1200 exceeds the 1.3
        // cap.
        if (sertlik > 0) ekle(m, Tat.SERT, Math.min(1.3f, sertlik / 6f + Math.min(0.5f, direnc / 1200f * 0.5f)));

        int isik;
        try {
            isik = st.getLightEmission(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
        } catch (Exception e) { isik = 0; }
        // Emission 15 maps to 1.0 and emission 7 to about 0.467.
        if (isik > 0) ekle(m, Tat.ISIK, isik / 15f);

        if (b instanceof FallingBlock) ekle(m, Tat.AGIR, 0.5f); // düşen bloklar ağır
        if (st.m_60803_()) ekle(m, Tat.ELEKTRIK, 0.6f);

        // Any of the six tags adds DOGA. A state in f_144274_ gets 0.3 even if it is also in one
        // of the other five.
        if (st.m_204336_(BlockTags.f_13106_) || st.m_204336_(BlockTags.f_13035_)
            || st.m_204336_(BlockTags.f_13104_) || st.m_204336_(BlockTags.f_13041_)
            || st.m_204336_(BlockTags.f_13073_) || st.m_204336_(BlockTags.f_144274_)) {
            ekle(m, Tat.DOGA, st.m_204336_(BlockTags.f_144274_) ? 0.3f : 0.55f);
        }
        if (st.m_204336_(BlockTags.f_13047_) || st.m_204336_(BlockTags.f_144279_))
            ekle(m, Tat.BUZ, 0.75f);
        if (st.m_204336_(BlockTags.f_13029_)) ekle(m, Tat.AGIR, 0.45f);
        if (st.m_204336_(BlockTags.f_13089_)) ekle(m, Tat.HAFIF, 0.45f);
        // If a state with this tag is also a FallingBlock, the amounts 0.5 and 1.3 merge to 1.475.
        if (st.m_204336_(BlockTags.f_13033_)) ekle(m, Tat.AGIR, 1.3f);

        if (st.m_204336_(BlockTags.f_13079_)) { ekle(m, Tat.SERT, 1.0f); ekle(m, Tat.BUYU, 0.5f); }
        if (st.m_204336_(BlockTags.f_13087_)) ekle(m, Tat.ATES, 0.7f);
        if (st.m_204336_(BlockTags.f_13085_)) ekle(m, Tat.KARANLIK, 0.6f);
    }

    // ============================================================== canlı

    public static EnumMap<Tat, Float> canli(EntityType<?> t) {
        // A cache hit returns a copy. The cache is filled at the end of this method, including
        // fallback results.
        EnumMap<Tat, Float> c = canliOnbellek.get(t);
        if (c != null) return new EnumMap<>(c);
        EnumMap<Tat, Float> m = new EnumMap<>(Tat.class);
        // These identity checks form a single chain, so at most one branch's fixed values apply;
        // the tests below it are independent and add on top.
        if (t == EntityType.f_20558_) {
            ekle(m, Tat.PATLAYICI, 1.1f);
        } else if (t == EntityType.f_20551_ || t == EntityType.f_20468_
            || t == EntityType.f_20453_ || t == EntityType.f_20482_) {
            ekle(m, Tat.ATES, 1.0f);
        } else if (t == EntityType.f_20481_ || t == EntityType.f_20528_
            || t == EntityType.f_20514_) {
            ekle(m, Tat.BUZ, 0.9f);
        } else if (t == EntityType.f_20460_ || t == EntityType.f_20518_) {
            ekle(m, Tat.SERT, 1.1f); ekle(m, Tat.AGIR, 0.6f);
        } else if (t == EntityType.f_20479_ || t == EntityType.f_20554_) {
            ekle(m, Tat.YAPISKAN, 0.8f); ekle(m, Tat.ZEHIR, t == EntityType.f_20554_ ? 0.9f : 0.4f);
        } else if (t == EntityType.f_20550_) {
            ekle(m, Tat.ZEHIR, 0.6f); ekle(m, Tat.HAFIF, 0.4f); ekle(m, Tat.YAPISKAN, 0.3f);
        } else if (t == EntityType.f_20495_ || t == EntityType.f_20568_
            || t == EntityType.f_20459_ || t == EntityType.f_217014_) {
            ekle(m, Tat.BUYU, 1.0f);
        } else if (t == EntityType.f_20566_ || t == EntityType.f_20567_
            || t == EntityType.f_20521_ || t == EntityType.f_20565_) {
            ekle(m, Tat.ENDER, 1.0f);
        } else if (t == EntityType.f_20497_ || t == EntityType.f_20496_
            || t == EntityType.f_217015_) {
            ekle(m, Tat.KARANLIK, 1.2f);
        } else if (t == EntityType.f_20501_ || t == EntityType.f_20458_
            || t == EntityType.f_20530_ || t == EntityType.f_20562_) {
            ekle(m, Tat.ZEHIR, 0.6f);
        } else if (t == EntityType.f_20524_ || t == EntityType.f_20513_
            || t == EntityType.f_20493_) {
            ekle(m, Tat.KESKIN, 0.7f);
        } else if (t == EntityType.f_20509_ || t == EntityType.f_20549_
            || t == EntityType.f_20555_ || t == EntityType.f_20508_) {
            ekle(m, Tat.HAFIF, 0.8f);
        } else if (t == EntityType.f_20526_) {
            ekle(m, Tat.YAPISKAN, 1.0f);
        } else if (t == EntityType.f_147034_) {
            ekle(m, Tat.ISIK, 0.8f); ekle(m, Tat.SU, 0.6f);
        } else if (t == EntityType.f_20455_ || t == EntityType.f_20563_) {
            ekle(m, Tat.SU, 1.0f); ekle(m, Tat.ELEKTRIK, 0.5f);
        } else if (t == EntityType.f_20516_) {
            ekle(m, Tat.ZEHIR, 0.9f); ekle(m, Tat.SU, 0.5f);
        } else if (t == EntityType.f_20532_) {
            ekle(m, Tat.SIFA, 0.4f); ekle(m, Tat.AGIR, 0.3f);
        }
        // This type also got ZEHIR 0.6 from its chain branch, so it ends with two components
        // before any word matches.
        if (t == EntityType.f_20562_) ekle(m, Tat.SU, 0.6f);
        // The four water categories add SU 0.7, which merges with any SU a chain branch gave; for
        // example, 1.0 becomes 1.245.
        if (t.m_20674_() == MobCategory.WATER_CREATURE || t.m_20674_() == MobCategory.WATER_AMBIENT
            || t.m_20674_() == MobCategory.UNDERGROUND_WATER_CREATURE
            || t.m_20674_() == MobCategory.AXOLOTLS) ekle(m, Tat.SU, 0.7f);
        if (t.m_20672_()) ekle(m, Tat.ATES, 0.4f);
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(t);
        // Entity path words are scaled by 0.9, so they weigh slightly less than for items and
        // blocks.
        if (id != null) sozcukler(id.m_135815_(), m, 0.9f);
        // The entity fallback differs from the item and block one: SIFA 0.45 and AGIR 0.25.
        if (m.isEmpty()) { ekle(m, Tat.SIFA, 0.45f); ekle(m, Tat.AGIR, 0.25f); }
        // The cache keeps a separate copy, so changes to the returned map do not leak into later
        // calls.
        canliOnbellek.put(t, new EnumMap<>(m));
        return m;
    }

    /** Canlının simgesi: varsa yumurtası, yoksa yedek bir öğe. */
    public static ItemStack canliSimge(EntityType<?> t) {
        // This type gets a fixed item before any spawn egg lookup.
        if (t == EntityType.f_20532_) return new ItemStack(Items.f_42680_);
        SpawnEggItem y = SpawnEggItem.m_43213_(t);
        // Types without a spawn egg fall back to Items.f_42583_, so the result is never built from
        // null.
        return new ItemStack(y != null ? y : Items.f_42583_);
    }

    // ============================================================== imza

    private static void imza(Item i, Map<Tat, Float> m) {
        // Items are compared by identity, and at most one branch matches per item. Values merge
        // with earlier contributions and are then scaled by rarity in hesapla, so a 1.6 here stays
        // at the cap after any multiplier.
        if (i == Items.f_41996_ || i == Items.f_42693_) { ekle(m, Tat.PATLAYICI, 1.2f); }
        else if (i == Items.f_42729_) { ekle(m, Tat.PATLAYICI, 1.6f); ekle(m, Tat.ENDER, 0.8f); }
        else if (i == Items.f_42686_) { ekle(m, Tat.KARANLIK, 1.4f); ekle(m, Tat.ISIK, 1.2f); ekle(m, Tat.BUYU, 1.2f); }
        else if (i == Items.f_42747_) { ekle(m, Tat.SIFA, 1.6f); ekle(m, Tat.BUYU, 1.0f); }
        else if (i == Items.f_42437_) { ekle(m, Tat.SIFA, 1.6f); ekle(m, Tat.SERT, 0.8f); }
        else if (i == Items.f_42436_) ekle(m, Tat.SIFA, 1.2f);
        else if (i == Items.f_42104_ || i == Items.f_42683_ || i == Items.f_42735_) { ekle(m, Tat.ENDER, 1.4f); ekle(m, Tat.ATES, 0.8f); }
        else if (i == Items.f_42584_ || i == Items.f_42545_ || i == Items.f_42730_) { ekle(m, Tat.ENDER, 1.0f); }
        else if (i == Items.f_220224_ || i == Items.f_220195_ || i == Items.f_220194_) { ekle(m, Tat.KARANLIK, 1.1f); ekle(m, Tat.AGIR, 0.6f); }
        else if (i == Items.f_151041_) ekle(m, Tat.ELEKTRIK, 1.3f);
        else if (i == Items.f_42716_ || i == Items.f_42364_) { ekle(m, Tat.SU, 1.4f); ekle(m, Tat.BUYU, 0.6f); }
        else if (i == Items.f_42363_) ekle(m, Tat.BUZ, 1.2f);
        else if (i == Items.f_42542_ || i == Items.f_42593_ || i == Items.f_42585_ || i == Items.f_42613_) ekle(m, Tat.ATES, 1.0f);
        else if (i == Items.f_42586_) { ekle(m, Tat.SIFA, 0.8f); ekle(m, Tat.ATES, 0.6f); }
        else if (i == Items.f_42714_ || i == Items.f_42402_) ekle(m, Tat.HAFIF, 1.0f);
        else if (i == Items.f_42518_ || i == Items.f_42204_ || i == Items.f_42788_ || i == Items.f_41863_) ekle(m, Tat.YAPISKAN, 1.0f);
        else if (i == Items.f_42591_ || i == Items.f_42592_ || i == Items.f_42675_ || i == Items.f_42529_) ekle(m, Tat.ZEHIR, 0.9f);
        else if (i == Items.f_41951_ || i == Items.f_42679_) ekle(m, Tat.KARANLIK, 1.1f);
        else if (i == Items.f_42054_ || i == Items.f_42525_ || i == Items.f_42251_ || i == Items.f_42065_) ekle(m, Tat.ISIK, 1.0f);
        else if (i == Items.f_42501_) ekle(m, Tat.ELEKTRIK, 0.7f);
        else if (i == Items.f_42748_) { ekle(m, Tat.ENDER, 0.8f); ekle(m, Tat.HAFIF, 0.7f); }
        else if (i == Items.f_220219_ || i == Items.f_42777_) { ekle(m, Tat.AGIR, 0.7f); ekle(m, Tat.BUYU, 0.4f); }
        else if (i == Items.f_42499_) ekle(m, Tat.DOGA, 1.0f);
        else if (i == Items.f_42455_) { ekle(m, Tat.SIFA, 0.8f); ekle(m, Tat.SU, 0.4f); }
        else if (i == Items.f_151055_) ekle(m, Tat.BUZ, 1.1f);
        else if (i == Items.f_42612_) ekle(m, Tat.BUYU, 0.9f);
        else if (i == Items.f_42418_ || i == Items.f_42791_) { ekle(m, Tat.SERT, 1.4f); ekle(m, Tat.ATES, 0.4f); }
        else if (i == Items.f_42754_) { ekle(m, Tat.SERT, 1.0f); ekle(m, Tat.BUYU, 0.6f); }
    }
}
