/*
 * Sends visual effects from the server as GorselPaketi messages. Each public helper fixes a shape
 * code from the byte constants, a variant byte, a colour and an id, then calls gonder. gonder
 * sends the packet to every player in that level within 128 blocks of the start point. The id is
 * -1 for effects placed in the world and the entity's id for effects tied to an entity. Many
 * helpers reuse the end point, radius or colour slots for other data.
 */
package com.evsaria;

import com.evsaria.network.GorselPaketi;
import com.evsaria.network.ModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** Sunucu tarafindan tum yakin oyunculara yollanan tek ortak efekt dili. */
public final class Gorsel {
    /**
     * Shape codes 0 to 39, sent as the packet's sekil byte. KOK, NOTA, KAOS and KINETIK are each
     * shared by several helpers and told apart by the variant byte.
     */
    public static final byte KUYU = 0;
    public static final byte HALKA = 1;
    public static final byte ISIN = 2;
    public static final byte KUBBE = 3;
    public static final byte KONI = 4;
    public static final byte KADRAN = 5;
    public static final byte IZ = 6;
    public static final byte KANCA = 7;
    public static final byte BUZ = 8;
    public static final byte KOK = 9;
    public static final byte KABUK = 10;
    public static final byte POZ = 11;
    public static final byte DALGA = 12;
    public static final byte GIRDAP = 13;
    public static final byte BULUT = 14;
    public static final byte ASIT = 15;
    public static final byte AGAC = 16;
    public static final byte DUVAR = 17;
    public static final byte KUM_FIRTINASI = 18;
    public static final byte YIRTIK = 19;
    public static final byte ZAMAN = 20;
    public static final byte AYNA_KALKAN = 21;
    public static final byte KANAT = 22;
    public static final byte KIRBAC = 23;
    public static final byte ZIHIN_KALKAN = 24;
    public static final byte TARET = 25;
    public static final byte NOTA = 26;
    public static final byte KAOS = 27;
    public static final byte AHTAPOT = 28;
    public static final byte AHTAPOT_VURUS = 29;
    public static final byte KINETIK = 30;
    public static final byte HOPARLOR = 31;
    public static final byte DISKO = 32;
    public static final byte HIZ_GUCU = 33;
    public static final byte AKOR = 34;
    public static final byte AHTAPOT_SALDIRI = 35;
    public static final byte ZIRH_CAGIR = 36;
    public static final byte HAYALET = 37;
    public static final byte UYKU = 38;
    public static final byte YAPI = 39;

    /**
     * Pose codes sent as the variant byte of a POZ packet through poz.
     */
    public static final byte POZ_ILERI = 0;
    public static final byte POZ_YUKARI = 1;
    public static final byte POZ_SOL_ILERI = 2;
    public static final byte POZ_IKI_ILERI = 3;
    public static final byte POZ_ATILIM = 4;
    public static final byte POZ_ULUMA = 5;
    public static final byte POZ_NEFES = 6;
    public static final byte POZ_KUYRUK = 7;
    public static final byte POZ_YUMRUK = 8;
    public static final byte POZ_GERI_YUMRUK = 9;
    public static final byte POZ_KALKAN = 10;
    public static final byte POZ_DANS = 11;

    private Gorsel() {}

    /**
     * id is -1 for effects fixed in the world and an entity id for effects bound to an
     * entity. yaricap and renk sometimes carry other data, such as a height, a target id, a phase
     * or an arm index.
     */
    private static void gonder(ServerLevel sl, byte sekil, byte varyant, int id,
                               Vec3 baslangic, Vec3 bitis, float yaricap, int renk, int sure) {
        // One packet object is sent to every nearby player. Distance is measured from baslangic
        // only, so bitis can be far away, as with kanca's target.
        GorselPaketi p = new GorselPaketi(sekil, varyant, id,
                baslangic.f_82479_, baslangic.f_82480_, baslangic.f_82481_,
                bitis.f_82479_, bitis.f_82480_, bitis.f_82481_, yaricap, renk, sure);
        // Yalnizca 128 blok icindeki oyunculara gonderilir
        for (ServerPlayer sp : sl.m_6907_())
            if (sp.m_20238_(baslangic) < 16384)
                ModNetwork.KANAL.send(PacketDistributor.PLAYER.with(() -> sp), p);
    }

    public static void kuyu(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, KUYU, (byte) 0, -1, m, m, y, 0x8A5CFF, s);
    }

    public static void halka(ServerLevel sl, Vec3 m, float y, int s, int renk) {
        gonder(sl, HALKA, (byte) 0, -1, m, m, y, renk, s);
    }
    /**
     * Entity-bound helpers cast the entity's level to ServerLevel, so they must be called with
     * server-side entities. Here the variant is 1 for any positive faz, and the raw faz travels in
     * the colour slot.
     */
    public static void hayalet(Entity e, int faz, float y, int s) {
        gonder((ServerLevel) e.m_9236_(), HAYALET, (byte) (faz > 0 ? 1 : 0),
                e.m_19879_(), e.m_20182_(), e.m_20182_(), y, faz, s);
    }
    public static void yapi(ServerLevel sl, int tip, Vec3 a, Vec3 b, int s) {
        // tip is narrowed to a byte and becomes the variant, and a and b are the two ends.
        gonder(sl, YAPI, (byte) tip, -1, a, b, 0, 0xB45CFF, s);
    }
    public static void uyku(Entity e, int s) {
        // The radius slot carries the entity's m_20206_ value instead of a radius.
        gonder((ServerLevel) e.m_9236_(), UYKU, (byte) 0, e.m_19879_(),
                e.m_20182_(), e.m_20182_(), e.m_20206_(), 0x9A8CFF, s);
    }
    public static void zirhCagir(Entity e, int halka, boolean gelis, int s) {
        // Leaving adds 10 to the ring number, so halka 2 gives variant 2 when arriving and 12 when
        // leaving.
        gonder((ServerLevel) e.m_9236_(), ZIRH_CAGIR, (byte) (halka + (gelis ? 0 : 10)),
                e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0, s);
    }
    public static void isin(ServerLevel sl, Vec3 ust, Vec3 alt, int s, int renk) {
        // ust is sent as the start and alt as the end.
        gonder(sl, ISIN, (byte) 0, -1, ust, alt, 0, renk, s);
    }
    public static void kubbe(ServerLevel sl, Vec3 m, float y, int s, int renk, int varyant) {
        gonder(sl, KUBBE, (byte) varyant, -1, m, m, y, renk, s);
    }
    public static void koni(ServerLevel sl, Vec3 goz, Vec3 yon, float menzil, int s, int renk) {
        // The end slot carries the direction yon instead of a point, and the radius slot carries
        // the range.
        gonder(sl, KONI, (byte) 0, -1, goz, yon, menzil, renk, s);
    }
    public static void kadran(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, KADRAN, (byte) 0, -1, m, m, y, 0xF2C94C, s);
    }
    public static void iz(ServerLevel sl, Vec3 a, Vec3 b, int s, int renk) {
        gonder(sl, IZ, (byte) 0, -1, a, b, 0, renk, s);
    }
    public static void kanca(Entity e, Vec3 hedef, int s) {
        // The line runs from the entity's position to hedef.
        gonder((ServerLevel) e.m_9236_(), KANCA, (byte) 0, e.m_19879_(), e.m_20182_(), hedef, 0, 0x6FCF4A, s);
    }
    public static void buz(Entity e, int s) {
        gonder((ServerLevel) e.m_9236_(), BUZ, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0xA8E6FF, s);
    }
    public static void sarmasik(Entity e, int s) {
        // Shares the KOK shape with kok but uses variant 1 and a fixed green, while kok uses
        // variant 0 and a caller-chosen colour.
        gonder((ServerLevel) e.m_9236_(), KOK, (byte) 1, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0x4E8A2A, s);
    }
    public static void zaman(Entity e, int s) {
        gonder((ServerLevel) e.m_9236_(), ZAMAN, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0xF2C94C, s);
    }
    public static void aynaKalkan(Entity e, int s, int hak) {
        // hak is sent as the variant byte.
        gonder((ServerLevel) e.m_9236_(), AYNA_KALKAN, (byte) hak, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0xB8E6FF, s);
    }
    public static void kanat(Entity e, int s) {
        gonder((ServerLevel) e.m_9236_(), KANAT, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0xFFFFFF, s);
    }
    public static void kirbac(Entity sahip, Vec3 uc, int hedefId, int s) {
        // Variant 1 marks a whip that has a target. The target id also travels as a float in the
        // radius slot, and uc is the tip position.
        gonder((ServerLevel) sahip.m_9236_(), KIRBAC, (byte) (hedefId >= 0 ? 1 : 0),
                sahip.m_19879_(), sahip.m_20182_(), uc, hedefId, 0xE8C27A, s);
    }
    public static void zihinKalkani(Entity e, int s) {
        gonder((ServerLevel) e.m_9236_(), ZIHIN_KALKAN, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0xB070FF, s);
    }
    public static void kok(Entity e, int s, int renk) {
        gonder((ServerLevel) e.m_9236_(), KOK, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, renk, s);
    }
    public static void kabuk(Entity e, int s, int renk) {
        gonder((ServerLevel) e.m_9236_(), KABUK, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, renk, s);
    }
    public static void dalga(ServerLevel sl, Vec3 bas, Vec3 yonMenzil, float genislik,
                             int s, int varyant) {
        // The end point is computed as bas plus yonMenzil, so the vector's length sets how far the
        // wave reaches.
        gonder(sl, DALGA, (byte) varyant, -1, bas, bas.m_82549_(yonMenzil), genislik, 0x4FD8FF, s);
    }
    public static void girdap(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, GIRDAP, (byte) 0, -1, m, m, y, 0x4FD8FF, s);
    }
    public static void bulut(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, BULUT, (byte) 0, -1, m, m, y, 0x5FD13A, s);
    }
    public static void asit(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, ASIT, (byte) 0, -1, m, m, y, 0x7AD650, s);
    }
    public static void agac(ServerLevel sl, Vec3 m, int s) {
        gonder(sl, AGAC, (byte) 0, -1, m, m, 0, 0x6FCF4A, s);
    }
    public static void duvar(ServerLevel sl, Vec3 m, Vec3 normal, float genislik, int s) {
        // The end slot carries the wall's normal, not a second point.
        gonder(sl, DUVAR, (byte) 0, -1, m, normal, genislik, 0xB070FF, s);
    }
    public static void kumFirtinasi(Entity e, float y, int s) {
        gonder((ServerLevel) e.m_9236_(), KUM_FIRTINASI, (byte) 0,
                e.m_19879_(), e.m_20182_(), e.m_20182_(), y, 0xE8C27A, s);
    }
    public static void yirtik(ServerLevel sl, Vec3 m, Vec3 yon, float boy, int s) {
        // The end slot carries the direction, and the radius slot carries the length boy.
        gonder(sl, YIRTIK, (byte) 0, -1, m, yon, boy, 0x63E6BE, s);
    }
    public static void taret(ServerLevel sl, BlockPos pos, Vec3 hedef, int s, boolean ates) {
        // The start is the position vector from m_82539_, raised by 0.5.
        Vec3 m = Vec3.m_82539_(pos).m_82520_(0, 0.5, 0);
        // A block has no entity id, so one is derived from its packed position: the high and low
        // 32 bits are XORed, then masked to 31 bits so the id is never negative. For example,
        // 0x0000000100000002 folds to 0x0000000100000003 and masks to 3.
        gonder(sl, TARET, (byte) (ates ? 1 : 0), (int) ((pos.m_121878_() ^ (pos.m_121878_() >>> 32)) & 0x7fffffffL),
                m, hedef, 0, 0x39FF9F, s);
    }
    public static void nota(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, NOTA, (byte) 0, -1, m, m, y, 0xFF5CE1, s);
    }
    public static void konser(Entity e, float y, int s) {
        // Same NOTA shape as nota, but bound to the entity with variant 1.
        gonder((ServerLevel) e.m_9236_(), NOTA, (byte) 1, e.m_19879_(), e.m_20182_(), e.m_20182_(), y, 0xFF5CE1, s);
    }
    public static void kaos(Entity sahip, Vec3 hedef, int s) {
        gonder((ServerLevel) sahip.m_9236_(), KAOS, (byte) 0, sahip.m_19879_(),
                sahip.m_20182_(), hedef, 0, 0xE0204A, s);
    }
    public static void kaosBag(Entity sahip, Entity hedef, int s) {
        // Variant 1 links two entities: the target's id travels in the colour slot and its
        // position in the end slot. kaos uses variant 0 for a point target, and kaosDaire uses
        // variant 2 for an area.
        gonder((ServerLevel) sahip.m_9236_(), KAOS, (byte) 1, sahip.m_19879_(),
                sahip.m_20182_(), hedef.m_20182_(), 0, hedef.m_19879_(), s);
    }
    public static void ahtapot(Entity e, byte durum, int s) {
        // durum is passed through unchanged as the variant byte.
        gonder((ServerLevel) e.m_9236_(), AHTAPOT, durum, e.m_19879_(),
                e.m_20182_(), e.m_20182_(), 0, 0, s);
    }
    public static void ahtapotVurus(Entity e, byte tur, Vec3 hedef, int hedefId, int s) {
        // tur becomes the variant, and the target's id rides in the colour slot.
        gonder((ServerLevel) e.m_9236_(), AHTAPOT_VURUS, tur, e.m_19879_(),
                e.m_20182_(), hedef, 0, hedefId, s);
    }
    public static void kinetik(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, KINETIK, (byte) 0, -1, m, m, y, 0xFF9B3D, s);
    }
    public static void kaosDaire(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, KAOS, (byte) 2, -1, m, m, y, 0xE0204A, s);
    }
    public static void ahtapotSaldiri(Entity e, Vec3 hedef, int kol, int s) {
        // The arm index kol travels in the colour slot.
        gonder((ServerLevel) e.m_9236_(), AHTAPOT_SALDIRI, (byte) 0, e.m_19879_(),
                e.m_20182_(), hedef, 0, kol, s);
    }
    public static void kinetik(ServerLevel sl, Vec3 m, float y, int s, int varyant) {
        // Same as the four-argument kinetik, except the variant is chosen by the caller instead of
        // fixed at 0.
        gonder(sl, KINETIK, (byte) varyant, -1, m, m, y, 0xFF9B3D, s);
    }
    public static void hoparlor(ServerLevel sl, Vec3 m, float y, int s) {
        gonder(sl, HOPARLOR, (byte) 0, -1, m, m, y, 0xFF5CE1, s);
    }
    public static void disko(Entity e, float y, int s) {
        gonder((ServerLevel) e.m_9236_(), DISKO, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), y, 0xFF5CE1, s);
    }
    public static void akor(ServerLevel sl, Vec3 a, Vec3 b, float y, int renk, int s) {
        // a and b are the two ends, and both y and the colour come from the caller.
        gonder(sl, AKOR, (byte) 0, -1, a, b, y, renk, s);
    }
    public static void hizGucu(Entity e, int s) {
        gonder((ServerLevel) e.m_9236_(), HIZ_GUCU, (byte) 0, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0xFFE14D, s);
    }
    public static void poz(Entity e, int s, byte poz) {
        // poz is sent as the variant byte, and the colour slot is left at 0.
        gonder((ServerLevel) e.m_9236_(), POZ, poz, e.m_19879_(), e.m_20182_(), e.m_20182_(), 0, 0, s);
    }
}
