package com.evsaria.guc;

import com.evsaria.Gorsel;
import com.evsaria.ModItems;
import com.evsaria.guc.obur.Lezzet;
import com.evsaria.guc.obur.Mide;
import com.evsaria.guc.obur.OburEtkileri;
import com.evsaria.guc.obur.OburPasif;
import com.evsaria.guc.obur.Tat;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * ÖBÜR — Obür gücü. Baktığı canlıyı, bloğu ya da elindeki eşyayı yutar (en çok
 * {@link Mide#KAPASITE}); son lokmayı tükürür ya da sindirir, ziyafette hepsini birden
 * tükürür. Midedeki tatlar pasif etkiler verir.
 */
public class OburGucu extends Guc {

    /** Yutma ve ısırma menzili (blok). */
    private static final double MENZIL = 5;
    /** Isırığın hasarı. */
    private static final float ISIRIK = 5f;
    /** Canı bu değerde ya da altında olan yaratık ısırılmadan bütün yutulur. */
    private static final float YUTMA_CANI = 8f;

    OburGucu() {
        super("obur", 0xFFE8506A, 20, 30, 600);
    }

    @Override
    protected ItemStack kendiKaynak(Player oyuncu) {
        ItemStack bas = oyuncu.m_6844_(EquipmentSlot.HEAD);
        // The stomach lives in this stack's NBT, so only the jaw itself in the head slot counts.
        return bas.m_150930_(ModItems.OBUR_CENESI.get()) ? bas : ItemStack.f_41583_;
    }

    /** Midedeki ve süreli tatların etkileri; OburPasif kendi 10 tiklik aralığını tutar. */
    @Override
    public void pasif(ServerPlayer oyuncu, ItemStack cene) {
        OburPasif.tick(oyuncu, cene);
    }

    @Override
    public String hudDeger(Player oyuncu, ItemStack cene) {
        return Mide.oku(cene).size() + "/" + Mide.KAPASITE;
    }

    @Override
    public int hudRenk(Player oyuncu, ItemStack cene, float pt) {
        // The count is drawn in the colour of the stomach's dominant taste; an empty stomach
        // keeps the power's colour.
        Tat baskin = Lezzet.baskin(Mide.toplam(cene));
        return baskin != null ? baskin.renk : renk;
    }

    /* ---------------- Yetenekler ---------------- */

    /**
     * Baktığı canlıyı ısırır ya da canı azsa bütün yutar; canlı yoksa baktığı bloğu yutar.
     * Alt basılıyken elindeki eşyadan bir tane yutar.
     */
    @Override
    protected boolean r(ServerPlayer oyuncu, ItemStack cene) {
        List<Mide.Lokma> mide = new ArrayList<>(Mide.oku(cene));
        if (alt(oyuncu)) return eldenYut(oyuncu, cene, mide);
        LivingEntity hedef = Zamanlayici.bakilan(oyuncu, MENZIL, e -> Gucler.etkilenir(e, oyuncu));
        if (hedef != null) return isir(oyuncu, cene, mide, hedef);
        return blokYut(oyuncu, cene, mide);
    }

    /** Son lokmayı tükürür; alt basılıyken onu sindirir. */
    @Override
    protected boolean g(ServerPlayer oyuncu, ItemStack cene) {
        List<Mide.Lokma> mide = new ArrayList<>(Mide.oku(cene));
        // An empty stomach does nothing and starts no cooldown.
        if (mide.isEmpty()) return false;
        // The last morsel swallowed is the first to come back out; the HUD draws it fully opaque.
        Mide.Lokma lokma = mide.remove(mide.size() - 1);
        // Written back before the effect runs, so the morsel cannot be used twice.
        Mide.yaz(cene, mide);
        if (alt(oyuncu)) OburEtkileri.sindir(oyuncu, lokma);
        else OburEtkileri.tukur(oyuncu, lokma, 1f);
        return true;
    }

    /** Ziyafet: midedeki her şeyi birden tükürür; tatlar birleşince kombolar tetiklenir. */
    @Override
    protected boolean v(ServerPlayer oyuncu, ItemStack cene) {
        List<Mide.Lokma> mide = Mide.oku(cene);
        if (mide.isEmpty()) return false;
        Mide.yaz(cene, new ArrayList<>());
        OburEtkileri.ziyafet(oyuncu, mide);
        return true;
    }

    /* ---------------- Yutma ---------------- */

    /** Yalnızca boss olmayan ve üzerinde kimse binmeyen yaratıklar bütün yutulabilir. */
    private static boolean yutulur(LivingEntity varlik) {
        return varlik instanceof Mob yaratik && yaratik.m_6084_() && !yaratik.m_20160_()
                && !varlik.m_6095_().m_204039_(Tags.EntityTypes.BOSSES);
    }

    private boolean isir(ServerPlayer oyuncu, ItemStack cene, List<Mide.Lokma> mide, LivingEntity hedef) {
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 merkez = hedef.m_20182_().m_82520_(0, hedef.m_20206_() * 0.5, 0);
        // A weak enough creature is swallowed whole when there is room; otherwise it is bitten,
        // even with a full stomach. Its drops are lost with it.
        if (mide.size() < Mide.KAPASITE && yutulur(hedef) && hedef.m_21223_() <= YUTMA_CANI) {
            Mide.Lokma lokma = new Mide.Lokma(ItemStack.f_41583_, Mide.CANLI, hedef.m_6095_());
            mide.add(lokma);
            Mide.yaz(cene, mide);
            yuttu(seviye, oyuncu, merkez, lokma.simge(), lokma.profil());
            hedef.m_146870_();
            return true;
        }
        // OburEtkileri.vur marks the hit as ability damage, so OburOlaylari adds no taste bonus.
        OburEtkileri.vur(hedef, oyuncu, ISIRIK);
        seviye.m_8767_(ParticleTypes.f_123797_, merkez.f_82479_, merkez.f_82480_, merkez.f_82481_,
                6, 0.3, 0.3, 0.3, 0.1);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2f, 0.6f);
        Gorsel.poz(oyuncu, 8, Gorsel.POZ_ILERI);
        return true;
    }

    private boolean blokYut(ServerPlayer oyuncu, ItemStack cene, List<Mide.Lokma> mide) {
        ServerLevel seviye = oyuncu.m_284548_();
        Vec3 goz = oyuncu.m_146892_();
        BlockHitResult isin = seviye.m_45547_(new ClipContext(goz,
                goz.m_82549_(oyuncu.m_20154_().m_82490_(MENZIL)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, oyuncu));
        if (isin.m_6662_() != HitResult.Type.BLOCK) {
            mesaj(oyuncu, "buyu_hedef_yok");
            return false;
        }
        if (mide.size() >= Mide.KAPASITE) { tok(oyuncu); return false; }
        BlockPos bp = isin.m_82425_();
        BlockState bs = seviye.m_8055_(bp);
        Item esya = bs.m_60734_().m_5456_();
        // A block with no item form cannot be stored; kirilir also refuses liquids, block
        // entities, protected levels and anything harder than a normal break.
        if (esya == Items.f_41852_ || !Yikim.kirilir(seviye, bp, bs, oyuncu, Yikim.NORMAL)) {
            mesaj(oyuncu, "blok_sokulemez");
            return false;
        }
        seviye.m_46953_(bp, false, oyuncu);
        ItemStack yutulan = new ItemStack(esya);
        mide.add(new Mide.Lokma(yutulan, Mide.BLOK, null));
        Mide.yaz(cene, mide);
        // The dust takes the placed state's own taste rather than the item's default state.
        yuttu(seviye, oyuncu, Vec3.m_82512_(bp), yutulan, Lezzet.blok(bs));
        return true;
    }

    private boolean eldenYut(ServerPlayer oyuncu, ItemStack cene, List<Mide.Lokma> mide) {
        ItemStack el = oyuncu.m_21205_();
        // The main hand is tried first, then the off hand.
        if (el.m_41619_()) el = oyuncu.m_21206_();
        if (el.m_41619_()) {
            mesaj(oyuncu, "buyu_hedef_yok");
            return false;
        }
        if (mide.size() >= Mide.KAPASITE) { tok(oyuncu); return false; }
        // One item with its tag, so potions and enchanted items keep their taste.
        Mide.Lokma lokma = new Mide.Lokma(el.m_255036_(1), Mide.ESYA, null);
        if (!oyuncu.m_7500_()) el.m_41774_(1);
        mide.add(lokma);
        Mide.yaz(cene, mide);
        yuttu(oyuncu.m_284548_(), oyuncu, oyuncu.m_146892_().m_82549_(oyuncu.m_20154_().m_82490_(0.5)),
                lokma.simge(), lokma.profil());
        return true;
    }

    /** Yutmanın parçacıkları ve sesleri: lokmanın kırıntıları, baskın tadın tozu, geğirme. */
    private static void yuttu(ServerLevel seviye, ServerPlayer oyuncu, Vec3 nereden, ItemStack simge,
                              EnumMap<Tat, Float> tat) {
        if (!simge.m_41619_())
            seviye.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, simge),
                    nereden.f_82479_, nereden.f_82480_, nereden.f_82481_, 16, 0.25, 0.25, 0.25, 0.1);
        Tat baskin = Lezzet.baskin(tat);
        if (baskin != null) {
            Vec3 agiz = oyuncu.m_146892_().m_82520_(0, -0.25, 0);
            seviye.m_8767_(OburEtkileri.tatTozu(baskin), agiz.f_82479_, agiz.f_82480_, agiz.f_82481_,
                    12, 0.3, 0.2, 0.3, 0);
        }
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2f, 0.7f);
        seviye.m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12321_, SoundSource.PLAYERS, 0.8f, 0.9f);
        Gorsel.poz(oyuncu, 8, Gorsel.POZ_ILERI);
    }

    /** Mide dolu: yutulmaz, yalnız bir geğirme duyulur. */
    private static void tok(ServerPlayer oyuncu) {
        oyuncu.m_284548_().m_6263_(null, oyuncu.m_20185_(), oyuncu.m_20186_(), oyuncu.m_20189_(),
                SoundEvents.f_12321_, SoundSource.PLAYERS, 1f, 0.6f);
    }
}
