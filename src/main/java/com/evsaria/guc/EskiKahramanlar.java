/*
 * Adapts heroes whose abilities already live in separate static helper classes to the Guc
 * contract. Each subclass decides through kendiKaynak whether the player currently holds its
 * source stack, and maps a key index to the matching helper call in tus. The shared base passes -1
 * and zeros to the Guc constructor, turns r, g and v into no-ops returning false, and overrides
 * kullan so both key sets reach tus. Bazalt also overrides activation and charged use, and Dinamo
 * stops its laser in birak.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.BuyuAsasi;
import com.evsaria.BuyuYetenekleri;
import com.evsaria.FirtinaCekici;
import com.evsaria.FirtinaGucu;
import com.evsaria.FirtinaYetenekleri;
import com.evsaria.MarkIIYetenekleri;
import com.evsaria.MarkYetenekleri;
import com.evsaria.MucitYetenekleri;
import com.evsaria.MucitZirhi;
import com.evsaria.OfkeSistemi;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Kendi güç sınıfı olmayan kahramanları mevcut yetenek sistemlerine
 * köprüleyen uyarlayıcılar.
 *
 * Hepsi ortak tabandan türer: güç satırı yok (-1), genel panele girmezler,
 * üç tuşu var olan sınıflara verilir.
 */
final class EskiKahramanlar {
    private EskiKahramanlar() {}

    /** Ortak taban: üç tuş, genel panel yok, statik güç satırı yok. */
    abstract static class Adaptor extends Guc {
        /**
         * The class comment says the -1 means there is no static power row; the three zeros go to
         * Guc unchanged.
         */
        Adaptor(String ad) { super(ad, -1, 0, 0, 0); }

        @Override public boolean genelPanel() { return false; }

        /**
         * These three Guc hooks only return false because kullan is overridden and dispatches
         * straight to tus instead.
         */
        @Override protected boolean r(ServerPlayer p, ItemStack kaynak) { return false; }
        @Override protected boolean g(ServerPlayer p, ItemStack kaynak) { return false; }
        @Override protected boolean v(ServerPlayer p, ItemStack kaynak) { return false; }

        /** Tuş (0-2) başına doğrudan mevcut sisteme yönlendirir. */
        abstract void tus(ServerPlayer p, int tus);

        @Override public void kullan(ServerPlayer p, int tus) {
            // Keys 3 and above address a second set; they are dropped when ikinciVar reports
            // nothing for tus - 3, so key 4 checks ikinciVar(1).
            if (tus >= 3 && !ikinciVar(tus - 3)) return;
            // tus % 3 folds the second set onto the same three handlers: key 5 runs handler 2
            // inside ikinciIle(true, ...), while key 2 runs it with false.
            ikinciIle(tus >= 3, () -> tus(p, tus % 3));
        }
    }

    /** Eldeki Büyü Asası. */
    static final class Runa extends Adaptor {
        Runa() { super("runa"); }

        @Override protected ItemStack kendiKaynak(Player p) { return BuyuAsasi.eldeki(p); }

        @Override void tus(ServerPlayer p, int tus) {
            switch (tus) {
                case 0 -> BuyuYetenekleri.r(p);
                case 1 -> BuyuYetenekleri.g(p);
                // default catches 2 and any other index, so every key beyond 1 ends up as the V
                // action.
                default -> BuyuYetenekleri.v(p);
            }
        }
    }

    /** Fırtına Gücü varken eldeki Fırtına Çekici. */
    static final class Tufan extends Adaptor {
        Tufan() { super("tufan"); }

        @Override protected ItemStack kendiKaynak(Player p) {
            // Without the storm power, a hammer in hand does not count and ItemStack.f_41583_ is
            // returned.
            return FirtinaGucu.var(p) ? FirtinaCekici.eldeki(p) : ItemStack.f_41583_;
        }

        @Override void tus(ServerPlayer p, int tus) {
            switch (tus) {
                case 0 -> FirtinaYetenekleri.yildirim(p);
                case 1 -> FirtinaYetenekleri.ucusDegistir(p);
                default -> FirtinaYetenekleri.firtinaCagrisi(p);
            }
        }
    }

    /** Tam Mucit zırhı giyilince; yetenekler zırhın Mark seviyesine göre. */
    static final class Dinamo extends Adaptor {
        Dinamo() { super("dinamo"); }

        @Override protected ItemStack kendiKaynak(Player p) {
            // Only a full Mucit set counts, and the chest piece then serves as the source stack.
            return MucitZirhi.tamSetMi(p) ? p.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_;
        }

        @Override void tus(ServerPlayer p, int tus) {
            // The mark level picks the table: 3 and up passes mark and key through to
            // MarkYetenekleri, 2 uses the Mark II moves, anything lower falls back to the base
            // Mucit moves.
            int mark = MucitZirhi.mark(p);
            if (mark >= 3) { MarkYetenekleri.tus(p, mark, tus); return; }
            if (mark == 2) {
                switch (tus) {
                    case 0 -> MarkIIYetenekleri.roketYumruk(p);
                    case 1 -> MarkIIYetenekleri.nanoKiliclar(p);
                    default -> MarkIIYetenekleri.meteorYumrugu(p);
                }
                return;
            }
            switch (tus) {
                case 0 -> MucitYetenekleri.lazerBaslat(p);
                case 1 -> MucitYetenekleri.fuzeAt(p);
                default -> MucitYetenekleri.cekirdekIsini(p);
            }
        }

        /**
         * Releasing always stops the laser started by key 0 of the lowest mark, whatever mark is
         * worn.
         */
        @Override public void birak(ServerPlayer p) { MucitYetenekleri.lazerDurdur(p); }
    }

    /** Öfke — gücü varken ya da dev hâlindeyken. */
    static final class Bazalt extends Adaptor {
        /**
         * Chooses which Öfke state makes this instance active: giant form when true, the plain
         * power otherwise.
         */
        private final boolean devFormu;
        Bazalt(boolean devFormu) { super("bazalt"); this.devFormu = devFormu; }

        /**
         * There is no item source; activity is decided by aktifMi alone.
         */
        @Override protected ItemStack kendiKaynak(Player p) { return ItemStack.f_41583_; }

        @Override public boolean aktifMi(Player p) {
            // The "bazalt" config switch gates both forms before any Öfke state is checked.
            if (!Ayarlar.kahramanAcik("bazalt")) return false;
            return devFormu ? OfkeSistemi.devMi(p) : OfkeSistemi.gucuVar(p);
        }

        /**
         * Only the giant-form instance reports G as chargeable.
         */
        @Override public boolean gSarjli(Player p) { return devFormu; }

        @Override public void sarjliKullan(ServerPlayer p, int tus, float oran) {
            // A charged key 1 passes the charge ratio to OfkeSistemi.g; other keys go through the
            // normal kullan path, where oran is not used.
            if (tus == 1) OfkeSistemi.g(p, oran);
            else kullan(p, tus);
        }

        @Override void tus(ServerPlayer p, int tus) {
            switch (tus) {
                case 0 -> OfkeSistemi.r(p);
                case 1 -> OfkeSistemi.g(p);
                default -> OfkeSistemi.v(p);
            }
        }
    }
}
