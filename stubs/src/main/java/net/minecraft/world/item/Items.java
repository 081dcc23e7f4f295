// Stand-in for the host: net.minecraft.world.item.Items, vanilla items registered under their ids
// (an id is the lowercased SRG name where the readable one is not known).
package net.minecraft.world.item;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Most entries here are plain items, so snowballs, eggs, buckets, the ender eye and other
     * items the game gives their own classes do nothing special on use.
     */
    public static final Item f_41852_ = kaydet("air", new Item(new Item.Properties())); // AIR
    public static final Item f_41856_ = kaydet("f_41856_", new Item(new Item.Properties()));
    public static final Item f_41859_ = kaydet("f_41859_", new Item(new Item.Properties()));
    /**
     * Block ids such as this, iron_block, wither_rose, tnt, dragon_egg, bell and lightning_rod get
     * plain items here, not block items as in the game, so they place nothing; the loop below
     * skips them because their ids are already taken.
     */
    public static final Item f_41863_ = kaydet("cobweb", new Item(new Item.Properties())); // COBWEB
    public static final Item f_41913_ = kaydet("iron_block", new Item(new Item.Properties())); // IRON_BLOCK
    public static final Item f_41951_ = kaydet("wither_rose", new Item(new Item.Properties())); // WITHER_ROSE
    public static final Item f_41996_ = kaydet("tnt", new Item(new Item.Properties())); // TNT
    public static final Item f_42054_ = kaydet("f_42054_", new Item(new Item.Properties()));
    public static final Item f_42065_ = kaydet("f_42065_", new Item(new Item.Properties()));
    public static final Item f_42104_ = kaydet("dragon_egg", new Item(new Item.Properties().m_41497_(Rarity.EPIC))); // DRAGON_EGG
    public static final Item f_42204_ = kaydet("f_42204_", new Item(new Item.Properties()));
    public static final Item f_42251_ = kaydet("f_42251_", new Item(new Item.Properties()));
    public static final Item f_42363_ = kaydet("f_42363_", new Item(new Item.Properties()));
    public static final Item f_42364_ = kaydet("f_42364_", new Item(new Item.Properties()));
    public static final Item f_42402_ = kaydet("feather", new Item(new Item.Properties())); // FEATHER
    public static final Item f_42403_ = kaydet("gunpowder", new Item(new Item.Properties())); // GUNPOWDER
    public static final Item f_42411_ = kaydet("bow", new BowItem(new Item.Properties().m_41503_(384))); // BOW
    public static final Item f_42412_ = kaydet("arrow", new ArrowItem(new Item.Properties())); // ARROW
    public static final Item f_42415_ = kaydet("diamond", new Item(new Item.Properties())); // DIAMOND
    public static final Item f_42416_ = kaydet("iron_ingot", new Item(new Item.Properties())); // IRON_INGOT
    public static final Item f_42417_ = kaydet("gold_ingot", new Item(new Item.Properties())); // GOLD_INGOT
    public static final Item f_42418_ = kaydet("netherite_ingot", new Item(new Item.Properties().m_41486_())); // NETHERITE_INGOT
    public static final Item f_42436_ = kaydet("golden_apple", new Item(new Item.Properties().m_41489_(yemek(4, 1.2F).m_38765_().m_38762_(etki(MobEffects.f_19605_, 100, 1), 1.0F).m_38762_(etki(MobEffects.f_19617_, 2400, 0), 1.0F).m_38767_()).m_41497_(Rarity.RARE))); // GOLDEN_APPLE
    /**
     * A plain item here, so it has no enchantment glint, while the game's own class always shows
     * one.
     */
    public static final Item f_42437_ = kaydet("enchanted_golden_apple", new Item(new Item.Properties().m_41489_(yemek(4, 1.2F).m_38765_().m_38762_(etki(MobEffects.f_19605_, 400, 1), 1.0F).m_38762_(etki(MobEffects.f_19606_, 6000, 0), 1.0F)
            .m_38762_(etki(MobEffects.f_19607_, 6000, 0), 1.0F).m_38762_(etki(MobEffects.f_19617_, 2400, 3), 1.0F).m_38767_()).m_41497_(Rarity.EPIC))); // ENCHANTED_GOLDEN_APPLE
    public static final Item f_42448_ = kaydet("lava_bucket", new Item(new Item.Properties().m_41487_(1))); // LAVA_BUCKET
    public static final Item f_42451_ = kaydet("redstone", new Item(new Item.Properties())); // REDSTONE
    public static final Item f_42452_ = kaydet("snowball", new Item(new Item.Properties().m_41487_(16))); // SNOWBALL
    public static final Item f_42455_ = kaydet("milk_bucket", new Item(new Item.Properties().m_41487_(1))); // MILK_BUCKET
    public static final Item f_42499_ = kaydet("bone_meal", new BoneMealItem(new Item.Properties())); // BONE_MEAL
    public static final Item f_42501_ = kaydet("sugar", new Item(new Item.Properties())); // SUGAR
    public static final Item f_42518_ = kaydet("slime_ball", new Item(new Item.Properties())); // SLIME_BALL
    public static final Item f_42521_ = kaydet("egg", new Item(new Item.Properties().m_41487_(16))); // EGG
    public static final Item f_42525_ = kaydet("glowstone_dust", new Item(new Item.Properties())); // GLOWSTONE_DUST
    public static final Item f_42529_ = kaydet("pufferfish", new Item(new Item.Properties().m_41489_(yemek(1, 0.1F).m_38762_(etki(MobEffects.f_19614_, 1200, 1), 1.0F).m_38762_(etki(MobEffects.f_19612_, 300, 2), 1.0F)
            .m_38762_(etki(MobEffects.f_19604_, 300, 0), 1.0F).m_38767_()))); // PUFFERFISH
    public static final Item f_42542_ = kaydet("magma_cream", new Item(new Item.Properties())); // MAGMA_CREAM
    public static final Item f_42545_ = kaydet("ender_eye", new Item(new Item.Properties())); // ENDER_EYE
    public static final Item f_42583_ = kaydet("rotten_flesh", new Item(new Item.Properties().m_41489_(yemek(4, 0.1F).m_38757_().m_38762_(etki(MobEffects.f_19612_, 600, 0), 0.8F).m_38767_()))); // ROTTEN_FLESH
    public static final Item f_42584_ = kaydet("ender_pearl", new Item(new Item.Properties().m_41487_(16)) { // ENDER_PEARL: thrown on use
        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level l, net.minecraft.world.entity.player.Player p, net.minecraft.world.InteractionHand el) {
            // Unlike the game, throwing plays no sound, sets no cooldown and records no statistic.
            ItemStack s = p.m_21120_(el);
            if (!l.f_46443_) {
                var inci = new net.minecraft.world.entity.projectile.ThrownEnderpearl(l, p);
                inci.m_37251_(p, p.m_146909_(), p.m_146908_(), 0.0F, 1.5F, 1.0F);
                l.m_7967_(inci);
            }
            if (!p.m_150110_().f_35937_) s.m_41774_(1);
            return net.minecraft.world.InteractionResultHolder.m_19092_(s, l.f_46443_);
        }
    });
    public static final Item f_42585_ = kaydet("blaze_rod", new Item(new Item.Properties())); // BLAZE_ROD
    public static final Item f_42586_ = kaydet("ghast_tear", new Item(new Item.Properties())); // GHAST_TEAR
    public static final Item f_42589_ = kaydet("potion", new PotionItem(new Item.Properties().m_41487_(1))); // POTION
    public static final Item f_42590_ = kaydet("glass_bottle", new Item(new Item.Properties())); // GLASS_BOTTLE
    public static final Item f_42591_ = kaydet("spider_eye", new Item(new Item.Properties().m_41489_(yemek(2, 0.8F).m_38762_(etki(MobEffects.f_19614_, 100, 0), 1.0F).m_38767_()))); // SPIDER_EYE
    public static final Item f_42592_ = kaydet("fermented_spider_eye", new Item(new Item.Properties())); // FERMENTED_SPIDER_EYE
    public static final Item f_42593_ = kaydet("blaze_powder", new Item(new Item.Properties())); // BLAZE_POWDER
    public static final Item f_42612_ = kaydet("experience_bottle", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))); // EXPERIENCE_BOTTLE
    public static final Item f_42613_ = kaydet("fire_charge", new Item(new Item.Properties())); // FIRE_CHARGE
    public static final Item f_42656_ = kaydet("armor_stand", new Item(new Item.Properties().m_41487_(16))); // ARMOR_STAND
    public static final Item f_42675_ = kaydet("poisonous_potato", new Item(new Item.Properties().m_41489_(yemek(2, 0.3F).m_38762_(etki(MobEffects.f_19614_, 100, 0), 0.6F).m_38767_()))); // POISONOUS_POTATO
    public static final Item f_42679_ = kaydet("wither_skeleton_skull", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))); // WITHER_SKELETON_SKULL
    public static final Item f_42680_ = kaydet("player_head", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))); // PLAYER_HEAD
    public static final Item f_42683_ = kaydet("dragon_head", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))); // DRAGON_HEAD
    public static final Item f_42686_ = kaydet("nether_star", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))); // NETHER_STAR
    public static final Item f_42692_ = kaydet("quartz", new Item(new Item.Properties())); // QUARTZ
    public static final Item f_42693_ = kaydet("tnt_minecart", new Item(new Item.Properties().m_41487_(1))); // TNT_MINECART
    public static final Item f_42696_ = kaydet("prismarine_shard", new Item(new Item.Properties())); // PRISMARINE_SHARD
    public static final Item f_42713_ = kaydet("trident", new TridentItem(new Item.Properties().m_41503_(250))); // TRIDENT
    public static final Item f_42714_ = kaydet("phantom_membrane", new Item(new Item.Properties())); // PHANTOM_MEMBRANE
    public static final Item f_42716_ = kaydet("f_42716_", new Item(new Item.Properties()));
    public static final Item f_42729_ = kaydet("end_crystal", new Item(new Item.Properties().m_41497_(Rarity.RARE))); // END_CRYSTAL
    public static final Item f_42730_ = kaydet("chorus_fruit", new ChorusFruitItem(new Item.Properties().m_41489_(yemek(4, 0.3F).m_38765_().m_38767_()))); // CHORUS_FRUIT
    public static final Item f_42735_ = kaydet("dragon_breath", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))); // DRAGON_BREATH
    public static final Item f_42736_ = kaydet("splash_potion", new ThrowablePotionItem(new Item.Properties().m_41487_(1))); // SPLASH_POTION
    public static final Item f_42747_ = kaydet("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON))); // TOTEM_OF_UNDYING
    public static final Item f_42748_ = kaydet("shulker_shell", new Item(new Item.Properties())); // SHULKER_SHELL
    public static final Item f_42754_ = kaydet("f_42754_", new Item(new Item.Properties()));
    public static final Item f_42777_ = kaydet("bell", new Item(new Item.Properties())); // BELL
    public static final Item f_42788_ = kaydet("f_42788_", new Item(new Item.Properties()));
    public static final Item f_42791_ = kaydet("f_42791_", new Item(new Item.Properties()));
    public static final Item f_151016_ = kaydet("f_151016_", new Item(new Item.Properties()));
    public static final Item f_151041_ = kaydet("lightning_rod", new Item(new Item.Properties())); // LIGHTNING_ROD
    public static final Item f_151049_ = kaydet("amethyst_shard", new Item(new Item.Properties())); // AMETHYST_SHARD
    public static final Item f_151055_ = kaydet("powder_snow_bucket", new Item(new Item.Properties().m_41487_(1))); // POWDER_SNOW_BUCKET
    public static final Item f_220194_ = kaydet("f_220194_", new Item(new Item.Properties()));
    public static final Item f_220195_ = kaydet("f_220195_", new Item(new Item.Properties()));
    public static final Item f_220219_ = kaydet("goat_horn", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON))); // GOAT_HORN
    public static final Item f_220224_ = kaydet("echo_shard", new Item(new Item.Properties())); // ECHO_SHARD

    static { // other vanilla ids the mod's data names
        kaydet("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
        // In the game bedrock is a block item and string places tripwire; here both are plain
        // items.
        for (String ad : new String[] {"bedrock", "leather", "stick", "string"}) kaydet(ad, new Item(new Item.Properties()));
        // each other vanilla block's block item, under the block's own id (the game has none for these four)
        for (net.minecraft.world.level.block.Block b : ForgeRegistries.BLOCKS) {
            var id = ForgeRegistries.BLOCKS.getKey(b);
            // Any other minecraft block still lacking an item gets a block item of its own id, so
            // blocks the game gives no item, such as wall torches, gain one here if they are
            // registered.
            if (id.m_135827_().equals("minecraft") && !ForgeRegistries.ITEMS.containsKey(id)
                    && !java.util.Set.of("water", "fire", "frosted_ice", "powder_snow").contains(id.m_135815_()))
                kaydet(id.m_135815_(), new BlockItem(b, new Item.Properties()));
        }
    }

    static void yukle() {} // called to make sure the class (and so its registrations) is loaded

    private static FoodProperties.Builder yemek(int besin, float doygunluk) { return new FoodProperties.Builder().m_38760_(besin).m_38758_(doygunluk); }

    private static MobEffectInstance etki(MobEffect e, int sure, int seviye) { return new MobEffectInstance(e, sure, seviye); }

    private static Item kaydet(String ad, Item esya) {
        ForgeRegistries.ITEMS.register("minecraft:" + ad, esya);
        return esya;
    }
}
