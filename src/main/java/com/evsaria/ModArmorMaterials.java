/*
 * Defines each armor material as an enum constant built from a name, a multiplier, a four-entry
 * int array, an int, two floats and a lazily evaluated Ingredient supplier. Methods that take an
 * ArmorItem.Type first turn it into an index 0–3 through sira, then read either the constant's
 * koruma array or the shared TEMEL_DAYANIKLILIK table, so both depend on that one index order. The
 * other overrides return stored constructor values, except m_7344_, which picks a SoundEvent by
 * which constant it is.
 */
package com.evsaria;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum ModArmorMaterials implements ArmorMaterial {
  /**
   * Arguments run name, multiplier, koruma in HELMET, CHESTPLATE, LEGGINGS, BOOTS order, int, two
   * floats, then the Ingredient supplier; wrapping ModItems.MUCIT_ALASIMI.get() in a lambda keeps
   * that lookup out of enum initialisation until m_6230_ runs.
   */
  MUCIT("evsaria:mucit", 40, new int[]{3, 8, 6, 3}, 18, 3f, 0.1f,
    () -> Ingredient.m_43929_(ModItems.MUCIT_ALASIMI.get())),
  GOLGE("evsaria:golge", 30, new int[]{2, 6, 5, 2}, 20, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42714_)),
  YANKI("evsaria:yanki", 30, new int[]{3, 6, 5, 2}, 20, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_220224_)),
  KOK("evsaria:kok", 30, new int[]{2, 6, 5, 3}, 20, 1f, 0.05f,
    () -> Ingredient.m_43929_(Items.f_151016_)),
  GELGIT("evsaria:gelgit", 35, new int[]{3, 8, 6, 3}, 22, 2f, 0f,
    () -> Ingredient.m_43929_(Items.f_42696_)),
  ALAZ("evsaria:alaz", 30, new int[]{3, 6, 5, 2}, 25, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42417_)),
  YEL("evsaria:yel", 30, new int[]{2, 6, 5, 2}, 20, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42402_)),
  DEMIR("evsaria:demir", 35, new int[]{3, 7, 6, 3}, 15, 2f, 0.1f,
    () -> Ingredient.m_43929_(Items.f_41913_)),
  ZEHRA("evsaria:zehra", 30, new int[]{2, 4, 4, 2}, 18, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42591_)),
  KRISTAL("evsaria:kristal", 35, new int[]{3, 8, 6, 3}, 22, 2f, 0.05f,
    () -> Ingredient.m_43929_(Items.f_151049_)),
  SERAP("evsaria:serap", 30, new int[]{3, 6, 5, 2}, 20, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_41856_)),
  ZIHIN("evsaria:zihin", 30, new int[]{3, 6, 5, 2}, 25, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42545_)),
  BARUT("evsaria:barut", 33, new int[]{3, 7, 6, 3}, 15, 2f, 0.05f,
    () -> Ingredient.m_43929_(Items.f_42403_)),
  INFAZCI("evsaria:infazci", 33, new int[]{3, 8, 6, 3}, 10, 2f, 0.05f,
    () -> Ingredient.m_43929_(Items.f_42416_)),
  SIBER("evsaria:siber", 30, new int[]{3, 6, 5, 3}, 20, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42451_)),
  TAKLITCI("evsaria:taklitci", 30, new int[]{3, 6, 5, 3}, 25, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42692_)),
  RITIM("evsaria:ritim", 30, new int[]{3, 6, 5, 2}, 25, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_41859_)),
  HIZ("evsaria:hiz", 30, new int[]{3, 6, 5, 3}, 20, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42525_)),
  /**
   * AHTAPOT matches DEMIR in every argument except the CHESTPLATE entry of koruma (8 against 7),
   * and m_7344_ gives it a different sound.
   */
  AHTAPOT("evsaria:ahtapot", 35, new int[]{3, 8, 6, 3}, 15, 2f, 0.1f,
    () -> Ingredient.m_43929_(Items.f_41913_)),
  OBUR("evsaria:obur", 33, new int[]{3, 7, 6, 3}, 18, 2f, 0.05f,
    () -> Ingredient.m_43929_(Items.f_42416_)),
  BEKCI("evsaria:bekci", 30, new int[]{3, 6, 5, 2}, 20, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42590_)),
  RUYA("evsaria:ruya", 30, new int[]{3, 6, 5, 2}, 25, 1f, 0f,
    () -> Ingredient.m_43929_(Items.f_42714_));

  /**
   * This table is indexed like koruma: m_266425_ reads it at sira(tip) directly. For example,
   * MUCIT BOOTS reads index 3, giving 13 * 40 = 520.
   */
  private static final int[] TEMEL_DAYANIKLILIK = new int[]{11, 16, 15, 13};

  /**
   * The switch expression has no default, so it compiles only while it covers every ArmorItem.Type
   * constant; any index returned here must stay below four to fit koruma and TEMEL_DAYANIKLILIK.
   */
  private static int sira(ArmorItem.Type tip) {
    return switch (tip) {
      case HELMET -> 0;
      case CHESTPLATE -> 1;
      case LEGGINGS -> 2;
      case BOOTS -> 3;
    };
  }

  private final String isim;
  private final int dayaniklilikCarpani;
  private final int[] koruma;
  private final int buyulenebilirlik;
  private final float sertlik;
  private final float savrulmaDirenci;
  private final Supplier<Ingredient> tamir;

  ModArmorMaterials(String isim, int dayaniklilikCarpani, int[] koruma,
                    int buyulenebilirlik, float sertlik, float savrulmaDirenci,
                    Supplier<Ingredient> tamir) {
    this.tamir = tamir;
    this.isim = isim;
    this.dayaniklilikCarpani = dayaniklilikCarpani;
    this.koruma = koruma;
    this.buyulenebilirlik = buyulenebilirlik;
    this.sertlik = sertlik;
    this.savrulmaDirenci = savrulmaDirenci;
  }

  @Override
  public int m_266425_(ArmorItem.Type tip) {
    // DEMIR CHESTPLATE gives sira 1, so 16 * 35 = 560; RUYA HELMET gives 11 * 30 = 330.
    return TEMEL_DAYANIKLILIK[sira(tip)] * dayaniklilikCarpani;
  }

  @Override
  public int m_7366_(ArmorItem.Type tip) {
    // MUCIT LEGGINGS reads index 2 of {3, 8, 6, 3} and returns 6.
    return koruma[sira(tip)];
  }

  @Override
  public int m_6646_() {
    return buyulenebilirlik;
  }

  @Override
  public SoundEvent m_7344_() {
    // Compared by identity: MUCIT, GELGIT and ALAZ each get their own SoundEvent, AHTAPOT and OBUR
    // share one, and every other constant falls through to f_11678_.
    return this == MUCIT ? SoundEvents.f_11679_
      : this == GELGIT ? SoundEvents.f_11680_
      : this == ALAZ ? SoundEvents.f_11676_
      : (this == AHTAPOT || this == OBUR) ? SoundEvents.f_11677_
      : SoundEvents.f_11678_;
  }

  @Override
  public Ingredient m_6230_() {
    // Runs the supplier on every call, so the Ingredient comes from the item lookup at that moment
    // rather than at enum creation.
    return tamir.get();
  }

  @Override
  public String m_6082_() {
    // Returns the full string with its evsaria: prefix, e.g. evsaria:mucit.
    return isim;
  }

  @Override
  public float m_6651_() {
    return sertlik;
  }

  @Override
  public float m_6649_() {
    return savrulmaDirenci;
  }
}
