/*
 * Builds and caches client-side armor meshes for a set of humanoid outfits, each reached through
 * its own static factory method. Most factories start from the mesh that HumanoidModel.m_170681_
 * yields for a given CubeDeformation, then hang extra cubes on its named bones. dinamo, yemin,
 * bazalt, gelgit, kurt and ejder instead declare all seven bones themselves from an empty
 * MeshDefinition, and markEk builds cube-less bones that carry only add-on pieces. Every factory
 * checks a static field or array slot, builds only when that slot is still empty, and hands the
 * same object to every later caller. yuzuk and pelerin return ModelPart objects rather than
 * HumanoidModel instances.
 */
package com.evsaria.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * Super-hero setlerinin zirh modelleri. Her model ilk istekte
 * MeshDefinition + PartDefinition ile kurulur ve onbellekte tutulur.
 */
public final class ZirhModelleri {

    /**
     * One lazily filled cache slot per outfit. Each stays null until its factory runs; after that
     * the factory returns this same instance, so changes a caller makes to the model's parts are
     * seen by every other caller.
     */
    private static HumanoidModel<LivingEntity> yanki;
    private static HumanoidModel<LivingEntity> golge;
    private static HumanoidModel<LivingEntity> kok;
    private static HumanoidModel<LivingEntity> dinamo;
    private static HumanoidModel<LivingEntity> bazalt;
    private static HumanoidModel<LivingEntity> gelgit;
    private static HumanoidModel<LivingEntity> alaz;
    private static HumanoidModel<LivingEntity> yel;
    private static HumanoidModel<LivingEntity> demir;
    private static HumanoidModel<LivingEntity> kurt;
    private static HumanoidModel<LivingEntity> kristal;
    private static HumanoidModel<LivingEntity> serap;
    private static HumanoidModel<LivingEntity> zihin;
    private static HumanoidModel<LivingEntity> barut;
    private static HumanoidModel<LivingEntity> ejder;
    private static HumanoidModel<LivingEntity> infazci;
    private static HumanoidModel<LivingEntity> siber;
    private static HumanoidModel<LivingEntity> taklitci;
    private static HumanoidModel<LivingEntity> ritim;
    private static HumanoidModel<LivingEntity> hiz;
    private static HumanoidModel<LivingEntity> ahtapot;
    private static HumanoidModel<LivingEntity> obur;
    private static HumanoidModel<LivingEntity> bekci;
    private static HumanoidModel<LivingEntity> ruya;
    /**
     * Holds the baked root of the two-piece tree from pelerin(). It is kept as a ModelPart because
     * that tree contains only ust and alt, not the humanoid bone names.
     */
    private static ModelPart pelerin;

    /**
     * No instances: everything is reached through the static factories and their caches.
     */
    private ZirhModelleri() {}

    /** Yanki: kafada vizor, cene cizgisi ve iki yan kanat — vanilla base. */
    public static HumanoidModel<LivingEntity> yanki() {
        // Only the first call, while the field is still null, assembles the mesh; later calls go
        // straight to the return.
        if (yanki == null) {
            // Starts from HumanoidModel.m_170681_ with a 0.35 deformation, which gives the
            // standard bones sized slightly larger than the plain body. The second argument, 0.0F,
            // is the same in every base-mesh factory in this class.
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.35F), 0.0F);
            // Extras are added under the head bone rather than the root, so they share its pivot
            // and rotate with the head when the model is posed.
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Siper/vizor: yuz onunde dar maske seridi
            kafa.m_171599_("vizor",
                    CubeListBuilder.m_171558_()
                            .m_171514_(40, 16)
                            .m_171488_(-4.0F, -5.5F, -4.9F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.05F)),
                    PartPose.f_171404_);
            // Alt cene cizgisi
            kafa.m_171599_("cene",
                    CubeListBuilder.m_171558_()
                            .m_171514_(40, 20)
                            .m_171481_(-2.5F, -2.2F, -4.75F, 5.0F, 2.0F, 1.0F),
                    PartPose.f_171404_);
            // Kanatlar
            kafa.m_171599_("sol_kanat",
                    CubeListBuilder.m_171558_()
                            .m_171514_(16, 16)
                            .m_171481_(4.3F, -6.5F, -1.5F, 1.0F, 4.0F, 3.0F)
                            .m_171514_(16, 24)
                            .m_171481_(4.3F, -8.5F, 0.5F, 1.0F, 2.0F, 3.0F),
                    PartPose.f_171404_);
            // The right wing uses the left wing's sizes and m_171514_ pairs, with x moved to the
            // other side: the left cubes span 4.3 to 5.3 and these span -5.3 to -4.3. Only this
            // builder gets m_171480_ before its first cube.
            kafa.m_171599_("sag_kanat",
                    CubeListBuilder.m_171558_()
                            .m_171480_()
                            .m_171514_(16, 16)
                            .m_171481_(-5.3F, -6.5F, -1.5F, 1.0F, 4.0F, 3.0F)
                            .m_171514_(16, 24)
                            .m_171481_(-5.3F, -8.5F, 0.5F, 1.0F, 2.0F, 3.0F),
                    PartPose.f_171404_);

            // Bakes the mesh with the size pair 64 by 32 and wraps the resulting root part. The
            // HumanoidModel constructor looks up the standard bone names in it, and the base mesh
            // already provides them.
            yanki = new HumanoidModel<>(LayerDefinition
                    .m_171565_(md, 64, 32).m_171564_());
        }
        return yanki;
    }

    /** Golge: ek parca yok, yalnizca sisirilmis vanilla govde. */
    public static HumanoidModel<LivingEntity> golge() {
        if (golge == null) {
            // No extra cubes: the result differs from the bare base mesh only through its 0.3
            // deformation.
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
            golge = new HumanoidModel<>(LayerDefinition
                    .m_171565_(md, 64, 32).m_171564_());
        }
        return golge;
    }

    /** Kok: bacaklarda bileklik, burun, filizler, sarmallar ve parmaklar. */
    public static HumanoidModel<LivingEntity> kok() {
        if (kok == null) {
            // 0.3 base deformation; every extra below hangs on one of the two leg bones.
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
            // The loop visits right_leg, then left_leg. sol marks the left pass, and s is +1 on
            // the right leg and -1 on the left, so every x offset and z-rotation multiplied by s
            // flips side. Example: filiz1 lands at x -2.1 on the right leg and at x 2.1 on the
            // left.
            for (String leg : new String[]{"right_leg", "left_leg"}) {
                boolean sol = leg.equals("left_leg");
                float s = sol ? -1f : 1f;
                PartDefinition bacak = md.m_171576_().m_171597_(leg);
                // Each pass creates fresh builders because the left pass calls m_171480_ on each
                // one before its cube is added; the right-leg builders skip that call.
                CubeListBuilder tl1 = CubeListBuilder.m_171558_().m_171514_(0, 0);
                CubeListBuilder tl2 = CubeListBuilder.m_171558_().m_171514_(0, 8);
                if (sol) { tl1.m_171480_(); tl2.m_171480_(); }
                // bileklik and burun use the same local x range, -2.5 to 2.5, on both legs. Only
                // their builders differ between sides, not their coordinates.
                bacak.m_171599_("bileklik", tl1.m_171488_(-2.5f, 6.0f, -2.5f, 5f, 1f, 5f, new CubeDeformation(0.1f)), PartPose.f_171404_);
                bacak.m_171599_("burun", tl2.m_171488_(-2.5f, 10.5f, -3.4f, 5f, 1f, 1f, new CubeDeformation(0.25f)), PartPose.f_171404_);
                // Filizler (sol/sag acilari s ile yansiyor)
                bacak.m_171599_("filiz1", CubeListBuilder.m_171558_().m_171514_(20,0).m_171481_(-0.5f,0.0f,-0.5f,1f,4f,1f), PartPose.m_171423_(-2.1f*s, 6.0f, -2.1f, -0.25f, 0, 0.15f*s));
                // filiz2 mirrors filiz1 across the leg: x, z and both rotations change sign, while
                // y moves down by 0.5.
                bacak.m_171599_("filiz2", CubeListBuilder.m_171558_().m_171514_(20,0).m_171481_(-0.5f,0.0f,-0.5f,1f,4f,1f), PartPose.m_171423_(2.1f*s, 6.5f, 2.1f, 0.25f, 0, -0.15f*s));
                bacak.m_171599_("yaprak", CubeListBuilder.m_171558_().m_171514_(24,0).m_171481_(0f,-2.0f,-1.0f,0f,2f,2f), PartPose.m_171423_(-2.6f*s, 6.2f, 0, 0, 0, 0.35f*s));
                // 3 sarmal + 3 on parmak
                bacak.m_171599_("sarmal1", CubeListBuilder.m_171558_().m_171514_(32,0).m_171481_(-3f,-0.5f,-0.5f,6f,1f,1f), PartPose.m_171423_(0f, 8.2f, -2.75f, 0, 0, 0.32f*s));
                // sarmal1 and sarmal2 use the same 6-long bar at the front (z -2.75) and at the
                // back (z 2.75), with opposite z-tilt. sarmal3 runs along z at x 2.75*s and is
                // tilted about x instead.
                bacak.m_171599_("sarmal2", CubeListBuilder.m_171558_().m_171514_(32,0).m_171481_(-3f,-0.5f,-0.5f,6f,1f,1f), PartPose.m_171423_(0f, 9.0f, 2.75f, 0, 0, -0.32f*s));
                bacak.m_171599_("sarmal3", CubeListBuilder.m_171558_().m_171514_(32,0).m_171481_(-0.5f,-0.5f,-3f,1f,1f,6f), PartPose.m_171423_(2.75f*s, 8.6f, 0, 0.3f, 0, 0));
                // Three toe bars, named parmak0 to parmak2. parmak-1 gives -1, 0 and 1, so the x
                // positions are -1.5, 0 and 1.5 and the y-rotations are -0.4, 0 and 0.4, fanning
                // the outer toes away from the middle one. All three sit at y 11.6 and z -3.0.
                for (int parmak = 0; parmak < 3; parmak++) {
                    bacak.m_171599_("parmak" + parmak, CubeListBuilder.m_171558_().m_171514_(32,0).m_171481_(-0.5f,-0.5f,-2.5f,1f,1f,3f), PartPose.m_171423_((parmak-1)*1.5f, 11.6f, -3.0f, 0, (parmak-1)*0.4f, 0));
                }
            }
            // Both legs are finished before baking. The size pair is 64 by 32, as in every
            // base-mesh outfit except yel and ruya.
            kok = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return kok;
    }

    /** Dinamo: sifirdan kurulan govde ve her uzuvda ek plakalar. */
    public static HumanoidModel<LivingEntity> dinamo() {
        if (dinamo == null) {
            // Starts from an empty mesh, so each of the seven humanoid bones is declared here with
            // its own deformation and pivot: 0.6 for the head, 0.55 for the body and 0.5 for the
            // limbs. The HumanoidModel constructor needs all seven names to be present.
            MeshDefinition md = new MeshDefinition();
            PartDefinition root = md.m_171576_();
            root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0,0)
                    .m_171488_(-4f,-8f,-4f,8f,8f,8f, new CubeDeformation(0.6f)), PartPose.f_171404_);
            // hat gets no cubes, but the name must still exist for the model to be built.
            root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16,16)
                    .m_171488_(-4f,0f,-2f,8f,12f,4f, new CubeDeformation(0.55f)), PartPose.f_171404_);
            // The arm pivots sit at x -5 and 5, y 2. The right arm's cube spans local x -3 to 1
            // and the left arm's -1 to 3, so the two boxes land at x -8 to -4 and 4 to 8 around
            // the body.
            root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40,16)
                    .m_171488_(-3f,-2f,-2f,4f,12f,4f, new CubeDeformation(0.5f)), PartPose.m_171419_(-5f, 2f, 0f));
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171480_().m_171514_(40,16)
                    .m_171488_(-1f,-2f,-2f,4f,12f,4f, new CubeDeformation(0.5f)), PartPose.m_171419_(5f, 2f, 0f));
            // The leg pivots sit at x ±1.9, y 12, and both legs use 4-wide boxes from local x -2
            // to 2.
            root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171488_(-2f,0f,-2f,4f,12f,4f, new CubeDeformation(0.5f)), PartPose.m_171419_(-1.9f, 12f, 0f));
            root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,16)
                    .m_171488_(-2f,0f,-2f,4f,12f,4f, new CubeDeformation(0.5f)), PartPose.m_171419_(1.9f, 12f, 0f));
            // Kafa: yuz seridi
            PartDefinition head = root.m_171597_("head");
            // The face strip sits at z -4.9, just ahead of the head box's front face. That face is
            // at -4, pushed out to -4.6 by the 0.6 deformation, so the strip shows in front of the
            // helmet.
            head.m_171599_("ek1", CubeListBuilder.m_171558_().m_171514_(0,32).m_171488_(-3.5f,-5.5f,-4.9f,7f,2f,1f, new CubeDeformation(0.05f)), PartPose.f_171404_);
            // Tepe sirti
            head.m_171599_("ek2", CubeListBuilder.m_171558_().m_171514_(16,32).m_171488_(-0.5f,-9f,-3f,1f,1f,6f, new CubeDeformation(0f)), PartPose.f_171404_);
            // Yan kulak plakalari
            head.m_171599_("ek3", CubeListBuilder.m_171558_().m_171514_(32,32).m_171488_(4.4f,-6f,-1.5f,1f,3f,3f, new CubeDeformation(0f)), PartPose.f_171404_);
            // ek4 mirrors ek3: its x start of -5.4 equals -(4.4 + 1), which puts the same 1-wide
            // plate on the other side. Its builder also gets m_171480_.
            head.m_171599_("ek4", CubeListBuilder.m_171558_().m_171480_().m_171514_(32,32).m_171488_(-5.4f,-6f,-1.5f,1f,3f,3f, new CubeDeformation(0f)), PartPose.f_171404_);
            // Govde: gogus amblemi, yan plakalar ve sirt kutusu
            PartDefinition body = root.m_171597_("body");
            // The front body plates sit at z -3.4 or -3, ahead of the body's front face. That face
            // is at -2, pushed out to -2.55 by the 0.55 deformation. ek4 runs from z 2.3 to 4.3
            // and sticks out past the back face at 2.55.
            body.m_171599_("ek1", CubeListBuilder.m_171558_().m_171514_(40,32).m_171488_(-1.5f,2.5f,-3.4f,3f,3f,1f, new CubeDeformation(0f)), PartPose.f_171404_);
            // ek2 and ek3 are a pair covering x -3.9 to -1.9 and 1.9 to 3.9; only the second
            // builder gets m_171480_.
            body.m_171599_("ek2", CubeListBuilder.m_171558_().m_171514_(48,32).m_171488_(-3.9f,0.8f,-3f,2f,4f,1f, new CubeDeformation(0f)), PartPose.f_171404_);
            body.m_171599_("ek3", CubeListBuilder.m_171558_().m_171480_().m_171514_(48,32).m_171488_(1.9f,0.8f,-3f,2f,4f,1f, new CubeDeformation(0f)), PartPose.f_171404_);
            body.m_171599_("ek4", CubeListBuilder.m_171558_().m_171514_(0,40).m_171488_(-2.5f,1.0f,2.3f,5f,6f,2f, new CubeDeformation(0f)), PartPose.f_171404_);
            // Kollar: omuz ve bilek plakalari
            PartDefinition ra = root.m_171597_("right_arm");
            // The shoulder and wrist plates reuse the arm's own x and z span. They grow by 1.0 and
            // 0.8, more than the arm's 0.5, so they enclose the arm box. They differ only in their
            // y start: -2 against 7.
            ra.m_171599_("ek1", CubeListBuilder.m_171558_().m_171514_(16,40).m_171488_(-3f,-2f,-2f,4f,3f,4f, new CubeDeformation(1.0f)), PartPose.f_171404_);
            ra.m_171599_("ek2", CubeListBuilder.m_171558_().m_171514_(32,40).m_171488_(-3f,7f,-2f,4f,3f,4f, new CubeDeformation(0.8f)), PartPose.f_171404_);
            PartDefinition la = root.m_171597_("left_arm");
            // The left-arm plates repeat the right-arm values with an x start of -1 instead of -3,
            // matching the left arm box.
            la.m_171599_("ek1", CubeListBuilder.m_171558_().m_171480_().m_171514_(16,40).m_171488_(-1f,-2f,-2f,4f,3f,4f, new CubeDeformation(1.0f)), PartPose.f_171404_);
            la.m_171599_("ek2", CubeListBuilder.m_171558_().m_171480_().m_171514_(32,40).m_171488_(-1f,7f,-2f,4f,3f,4f, new CubeDeformation(0.8f)), PartPose.f_171404_);
            // Bacaklar: diz plakasi ve bot
            PartDefinition rl = root.m_171597_("right_leg");
            // Knee plate ek1 is 1 deep, starting at z -2.7, in front of the leg's front face at
            // -2.5 once the deformation is counted. The boot, ek2, covers the lowest 4 units of
            // the leg (y 8 to 12) and grows by 0.7.
            rl.m_171599_("ek1", CubeListBuilder.m_171558_().m_171514_(48,40).m_171488_(-2f,4f,-2.7f,4f,3f,1f, new CubeDeformation(0.1f)), PartPose.f_171404_);
            rl.m_171599_("ek2", CubeListBuilder.m_171558_().m_171514_(0,48).m_171488_(-2f,8f,-2f,4f,4f,4f, new CubeDeformation(0.7f)), PartPose.f_171404_);
            PartDefinition ll = root.m_171597_("left_leg");
            ll.m_171599_("ek1", CubeListBuilder.m_171558_().m_171480_().m_171514_(48,40).m_171488_(-2f,4f,-2.7f,4f,3f,1f, new CubeDeformation(0.1f)), PartPose.f_171404_);
            ll.m_171599_("ek2", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,48).m_171488_(-2f,8f,-2f,4f,4f,4f, new CubeDeformation(0.7f)), PartPose.f_171404_);
            // Unlike the base-mesh outfits, this one is baked with 64 by 64.
            dinamo = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return dinamo;
    }

    /**
     * Cache indexed directly by mark number. Only slots 3, 4 and 5 are written, because markEk
     * rejects other values before touching the array; length 6 is enough to cover index 5.
     */
    private static final HumanoidModel<LivingEntity>[] MARK_EK = new HumanoidModel[6];
    /**
     * Cache slot for yemin(); it stays null until that factory first runs.
     */
    private static HumanoidModel<LivingEntity> yemin;

    /** mark 3-5 icin ek parca katmani (root'ta yalniz ek parcalar); aralik disinda null. */
    public static HumanoidModel<LivingEntity> markEk(int mark) {
        // Guard first: any mark outside 3 to 5 returns null without building anything, so callers
        // must handle null. For example, markEk(2) and markEk(6) both give null.
        if (mark < 3 || mark > 5) return null;
        // Each valid mark is built once and then reused; marks 3, 4 and 5 have independent slots.
        if (MARK_EK[mark] == null) {
            // Wraps the baked root from markEkKatman. That root has all seven bone names, so the
            // HumanoidModel constructor finds them even though the bones carry no cubes of their
            // own.
            MARK_EK[mark] = new HumanoidModel<>(markEkKatman(mark));
        }
        return MARK_EK[mark];
    }

    /**
     * Builds the add-on layer for one mark and returns it already baked. The bones are empty but
     * use the same pivots as the full models in this class (arms at x ±5, y 2; legs at x ±1.9, y
     * 12). Pieces placed in bone-local coordinates therefore line up with a full body posed the
     * same way. Marks 3, 4 and 5 each attach their own parts, named m0, m1 and so on.
     */
    private static ModelPart markEkKatman(int mark) {
        MeshDefinition md = new MeshDefinition();
        PartDefinition r = md.m_171576_();
        // Bos kemik agaci; ek parcalar bu kemiklere asilir
        r.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        r.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        r.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        r.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5f, 2f, 0f));
        r.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5f, 2f, 0f));
        r.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12f, 0f));
        r.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12f, 0f));
        // Mark 3 puts parts m0 to m3 on the head, m4 to m6 on the body, one part on each arm (m7,
        // m8) and one on each leg (m9, m10). The leg parts start at y 11.9 and are 1 tall, so they
        // reach 12.9, past the 12-unit leg length, and extend forward to z -6.2.
        if (mark == 3) {
            r.m_171597_("head").m_171599_("m0", CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(-0.5f,-11.4f,-2.0f,1.0f,3.0f,7.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("head").m_171599_("m1", CubeListBuilder.m_171558_().m_171514_(16,0).m_171488_(-5.4f,-6.0f,-3.6f,1.0f,2.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("head").m_171599_("m2", CubeListBuilder.m_171558_().m_171514_(22,0).m_171488_(4.4f,-6.0f,-3.6f,1.0f,2.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("head").m_171599_("m3", CubeListBuilder.m_171558_().m_171514_(28,0).m_171488_(-2.0f,-2.6f,-5.5f,4.0f,2.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m4", CubeListBuilder.m_171558_().m_171514_(38,0).m_171488_(-3.9f,0.5f,2.7f,3.0f,9.0f,3.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m5", CubeListBuilder.m_171558_().m_171514_(50,0).m_171488_(0.9f,0.5f,2.7f,3.0f,9.0f,3.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m6", CubeListBuilder.m_171558_().m_171514_(62,0).m_171488_(-1.0f,-0.2f,3.2f,2.0f,2.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("right_arm").m_171599_("m7", CubeListBuilder.m_171558_().m_171514_(70,0).m_171488_(-4.6f,1.5f,-1.5f,1.0f,5.0f,3.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("left_arm").m_171599_("m8", CubeListBuilder.m_171558_().m_171514_(78,0).m_171488_(3.6f,1.5f,-1.5f,1.0f,5.0f,3.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("right_leg").m_171599_("m9", CubeListBuilder.m_171558_().m_171514_(86,0).m_171488_(-2.5f,11.9f,-6.2f,5.0f,1.0f,4.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("left_leg").m_171599_("m10", CubeListBuilder.m_171558_().m_171514_(104,0).m_171488_(-2.5f,11.9f,-6.2f,5.0f,1.0f,4.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // Mark layers are baked with 128 by 64. Some m_171514_ pairs in this branch have first
            // values up to 104, which stays below the 128 passed here.
            return LayerDefinition.m_171565_(md, 128, 64).m_171564_();
        } else if (mark == 4) {
            // Mark 4 has three head parts, two 10-tall body strips at z 2.6 behind the back, and
            // one small piece on each limb. The limb pieces are placed symmetrically: x -4.6 and
            // 3.6 on the arms, and -3.0 to -2.0 and 2.0 to 3.0 on the legs.
            r.m_171597_("head").m_171599_("m0", CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(-3.0f,-4.6f,-4.75f,6.0f,1.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("head").m_171599_("m1", CubeListBuilder.m_171558_().m_171514_(14,0).m_171488_(-5.1f,-7.2f,-0.5f,1.0f,2.0f,5.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("head").m_171599_("m2", CubeListBuilder.m_171558_().m_171514_(26,0).m_171488_(4.1f,-7.2f,-0.5f,1.0f,2.0f,5.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m3", CubeListBuilder.m_171558_().m_171514_(38,0).m_171488_(-4.0f,0.3f,2.6f,3.0f,10.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m4", CubeListBuilder.m_171558_().m_171514_(46,0).m_171488_(1.0f,0.3f,2.6f,3.0f,10.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("right_arm").m_171599_("m5", CubeListBuilder.m_171558_().m_171514_(54,0).m_171488_(-4.6f,5.5f,-1.0f,1.0f,2.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("left_arm").m_171599_("m6", CubeListBuilder.m_171558_().m_171514_(60,0).m_171488_(3.6f,5.5f,-1.0f,1.0f,2.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("right_leg").m_171599_("m7", CubeListBuilder.m_171558_().m_171514_(66,0).m_171488_(-3.0f,2.0f,-1.0f,1.0f,3.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("left_leg").m_171599_("m8", CubeListBuilder.m_171558_().m_171514_(72,0).m_171488_(2.0f,2.0f,-1.0f,1.0f,3.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            return LayerDefinition.m_171565_(md, 128, 64).m_171564_();
        } else if (mark == 5) {
            // Mark 5 has the largest set. It adds a 9 by 9 plate on top of the head at y -9.6, a
            // 10-wide plate in front of the body, a block on the back, and 6-wide blocks on both
            // arms and legs.
            r.m_171597_("head").m_171599_("m0", CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(-4.5f,-9.6f,-4.5f,9.0f,2.0f,9.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("head").m_171599_("m1", CubeListBuilder.m_171558_().m_171514_(36,0).m_171488_(-4.0f,-2.4f,-5.4f,8.0f,2.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("head").m_171599_("m2", CubeListBuilder.m_171558_().m_171514_(56,0).m_171488_(-3.0f,-5.2f,-5.0f,6.0f,1.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m3", CubeListBuilder.m_171558_().m_171514_(70,0).m_171488_(-5.0f,0.3f,-4.1f,10.0f,8.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m4", CubeListBuilder.m_171558_().m_171514_(94,0).m_171488_(-1.5f,2.2f,-4.7f,3.0f,3.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("body").m_171599_("m5", CubeListBuilder.m_171558_().m_171514_(102,0).m_171488_(-3.5f,1.0f,2.6f,7.0f,8.0f,3.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // The arm blocks pair up by x: the right arm's start at -5.2 and -4.6, the left arm's
            // at -0.8 and -1.4. Example: m6 spans -5.2 to 0.8 against the arm box's -3 to 1, so it
            // overhangs the outer side by 2.2 and the inner side by only 0.2.
            r.m_171597_("right_arm").m_171599_("m6", CubeListBuilder.m_171558_().m_171514_(0,11).m_171488_(-5.2f,-3.6f,-3.5f,6.0f,4.0f,7.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("right_arm").m_171599_("m7", CubeListBuilder.m_171558_().m_171514_(26,11).m_171488_(-4.6f,5.0f,-3.0f,6.0f,6.0f,6.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("left_arm").m_171599_("m8", CubeListBuilder.m_171558_().m_171514_(50,11).m_171488_(-0.8f,-3.6f,-3.5f,6.0f,4.0f,7.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("left_arm").m_171599_("m9", CubeListBuilder.m_171558_().m_171514_(76,11).m_171488_(-1.4f,5.0f,-3.0f,6.0f,6.0f,6.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // Both legs get identical 6 by 7 by 6 blocks from y 5 to 12, centred on the leg (x -3
            // to 3).
            r.m_171597_("right_leg").m_171599_("m10", CubeListBuilder.m_171558_().m_171514_(100,11).m_171488_(-3.0f,5.0f,-3.0f,6.0f,7.0f,6.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            r.m_171597_("left_leg").m_171599_("m11", CubeListBuilder.m_171558_().m_171514_(0,24).m_171488_(-3.0f,5.0f,-3.0f,6.0f,7.0f,6.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            return LayerDefinition.m_171565_(md, 128, 64).m_171564_();
        }
        // Any other mark falls through with only the empty bones and a 64 by 32 layer.
        return LayerDefinition.m_171565_(md, 64, 32).m_171564_();
    }

    /** Yemin: gogus amblemli zirh. */
    public static HumanoidModel<LivingEntity> yemin() {
        if (yemin == null) {
            // Built from scratch with slightly smaller deformations than dinamo: 0.32 for the
            // head, 0.27 for the body and arms, and 0.26 for the legs.
            MeshDefinition md = new MeshDefinition();
            PartDefinition root = md.m_171576_();
            root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(-4,-8,-4,8,8,8, new CubeDeformation(0.32f)), PartPose.f_171404_);
            root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            // body is created and kept in one step, so amblem can be attached without a second
            // lookup by name.
            PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16,16).m_171488_(-4,0,-2,8,12,4, new CubeDeformation(0.27f)), PartPose.f_171404_);
            // Gogus amblemi
            body.m_171599_("amblem", CubeListBuilder.m_171558_().m_171514_(56,0).m_171481_(-1.5f,3f,-3.05f,3f,3f,1f), PartPose.f_171404_);
            // Unlike the other from-scratch outfits, left_arm and left_leg get their own m_171514_
            // pairs, (32,48) and (16,48). They do not reuse the right side's pairs with m_171480_.
            root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40,16).m_171488_(-3,-2,-2,4,12,4, new CubeDeformation(0.27f)), PartPose.m_171419_(-5,2,0));
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32,48).m_171488_(-1,-2,-2,4,12,4, new CubeDeformation(0.27f)), PartPose.m_171419_(5,2,0));
            root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0,16).m_171488_(-2,0,-2,4,12,4, new CubeDeformation(0.26f)), PartPose.m_171419_(-1.9f,12,0));
            root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16,48).m_171488_(-2,0,-2,4,12,4, new CubeDeformation(0.26f)), PartPose.m_171419_(1.9f,12,0));
            // Baked 64 by 64, like the other from-scratch outfits.
            yemin = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return yemin;
    }

    /** Yuzuk: sol/sag el icin ayri onbelleklenen tek parca. */
    private static final ModelPart[] YUZUK = new ModelPart[2];
    /**
     * Returns a single part, cached per side in YUZUK: sol selects slot 1, otherwise slot 0 is
     * used. The band and the two small blocks use arm-local coordinates, so each side's version
     * fits that side's arm box (x -3 to 1 on the right, -1 to 3 on the left).
     */
    public static ModelPart yuzuk(boolean sol) {
        int i = sol ? 1 : 0;
        if (YUZUK[i] == null) {
            // bx picks the start of the 4-wide band so it covers the whole arm width: -3 to 1 on
            // the right, -1 to 3 on the left. The band sits at y 8.3 to 9.3 and grows by 0.42 in x
            // and z but only 0.08 in y, so it widens without thickening much.
            float bx = sol ? -1f : -3f;
            // dis places a 1-wide side block just beyond the band: 3.15 to 4.15 on the left, -4.15
            // to -3.15 on the right. on places a 2-wide front block (0 to 2 on the left, -2 to 0
            // on the right) at z -3.15, which is 1.15 ahead of the band's front face at -2.
            float dis = sol ? 3.15f : -4.15f, on = sol ? 0f : -2f;
            MeshDefinition m = new MeshDefinition();
            m.m_171576_().m_171599_("yuzuk", CubeListBuilder.m_171558_()
                    .m_171514_(0,0).m_171488_(bx,8.3f,-2,4,1,4, new CubeDeformation(0.42f,0.08f,0.42f))
                    .m_171514_(0,6).m_171481_(dis,7.85f,-1,1,2,2)
                    .m_171514_(8,6).m_171481_(on,7.85f,-3.15f,2,2,1),
                    PartPose.f_171404_);
            // The returned ModelPart is the yuzuk child fetched from the baked root, so callers
            // get the ring part with its own pose rather than the empty root. The size pair is 32
            // by 16.
            YUZUK[i] = LayerDefinition
                    .m_171565_(m, 32, 16).m_171564_().m_171324_("yuzuk");
        }
        return YUZUK[i];
    }

    /** Bazalt: kalin zirh uzerine kaya parcalari. */
    public static HumanoidModel<LivingEntity> bazalt() {
        if (bazalt == null) {
            // Builds the full seven-bone tree from scratch with heavy deformation: 0.6 for the
            // head and limbs, 0.7 for the body.
            MeshDefinition md = new MeshDefinition();
            PartDefinition root = md.m_171576_();
            // hat is declared first here. Declaration order does not matter, because the bones are
            // found by name afterward.
            root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(-4,-8,-4,8,8,8, new CubeDeformation(0.6f)), PartPose.f_171404_);
            root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16,16).m_171488_(-4,0,-2,8,12,4, new CubeDeformation(0.7f)), PartPose.f_171404_);
            root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40,16).m_171488_(-3,-2,-2,4,12,4, new CubeDeformation(0.6f)), PartPose.m_171419_(-5,2,0));
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171480_().m_171514_(40,16).m_171488_(-1,-2,-2,4,12,4, new CubeDeformation(0.6f)), PartPose.m_171419_(5,2,0));
            root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0,16).m_171488_(-2,0,-2,4,12,4, new CubeDeformation(0.6f)), PartPose.m_171419_(-1.9f,12,0));
            root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,16).m_171488_(-2,0,-2,4,12,4, new CubeDeformation(0.6f)), PartPose.m_171419_(1.9f,12,0));
            // The rocks are added after all the bones exist, by fetching each bone again by name.
            // kaya1 and kaya2 are the same 1 by 3 by 1 block, at x -4.6 to -3.6 and 3.6 to 4.6,
            // symmetric about the centre.
            PartDefinition headB = root.m_171597_("head");
            headB.m_171599_("kaya1", CubeListBuilder.m_171558_().m_171514_(0,32).m_171488_(-4.6f,-10.5f,-1.0f,1.0f,3.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            headB.m_171599_("kaya2", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,32).m_171488_(3.6f,-10.5f,-1.0f,1.0f,3.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            headB.m_171599_("kaya3", CubeListBuilder.m_171558_().m_171514_(8,32).m_171488_(-3.0f,-8.9f,-2.0f,6.0f,1.0f,3.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            PartDefinition bodyB = root.m_171597_("body");
            // kaya1 covers the body's full 8-unit width at z -3.1, in front of the front face.
            // That face is at -2, pushed out to -2.7 by the 0.7 deformation.
            bodyB.m_171599_("kaya1", CubeListBuilder.m_171558_().m_171514_(46,32).m_171488_(-4.0f,0.5f,-3.1f,8.0f,4.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            bodyB.m_171599_("kaya2", CubeListBuilder.m_171558_().m_171514_(28,32).m_171488_(-1.5f,3.0f,-3.5f,3.0f,3.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // kaya3 to kaya6 share one m_171514_ pair and size and form a cross on the back. The
            // centre column at x -0.5 to 0.5 has blocks at y -0.5 and 5.5, and the side blocks at
            // x -2.6 and 1.6 sit at y 2.5.
            bodyB.m_171599_("kaya3", CubeListBuilder.m_171558_().m_171514_(36,32).m_171488_(-0.5f,-0.5f,2.6f,1.0f,3.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            bodyB.m_171599_("kaya4", CubeListBuilder.m_171558_().m_171514_(36,32).m_171488_(-2.6f,2.5f,2.6f,1.0f,3.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            bodyB.m_171599_("kaya5", CubeListBuilder.m_171558_().m_171514_(36,32).m_171488_(1.6f,2.5f,2.6f,1.0f,3.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            bodyB.m_171599_("kaya6", CubeListBuilder.m_171558_().m_171514_(36,32).m_171488_(-0.5f,5.5f,2.6f,1.0f,3.0f,2.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            PartDefinition rightarmB = root.m_171597_("right_arm");
            // The arm rocks grow by their own deformations, 0.4 and 1.0, on top of the listed
            // size. kaya2 covers y 6 to 10, and with 1.0 of growth its width is 4 + 2 = 6, wider
            // than the arm's 4 + 1.2.
            rightarmB.m_171599_("kaya1", CubeListBuilder.m_171558_().m_171514_(0,40).m_171488_(-3.5f,-3.0f,-2.5f,5.0f,4.0f,5.0f, new CubeDeformation(0.4f)), PartPose.f_171404_);
            rightarmB.m_171599_("kaya2", CubeListBuilder.m_171558_().m_171514_(20,40).m_171488_(-3.0f,6.0f,-2.0f,4.0f,4.0f,4.0f, new CubeDeformation(1.0f)), PartPose.f_171404_);
            PartDefinition leftarmB = root.m_171597_("left_arm");
            // The left-arm rocks repeat the right ones shifted by +2 in x (-3.5 becomes -1.5, -3
            // becomes -1), matching the left arm box, and their builders get m_171480_.
            leftarmB.m_171599_("kaya1", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,40).m_171488_(-1.5f,-3.0f,-2.5f,5.0f,4.0f,5.0f, new CubeDeformation(0.4f)), PartPose.f_171404_);
            leftarmB.m_171599_("kaya2", CubeListBuilder.m_171558_().m_171480_().m_171514_(20,40).m_171488_(-1.0f,6.0f,-2.0f,4.0f,4.0f,4.0f, new CubeDeformation(1.0f)), PartPose.f_171404_);
            PartDefinition rightlegB = root.m_171597_("right_leg");
            // Each leg gets a knee plate at z -2.9 with small growth and a 3-tall boot block from
            // y 9 to 12 that grows by 0.9.
            rightlegB.m_171599_("kaya1", CubeListBuilder.m_171558_().m_171514_(36,40).m_171488_(-2.0f,3.0f,-2.9f,4.0f,4.0f,1.0f, new CubeDeformation(0.1f)), PartPose.f_171404_);
            rightlegB.m_171599_("kaya2", CubeListBuilder.m_171558_().m_171514_(0,50).m_171488_(-2.0f,9.0f,-2.0f,4.0f,3.0f,4.0f, new CubeDeformation(0.9f)), PartPose.f_171404_);
            PartDefinition leftlegB = root.m_171597_("left_leg");
            leftlegB.m_171599_("kaya1", CubeListBuilder.m_171558_().m_171480_().m_171514_(36,40).m_171488_(-2.0f,3.0f,-2.9f,4.0f,4.0f,1.0f, new CubeDeformation(0.1f)), PartPose.f_171404_);
            leftlegB.m_171599_("kaya2", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,50).m_171488_(-2.0f,9.0f,-2.0f,4.0f,3.0f,4.0f, new CubeDeformation(0.9f)), PartPose.f_171404_);
            bazalt = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return bazalt;
    }

    /** Gelgit: kafada tepe ve kulak yuzgecleri, kol ve bacaklarda yuzgec plakalari. */
    public static HumanoidModel<LivingEntity> gelgit() {
        if (gelgit == null) {
            MeshDefinition md = new MeshDefinition();
            PartDefinition root = md.m_171576_();
            root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            // The head's returned definition is kept as headG, so the fins can attach to it right
            // away.
            PartDefinition headG = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(-4,-8,-4,8,8,8, new CubeDeformation(0.6f)), PartPose.f_171404_);
            // Kafa ustunde ince yuzgec
            headG.m_171599_("tepe0", CubeListBuilder.m_171558_().m_171514_(0,32).m_171488_(0f,-12.2f,-4f,0f,4f,8f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // The crest tepe0 and both ear fins have zero width in x, so each is a flat panel.
            // kulak1 and kulak2 sit at x -4.75 and 4.75, outside the head box, which the 0.6
            // deformation widens to ±4.6.
            headG.m_171599_("kulak1", CubeListBuilder.m_171558_().m_171514_(16,32).m_171488_(-4.75f,-6.5f,-0.5f,0f,4f,4f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            headG.m_171599_("kulak2", CubeListBuilder.m_171558_().m_171480_().m_171514_(16,32).m_171488_(4.75f,-6.5f,-0.5f,0f,4f,4f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // vizor3 sits at z -4.85, 0.25 ahead of the widened head front at -4.6.
            headG.m_171599_("vizor3", CubeListBuilder.m_171558_().m_171514_(28,32).m_171488_(-3.5f,-5.5f,-4.85f,7f,2f,1f, new CubeDeformation(0.05f)), PartPose.f_171404_);
            // The body grows by 0.55 and the limbs by 0.45, both thinner than the head's 0.6.
            PartDefinition bodyG = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16,16).m_171488_(-4,0,-2,8,12,4, new CubeDeformation(0.55f)), PartPose.f_171404_);
            bodyG.m_171599_("amblem0", CubeListBuilder.m_171558_().m_171514_(44,32).m_171488_(-2.0f,1.5f,-3.0f,4.0f,3.0f,1.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // sirt1 is another zero-width panel, centred at x 0 behind the back from z 2.4 to 6.4.
            // kemer2 wraps the lower body from y 10.3 to 11.3 and grows by 0.7.
            bodyG.m_171599_("sirt1", CubeListBuilder.m_171558_().m_171514_(54,32).m_171488_(0.0f,0.5f,2.4f,0.0f,7.0f,4.0f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            bodyG.m_171599_("kemer2", CubeListBuilder.m_171558_().m_171514_(0,44).m_171488_(-4.0f,10.3f,-2.0f,8.0f,1.0f,4.0f, new CubeDeformation(0.7f)), PartPose.f_171404_);
            PartDefinition rightarmG = root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40,16).m_171488_(-3,-2,-2,4,12,4, new CubeDeformation(0.45f)), PartPose.m_171419_(-5,2,0));
            // Each arm gets a shoulder cap over its top 2 units and a glove over y 6 to 10. Both
            // grow more than the arm (0.7 and 0.65 against 0.45), so they enclose it. A flat wrist
            // fin with zero x width sits at x -3.8.
            rightarmG.m_171599_("omuz0", CubeListBuilder.m_171558_().m_171514_(28,36).m_171488_(-3f,-2f,-2f,4f,2f,4f, new CubeDeformation(0.7f)), PartPose.f_171404_);
            rightarmG.m_171599_("eldiven1", CubeListBuilder.m_171558_().m_171514_(24,42).m_171488_(-3f,6f,-2f,4f,4f,4f, new CubeDeformation(0.65f)), PartPose.f_171404_);
            rightarmG.m_171599_("bilek2", CubeListBuilder.m_171558_().m_171514_(40,42).m_171488_(-3.8f,3.5f,-0.5f,0f,5f,5f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            // The left-arm extras keep the right arm's sizes and growth. The box x starts shift
            // from -3 to -1, and the fin moves from -3.8 to 3.8.
            PartDefinition leftarmG = root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171480_().m_171514_(40,16).m_171488_(-1,-2,-2,4,12,4, new CubeDeformation(0.45f)), PartPose.m_171419_(5,2,0));
            leftarmG.m_171599_("omuz0", CubeListBuilder.m_171558_().m_171480_().m_171514_(28,36).m_171488_(-1f,-2f,-2f,4f,2f,4f, new CubeDeformation(0.7f)), PartPose.f_171404_);
            leftarmG.m_171599_("eldiven1", CubeListBuilder.m_171558_().m_171480_().m_171514_(24,42).m_171488_(-1f,6f,-2f,4f,4f,4f, new CubeDeformation(0.65f)), PartPose.f_171404_);
            leftarmG.m_171599_("bilek2", CubeListBuilder.m_171558_().m_171480_().m_171514_(40,42).m_171488_(3.8f,3.5f,-0.5f,0f,5f,5f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            PartDefinition rightlegG = root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0,16).m_171488_(-2,0,-2,4,12,4, new CubeDeformation(0.45f)), PartPose.m_171419_(-1.9f,12,0));
            // Each leg gets a knee plate at z -2.7 and a boot over y 8 to 12 that grows by 0.65. A
            // flat calf fin sits at x -2.75 on the right leg and 2.75 on the left.
            rightlegG.m_171599_("diz0", CubeListBuilder.m_171558_().m_171514_(44,36).m_171488_(-2.0f,4.0f,-2.7f,4.0f,2.0f,1.0f, new CubeDeformation(0.1f)), PartPose.f_171404_);
            rightlegG.m_171599_("bot1", CubeListBuilder.m_171558_().m_171514_(0,50).m_171488_(-2f,8f,-2f,4f,4f,4f, new CubeDeformation(0.65f)), PartPose.f_171404_);
            rightlegG.m_171599_("baldir2", CubeListBuilder.m_171558_().m_171514_(50,44).m_171488_(-2.75f,4.5f,0.0f,0f,5f,5f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            PartDefinition leftlegG = root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,16).m_171488_(-2,0,-2,4,12,4, new CubeDeformation(0.45f)), PartPose.m_171419_(1.9f,12,0));
            leftlegG.m_171599_("diz0", CubeListBuilder.m_171558_().m_171480_().m_171514_(44,36).m_171488_(-2.0f,4.0f,-2.7f,4.0f,2.0f,1.0f, new CubeDeformation(0.1f)), PartPose.f_171404_);
            leftlegG.m_171599_("bot1", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,50).m_171488_(-2f,8f,-2f,4f,4f,4f, new CubeDeformation(0.65f)), PartPose.f_171404_);
            leftlegG.m_171599_("baldir2", CubeListBuilder.m_171558_().m_171480_().m_171514_(50,44).m_171488_(2.75f,4.5f,0.0f,0f,5f,5f, new CubeDeformation(0.0f)), PartPose.f_171404_);
            gelgit = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return gelgit;
    }

    /**
     * Head-only outfit on a 0.4 base. Every piece, from the band at the front to the panel at the
     * back, hangs on the head bone.
     */
    public static HumanoidModel<LivingEntity> alaz() {
        if (alaz == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.4F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Alin bandi
            kafa.m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(0,16).m_171488_(-4,-7,-4,8,2,8, new CubeDeformation(0.7f)), PartPose.f_171404_);
            // disk and tas are stacked at the front: disk covers z -5.25 to -4.25 and tas -5.75 to
            // -4.75, so the stone sticks out 0.5 further. The stone's y range, -9.4 to -8.4, is
            // centred inside the disk's -10.4 to -7.4.
            kafa.m_171599_("disk", CubeListBuilder.m_171558_().m_171514_(32,0).m_171488_(-1.5f,-10.4f,-5.25f,3,3,1, new CubeDeformation(0.05F)), PartPose.f_171404_);
            kafa.m_171599_("tas", CubeListBuilder.m_171558_().m_171514_(40,0).m_171488_(-0.5f,-9.4f,-5.75f,1,1,1, new CubeDeformation(0.08F)), PartPose.f_171404_);
            // On isin paneli
            kafa.m_171599_("isinlar", CubeListBuilder.m_171558_().m_171514_(0,26).m_171481_(-4.5f,-13,-4.95f,9,5,0), PartPose.f_171404_);
            // Bandin ustunde dort kisa cubuk
            kafa.m_171599_("disler", CubeListBuilder.m_171558_().m_171514_(48,0)
                    .m_171481_(-3.9f,-9,-4.75f,1,2,1).m_171481_(2.9f,-9,-4.75f,1,2,1)
                    .m_171481_(-4.75f,-9,-0.5f,1,2,1).m_171481_(3.75f,-9,-0.5f,1,2,1), PartPose.f_171404_);
            // The side panels have zero x width at ±4.95, outside the head widened by 0.4 to ±4.4.
            // sag_kanat sits at negative x and sol_kanat at positive x, and only sol_kanat's
            // builder gets m_171480_.
            kafa.m_171599_("sag_kanat", CubeListBuilder.m_171558_().m_171514_(32,16).m_171481_(-4.95f,-11,-3.5f,0,4,6), PartPose.f_171404_);
            kafa.m_171599_("sol_kanat", CubeListBuilder.m_171558_().m_171480_().m_171514_(32,16).m_171481_(4.95f,-11,-3.5f,0,4,6), PartPose.f_171404_);
            // arka is a flat panel with zero depth, behind the head at z 4.85.
            kafa.m_171599_("arka", CubeListBuilder.m_171558_().m_171514_(44,26).m_171481_(-3.5f,-10,4.85f,7,3,0), PartPose.f_171404_);
            alaz = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return alaz;
    }

    /**
     * Only the 0.3 base mesh, like golge, but baked with 64 by 64 instead of 64 by 32.
     */
    public static HumanoidModel<LivingEntity> yel() {
        if (yel == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
            yel = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return yel;
    }

    /**
     * Arm-only outfit on a 0.3 base: two bands on each arm.
     */
    public static HumanoidModel<LivingEntity> demir() {
        if (demir == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
            PartDefinition sag = md.m_171576_().m_171597_("right_arm");
            PartDefinition sol = md.m_171576_().m_171597_("left_arm");
            // halka1 covers y 5 to 7 and halka2 covers y 0.5 to 1.5 of the right arm box (x -3 to
            // 1). They grow by 0.8 and 0.7, so both stand out from the 0.3 base arm.
            sag.m_171599_("halka1", CubeListBuilder.m_171558_().m_171514_(0,16).m_171488_(-3,5,-2,4,2,4, new CubeDeformation(0.8f)), PartPose.f_171404_);
            sag.m_171599_("halka2", CubeListBuilder.m_171558_().m_171514_(0,22).m_171488_(-3,0.5f,-2,4,1,4, new CubeDeformation(0.7f)), PartPose.f_171404_);
            // The left bands repeat the right ones with an x start of -1, matching the left arm
            // box, and their builders get m_171480_.
            sol.m_171599_("halka1", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,16).m_171488_(-1,5,-2,4,2,4, new CubeDeformation(0.8f)), PartPose.f_171404_);
            sol.m_171599_("halka2", CubeListBuilder.m_171558_().m_171480_().m_171514_(0,22).m_171488_(-1,0.5f,-2,4,1,4, new CubeDeformation(0.7f)), PartPose.f_171404_);
            demir = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return demir;
    }

    /**
     * Built from scratch with deformations of 0.6 for the head, 0.65 for the body, 0.5 for the
     * arms and 0.45 for the legs. Pieces are added to the head, body and each limb, and a two-part
     * tail hangs from the body.
     */
    public static HumanoidModel<LivingEntity> kurt() {
        if (kurt == null) {
            MeshDefinition md = new MeshDefinition();
            PartDefinition root = md.m_171576_();
            root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);

            // The head's definition is kept so the muzzle, tip, jaw and ears can attach to it.
            // burun spans z -8.6 to -3.6 and sticks out about 4 beyond the head's widened front
            // face at -4.6. cene has its own pivot at (0, -2, -3.8), so its cube's z range of -4
            // to 0 becomes -7.8 to -3.8 in head space.
            PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                    .m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, new CubeDeformation(0.6f)), PartPose.f_171404_);
            // Burun cikintisi
            head.m_171599_("burun", CubeListBuilder.m_171558_()
                    .m_171514_(32, 0).m_171488_(-2, -4.5f, -8.6f, 4, 3, 5, new CubeDeformation(0f)), PartPose.f_171404_);
            // Nokta (burun ucu)
            head.m_171599_("nokta", CubeListBuilder.m_171558_()
                    .m_171514_(50, 0).m_171488_(-1, -4.9f, -8.9f, 2, 1, 1, new CubeDeformation(0f)), PartPose.f_171404_);
            // Cene
            head.m_171599_("cene", CubeListBuilder.m_171558_()
                    .m_171514_(32, 8).m_171488_(-1.5f, 0, -4, 3, 1, 4, new CubeDeformation(0f)), PartPose.m_171419_(0, -2, -3.8f));
            // Kulaklar
            head.m_171599_("kulak", CubeListBuilder.m_171558_()
                    .m_171514_(50, 2).m_171488_(-4, -11.5f, -1, 3, 4, 1, new CubeDeformation(0f)), PartPose.f_171404_);
            // kulak2 copies kulak with an x start of 1 instead of -4. kulak covers -4 to -1 and
            // kulak2 covers 1 to 4, so the ears are symmetric about the centre.
            head.m_171599_("kulak2", CubeListBuilder.m_171558_().m_171480_()
                    .m_171514_(50, 2).m_171488_(1, -11.5f, -1, 3, 4, 1, new CubeDeformation(0f)), PartPose.f_171404_);

            // The body box grows by 0.65. yele is a 9 by 4 by 7 block around the upper body that
            // grows by 0.2, and sirt is a zero-width panel behind the back.
            PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                    .m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, new CubeDeformation(0.65f)), PartPose.f_171404_);
            // Yele
            body.m_171599_("yele", CubeListBuilder.m_171558_()
                    .m_171514_(0, 32).m_171488_(-4.5f, -1.2f, -3.2f, 9, 4, 7, new CubeDeformation(0.2f)), PartPose.f_171404_);
            // Sirt yelesi: sifir kalinlikta dik panel
            body.m_171599_("sirt", CubeListBuilder.m_171558_()
                    .m_171514_(32, 32).m_171488_(0, 0.5f, 2.6f, 0, 8, 2, new CubeDeformation(0f)), PartPose.f_171404_);

            // Each arm gets a 5 by 3 by 5 shoulder block, omuz, at its top, one unit larger in x
            // and z than the arm box. The left copy shifts its x start from -3.5 to -1.5.
            PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                    .m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, new CubeDeformation(0.5f)), PartPose.m_171419_(-5, 2, 0));
            rightArm.m_171599_("omuz", CubeListBuilder.m_171558_()
                    .m_171514_(0, 43).m_171488_(-3.5f, -2.5f, -2.5f, 5, 3, 5, new CubeDeformation(0.2f)), PartPose.f_171404_);
            PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171480_()
                    .m_171514_(40, 16).m_171488_(-1, -2, -2, 4, 12, 4, new CubeDeformation(0.5f)), PartPose.m_171419_(5, 2, 0));
            leftArm.m_171599_("omuz", CubeListBuilder.m_171558_().m_171480_()
                    .m_171514_(0, 43).m_171488_(-1.5f, -2.5f, -2.5f, 5, 3, 5, new CubeDeformation(0.2f)), PartPose.f_171404_);

            // The leg extras are flat panels. ayak has zero depth, in front of the foot at z -2.6.
            // baldir has zero width, on the side at x -2.6 on the right leg and 2.6 on the left.
            PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                    .m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, new CubeDeformation(0.45f)), PartPose.m_171419_(-1.9f, 12, 0));
            // Ayak paneli
            rightLeg.m_171599_("ayak", CubeListBuilder.m_171558_()
                    .m_171514_(28, 43).m_171488_(-2, 10.5f, -2.6f, 4, 2, 0, new CubeDeformation(0f)), PartPose.f_171404_);
            // Baldir
            rightLeg.m_171599_("baldir", CubeListBuilder.m_171558_()
                    .m_171514_(36, 43).m_171488_(-2.6f, 3, 0, 0, 5, 3, new CubeDeformation(0f)), PartPose.f_171404_);
            PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171480_()
                    .m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, new CubeDeformation(0.45f)), PartPose.m_171419_(1.9f, 12, 0));
            leftLeg.m_171599_("ayak", CubeListBuilder.m_171558_().m_171480_()
                    .m_171514_(28, 43).m_171488_(-2, 10.5f, -2.6f, 4, 2, 0, new CubeDeformation(0f)), PartPose.f_171404_);
            leftLeg.m_171599_("baldir", CubeListBuilder.m_171558_().m_171480_()
                    .m_171514_(36, 43).m_171488_(2.6f, 3, 0, 0, 5, 3, new CubeDeformation(0f)), PartPose.f_171404_);

            // Kuyruk: govdeye bagli kok parca + bir uc parca
            PartDefinition bKuyruk = body.m_171599_("kuyruk", CubeListBuilder.m_171558_()
                    .m_171514_(36, 32).m_171481_(-1.5f, 0, -1.5f, 3, 7, 3),
                    PartPose.m_171423_(0, 10.5f, 2.4f, 0.8f, 0f, 0f));
            // The tail is a chain. kuyruk hangs from the body at (0, 10.5, 2.4), tilted 0.8 rad
            // about x. uc is its child, placed 6.5 down the root segment's local y with another
            // 0.35 rad, so the tip ends up tilted 1.15 rad in total and follows any movement of
            // the root piece.
            bKuyruk.m_171599_("uc", CubeListBuilder.m_171558_()
                    .m_171514_(48, 32).m_171481_(-1f, 0, -1f, 2, 6, 2),
                    PartPose.m_171423_(0, 6.5f, 0f, 0.35f, 0f, 0f));

            kurt = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return kurt;
    }

    /** PartPose kisa yolu. */
    private static PartPose pr(float x, float y, float z, float rx, float ry, float rz) {
        // Passes the six values straight through in the same order: position x, y, z, then
        // rotations about x, y and z in radians (0.7854 is used below for a 45° turn). Each pr
        // call therefore reads like a PartPose.m_171423_ call.
        return PartPose.m_171423_(x, y, z, rx, ry, rz);
    }

    /**
     * Adds crystal spikes on a 0.3 base: one on the chest and three on the back of the body, plus
     * five on each arm.
     */
    public static HumanoidModel<LivingEntity> kristal() {
        if (kristal == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
            PartDefinition govde = md.m_171576_().m_171597_("body");
            // Gogus ortasinda 45° cevrili kristal
            govde.m_171599_("kalp", CubeListBuilder.m_171558_().m_171514_(0,0)
                    .m_171488_(-1.5f,-1.5f,-0.5f,3f,3f,1f, new CubeDeformation(0.15f)),
                    pr(0f,4.6f,-2.75f, 0,0,0.7854f));
            // Sirtta 3 kristal: orta buyuk, yanlar daha kisa
            govde.m_171599_("sirt1", CubeListBuilder.m_171558_().m_171514_(20,0)
                    .m_171481_(-1f,-4f,-1f,2f,4f,2f), pr(0f,3f,2.4f, -0.75f,0,0));
            // sirt2 and sirt3 are mirror images: x 1.4 and -1.4 with the same y, z and x-tilt, and
            // z-rotations of 0.35 and -0.35. sirt1, between them, is taller (4 against 3) and
            // thicker (2 against 1).
            govde.m_171599_("sirt2", CubeListBuilder.m_171558_().m_171514_(28,0)
                    .m_171481_(-0.5f,-3f,-0.5f,1f,3f,1f), pr(1.4f,6.5f,2.3f, -0.9f,0,0.35f));
            govde.m_171599_("sirt3", CubeListBuilder.m_171558_().m_171514_(28,0)
                    .m_171481_(-0.5f,-3f,-0.5f,1f,3f,1f), pr(-1.4f,6.5f,2.3f, -0.9f,0,-0.35f));
            // Her kolda 3 omuz ve 2 on kol kristali (sol kolda s ile yansitilir)
            for (String arm : new String[]{"right_arm","left_arm"}) {
                // s is +1 for right_arm and -1 for left_arm, which flips every x offset and
                // z-rotation. Example: omuz1 sits at x -2 with a z-rotation of -0.45 on the right
                // arm, and at x 2 with 0.45 on the left. Unlike kok, no builder here gets
                // m_171480_.
                float s = arm.equals("left_arm") ? -1f : 1f;
                // The crystals attach to the arm bones, so they follow the arms when the model is
                // posed.
                PartDefinition k = md.m_171576_().m_171597_(arm);
                k.m_171599_("omuz1", CubeListBuilder.m_171558_().m_171514_(0,4).m_171481_(-1f,-5f,-1f,2f,5f,2f), pr(-2f*s,-2f,0f, 0,0,-0.45f*s));
                k.m_171599_("omuz2", CubeListBuilder.m_171558_().m_171514_(8,4).m_171481_(-0.5f,-3f,-0.5f,1f,3f,1f), pr(-3.1f*s,-1.4f,-1.2f, -0.5f,0,-0.95f*s));
                k.m_171599_("omuz3", CubeListBuilder.m_171558_().m_171514_(12,4).m_171481_(-0.5f,-3f,-0.5f,1f,3f,1f), pr(-2.6f*s,-1.8f,1.3f, 0.55f,0,-0.7f*s));
                // The two forearm crystals share size and m_171514_ pair and differ only in
                // placement: y 6 against 7.8, z 0.4 against -0.8, x-rotation 0.2 against -0.3, and
                // z-rotation -1.15 against -1.35 (times s).
                k.m_171599_("onkol1", CubeListBuilder.m_171558_().m_171514_(16,4).m_171481_(-0.5f,-2.5f,-0.5f,1f,3f,1f), pr(-3.2f*s,6f,0.4f, 0.2f,0,-1.15f*s));
                k.m_171599_("onkol2", CubeListBuilder.m_171558_().m_171514_(16,4).m_171481_(-0.5f,-2.5f,-0.5f,1f,3f,1f), pr(-3.2f*s,7.8f,-0.8f, -0.3f,0,-1.35f*s));
            }
            kristal = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return kristal;
    }

    /**
     * Head pieces on a thick 0.55 base: a front clasp, a back knot with a two-segment hanging
     * tail, and a cover over the lower face.
     */
    public static HumanoidModel<LivingEntity> serap() {
        if (serap == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.55F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Alinda toka, arkada dugum
            kafa.m_171599_("toka", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171481_(-1.5f,-7.6f,-5.2f,3f,2f,1f), PartPose.f_171404_);
            kafa.m_171599_("dugum", CubeListBuilder.m_171558_().m_171514_(8,16)
                    .m_171481_(-1.5f,-5.5f,4.4f,3f,3f,2f), PartPose.f_171404_);
            // Dugumden sarkan iki parcali kuyruk
            PartDefinition bk = kafa.m_171599_("kuyruk", CubeListBuilder.m_171558_().m_171514_(20,16)
                    .m_171481_(-1.5f,0,0,3f,6f,0f), pr(0,-3f,5.2f, -0.3f,0,0));
            // uc is a child of kuyruk, pivoted 6 down at the first segment's lower end (that cube
            // spans y 0 to 6). It tilts +0.3 against the parent's -0.3, so the two cancel and the
            // second segment hangs unrotated relative to the head. Both segments have zero depth.
            bk.m_171599_("uc", CubeListBuilder.m_171558_().m_171514_(26,16)
                    .m_171481_(-1.5f,0,0,3f,6f,0f), pr(0,6f,0,0.3f,0,0));
            // Yuzun alt yarisinda pece
            kafa.m_171599_("pece", CubeListBuilder.m_171558_().m_171514_(32,16)
                    .m_171481_(-4f,-3.2f,-5f,8f,3f,1f), PartPose.f_171404_);
            serap = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return serap;
    }

    /**
     * Head pieces on a 0.4 base: a thin band, a flat front crest, a turned stone with a small cube
     * above it, and two tilted side panels.
     */
    public static HumanoidModel<LivingEntity> zihin() {
        if (zihin == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.4F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // bant is only 1 tall (y -6.2 to -5.2) but grows by 0.55 over the head's full
            // footprint.
            kafa.m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171488_(-4f,-6.2f,-4f,8f,1f,8f, new CubeDeformation(0.55f)), PartPose.f_171404_);
            // tepe has zero depth and sits at z -4.95, just ahead of the head's front face, which
            // the 0.4 deformation pushes to -4.4.
            kafa.m_171599_("tepe", CubeListBuilder.m_171558_().m_171514_(32,16)
                    .m_171481_(-2.5f,-10f,-4.95f,5f,4f,0f), PartPose.f_171404_);
            // Alinda 45° cevrili tas
            kafa.m_171599_("tas", CubeListBuilder.m_171558_().m_171514_(44,16)
                    .m_171488_(-1f,-1f,-0.5f,2f,2f,1f, new CubeDeformation(0.1f)), pr(0,-7.2f,-5.05f, 0,0,0.7854f));
            // goz has a negative deformation of -0.15, so its 1-unit cube is drawn smaller than
            // listed.
            kafa.m_171599_("goz", CubeListBuilder.m_171558_().m_171514_(52,16)
                    .m_171488_(-0.5f,-9.4f,-5.3f,1f,1f,1f, new CubeDeformation(-0.15f)), PartPose.f_171404_);
            // Iki yanda egik dik paneller
            kafa.m_171599_("sag", CubeListBuilder.m_171558_().m_171514_(32,22)
                    .m_171481_(0f,-3f,-1.5f,0f,4f,4f), pr(-4.85f,-6f,-1.5f, 0,0,0.35f));
            // sol repeats sag at x 4.85 instead of -4.85, with the opposite z-rotation (-0.35
            // against 0.35), and its builder gets m_171480_. Both are zero-width panels.
            kafa.m_171599_("sol", CubeListBuilder.m_171558_().m_171480_().m_171514_(32,22)
                    .m_171481_(0f,-3f,-1.5f,0f,4f,4f), pr(4.85f,-6f,-1.5f, 0,0,-0.35f));
            zihin = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return zihin;
    }

    /**
     * Body and leg gear on a 0.35 base. The body gets a belt, a buckle and four bombs with fuses;
     * the right leg gets a holster, two sticks and a band; the left leg gets a pouch and a band.
     */
    public static HumanoidModel<LivingEntity> barut() {
        if (barut == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.35F), 0.0F);
            PartDefinition govde = md.m_171576_().m_171597_("body");
            // Bel kemeri ve tokasi
            govde.m_171599_("kemer", CubeListBuilder.m_171558_().m_171514_(0,0)
                    .m_171488_(-4f,9.5f,-2f,8f,2f,4f, new CubeDeformation(0.75f)), PartPose.f_171404_);
            govde.m_171599_("toka", CubeListBuilder.m_171558_().m_171514_(24,0)
                    .m_171481_(-1.5f,9.3f,-3.2f,3f,2f,1f), PartPose.f_171404_);
            // Kemerde dort fitilli bomba (x, z, y-donusu)
            float[][] bombalar = {{-2.6f,-3.8f,0},{2.6f,-3.8f,0},{-2.4f,3.8f,3.1416f},{2.4f,3.8f,3.1416f}};
            // Each bombalar row is {x, z, y-rotation}, and y is fixed at 10.4. The first two bombs
            // sit in front (z -3.8) without rotation. The last two sit behind (z 3.8), turned
            // 3.1416 rad, about half a turn, so their fuses face the other way. The parts are
            // named bomba0 to bomba3 after the row index.
            for (int i=0;i<bombalar.length;i++){
                float[] konum=bombalar[i];
                // One builder carries three stacked cubes: the body, a band with -0.05 deformation
                // and a top cap. They therefore share one pivot and pose.
                PartDefinition bomba = govde.m_171599_("bomba"+i, CubeListBuilder.m_171558_()
                        .m_171514_(32,0).m_171481_(-1.5f,-1.5f,-1.5f,3f,3f,3f)
                        .m_171514_(44,0).m_171488_(-1f,-2f,-1f,2f,4f,2f, new CubeDeformation(-0.05f))
                        .m_171514_(52,0).m_171481_(-0.5f,-2.8f,-0.5f,1f,1f,1f),
                        pr(konum[0],10.4f,konum[1], 0,konum[2],0));
                // The fuse is a child of each bomb, pivoted 2.6 above its centre, so it turns with
                // the bomb's y-rotation.
                bomba.m_171599_("fitil", CubeListBuilder.m_171558_().m_171514_(56,0)
                        .m_171481_(0f,-2f,0f,0f,2f,1f), pr(0,-2.6f,0, 0.3f,0,0.4f));
            }
            PartDefinition sag = md.m_171576_().m_171597_("right_leg");
            // kilif sits against the right leg box's side at x -3 to -2, outside the leg's -2 to
            // 2.
            sag.m_171599_("kilif", CubeListBuilder.m_171558_().m_171514_(0,6)
                    .m_171488_(-3f,1f,-1.5f,1f,4f,3f, new CubeDeformation(0.4f)), PartPose.f_171404_);
            // The two sticks differ only in z (-0.7 and 0.7); both sit at x -3.4 with a 0.12 tilt
            // about z.
            sag.m_171599_("dinamit1", CubeListBuilder.m_171558_().m_171514_(8,6)
                    .m_171481_(-0.5f,-2.5f,-0.5f,1f,5f,1f), pr(-3.4f,3f,-0.7f, 0,0,0.12f));
            sag.m_171599_("dinamit2", CubeListBuilder.m_171558_().m_171514_(8,6)
                    .m_171481_(-0.5f,-2.5f,-0.5f,1f,5f,1f), pr(-3.4f,3f,0.7f, 0,0,0.12f));
            // bant uses the same cube and m_171514_ pair on both legs; the left leg's copy follows
            // below.
            sag.m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(12,6)
                    .m_171488_(-2f,2f,-2f,4f,1f,4f, new CubeDeformation(0.6f)), PartPose.f_171404_);
            PartDefinition sol = md.m_171576_().m_171597_("left_leg");
            // The pouch covers the left leg's x 2 to 4, outside the leg box. The holster is at
            // negative x on the right leg, so each leg's gear sits on the side away from the
            // body's centre.
            sol.m_171599_("canta", CubeListBuilder.m_171558_().m_171514_(28,6)
                    .m_171488_(2f,1f,-2f,2f,3f,4f, new CubeDeformation(0.2f)), PartPose.f_171404_);
            sol.m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(12,6)
                    .m_171488_(-2f,2f,-2f,4f,1f,4f, new CubeDeformation(0.6f)), PartPose.f_171404_);
            barut = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return barut;
    }

    /**
     * Built from scratch with deformations of 0.55 for the head, 0.6 for the body, 0.5 for the
     * arms and 0.45 for the legs. Several loops create the left/right pairs.
     */
    public static HumanoidModel<LivingEntity> ejder() {
        if (ejder == null) {
            // Sifirdan kurulan govde: boynuzlar, burun, cene, sirt dikenleri,
            // uc parcali kuyruk, kanatlar, kol yuzgecleri ve ayak panelleri.
            MeshDefinition md = new MeshDefinition();
            PartDefinition kok = md.m_171576_();
            kok.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            PartDefinition kafa = kok.m_171599_("head", CubeListBuilder.m_171558_()
                    .m_171514_(0,0).m_171488_(-4f,-8f,-4f,8f,8f,8f, new CubeDeformation(0.55f)), PartPose.f_171404_);
            // Boynuzlar: kok + uc parca, sol taraf aynalanir
            for (int i=0;i<2;i++){
                // Each side loop here uses i = 0 for the right side (s = 1, names ending in _sag,
                // or right_ names) and i = 1 for the left (s = -1). It calls m_171480_ on the
                // fresh builders only when s is negative.
                float s = i==0?1:-1;
                CubeListBuilder b1=CubeListBuilder.m_171558_(), b2=CubeListBuilder.m_171558_();
                if(s<0){b1.m_171480_();b2.m_171480_();}
                // Each horn is a root cube at x -2.6*s, turned 0.55 about x and -0.25*s about y.
                // Its uc child sits 4.6 along the root's local z, inside the end of the 5-long
                // root cube, and adds another 0.55 about x, so the tip bends further than the
                // base.
                PartDefinition bm=kafa.m_171599_(i==0?"boynuz_sag":"boynuz_sol",
                        b1.m_171514_(32,0).m_171481_(-1f,-1f,0f,2f,2f,5f), pr(-2.6f*s,-7.2f,-1f, 0.55f,-0.25f*s,0));
                bm.m_171599_("uc", b2.m_171514_(46,0).m_171481_(-0.5f,-0.5f,0f,1f,1f,4f), pr(0,0,4.6f, 0.55f,0,0));
            }
            // Kas cizgisi
            kafa.m_171599_("kas", CubeListBuilder.m_171558_().m_171514_(32,8)
                    .m_171481_(-4f,-6.3f,-4.9f,8f,1f,1f), PartPose.f_171404_);
            // Burun uzamasi
            kafa.m_171599_("burun", CubeListBuilder.m_171558_().m_171514_(44,40)
                    .m_171481_(-2.5f,-4.3f,-7.6f,5f,2f,3f), PartPose.f_171404_);
            // Cene
            kafa.m_171599_("cene", CubeListBuilder.m_171558_().m_171514_(44,46)
                    .m_171481_(-2.3f,0f,-3.2f,4.6f,1f,3f).m_171514_(44,51).m_171481_(-2f,-0.6f,-3.0f,4f,0.6f,0f),
                    PartPose.m_171419_(0,-2.3f,-4.6f));
            // The body's definition is kept as govde because the spines, tail and wings all attach
            // to it.
            PartDefinition govde = kok.m_171599_("body", CubeListBuilder.m_171558_()
                    .m_171514_(16,16).m_171488_(-4f,0f,-2f,8f,12f,4f, new CubeDeformation(0.6f)), PartPose.f_171404_);
            // Sirt dikenleri
            govde.m_171599_("dikenler", CubeListBuilder.m_171558_().m_171514_(32,32)
                    .m_171481_(0f,0.5f,2.2f,0f,11f,3f), PartPose.f_171404_);
            // Kuyruk zinciri: 3 segment
            PartDefinition k1 = govde.m_171599_("kuyruk", CubeListBuilder.m_171558_().m_171514_(0,32)
                    .m_171481_(-1.5f,0,-1.5f,3f,7f,3f), pr(0,10.5f,2f, 0.95f,0,0));
            // Three-segment tail: each child sits 6.5 down its parent's local y, inside the end of
            // the parent's 7-long cube, and adds its own x-rotation. The cumulative tilts are
            // 0.95, 1.25 and 1.5 rad. The last segment also carries a flat 4 by 3 panel at its end
            // (y 5 to 8).
            PartDefinition k2 = k1.m_171599_("orta", CubeListBuilder.m_171558_().m_171514_(12,32)
                    .m_171481_(-1f,0,-1f,2f,7f,2f), pr(0,6.5f,0, 0.3f,0,0));
            k2.m_171599_("uc", CubeListBuilder.m_171558_().m_171514_(20,32)
                    .m_171481_(-0.5f,0,-0.5f,1f,6f,1f).m_171514_(24,32).m_171481_(-2f,5f,0f,4f,3f,0f),
                    pr(0,6.5f,0, 0.25f,0,0));
            // Kanatlar: ic ve dis parca, dis parcada iki parmak
            for (int i=0;i<2;i++){
                float s = i==0?1:-1;
                CubeListBuilder ic=CubeListBuilder.m_171558_(), dis=CubeListBuilder.m_171558_();
                if(s<0){ic.m_171480_();dis.m_171480_();}
                // x0 and x1 set where the 9- and 10-long wing cubes start, so they extend outward
                // from their pivots. On the right, x0 = -9 gives -9 to 0 and x1 = -10 gives -10 to
                // 0; on the left both are 0, giving 0 to 9 and 0 to 10.
                float x0=(s>0)?-9:0, x1=(s>0)?-10:0;
                // The inner wing part holds a 1 by 1 spar and a flat 9 by 10 panel. It is pivoted
                // at (-1.5*s, 1.5, 2.6) on the body, behind the back.
                PartDefinition k = govde.m_171599_(i==0?"kanat_sag":"kanat_sol",
                        ic.m_171514_(0,48).m_171481_(x0,-0.5f,-0.5f,9f,1f,1f)
                          .m_171514_(0,50).m_171481_(x0,0,0f,9f,10f,0f), pr(-1.5f*s,1.5f,2.6f, 0,0,0));
                // The outer part, dis, is pivoted at -9*s on the inner part, at the inner spar's
                // far end, so it continues the wing outward. It also carries a small cube near its
                // pivot that uses the horn tip's m_171514_ pair.
                PartDefinition dz = k.m_171599_("dis", dis
                        .m_171514_(20,48).m_171481_(x1,-0.5f,-0.5f,10f,1f,1f)
                        .m_171514_(20,50).m_171481_(x1,0,0f,10f,12f,0f)
                        .m_171514_(46,0).m_171481_(-0.5f,-1.8f,-0.5f,1f,1.4f,1f),
                        pr(-9*s,0,0, 0,0,0));
                // Each wing gets two thin fingers, 9-long rods pivoted on dis and rotated about z
                // by (0.45 + p*0.45) * -s. That gives -0.45 then -0.9 on the right and 0.45 then
                // 0.9 on the left, so the fingers spread at different angles.
                for(int p=0;p<2;p++){
                    CubeListBuilder pm=CubeListBuilder.m_171558_(); if(s<0)pm.m_171480_();
                    dz.m_171599_("parmak"+p, pm.m_171514_(20,48).m_171481_(s>0?-9:0,-0.3f,-0.3f,9f,0.6f,0.6f),
                        pr(0,0.3f,0, 0,0,(0.45f+p*0.45f)*-s));
                }
            }
            // The arms and legs are built in one loop with the same s convention. bx (-3 or -1)
            // picks the arm box start: -3 to 1 on the right, -1 to 3 on the left.
            for(int i=0;i<2;i++){
                float s=i==0?1:-1;
                CubeListBuilder a=CubeListBuilder.m_171558_(),b=CubeListBuilder.m_171558_(),c=CubeListBuilder.m_171558_();
                if(s<0){a.m_171480_();b.m_171480_();c.m_171480_();}
                float bx=(s>0)?-3:-1;
                // The arm is added and its fin attached in one chained expression, because adding
                // the arm returns the arm's definition. The fin's pivot at (-3.6*s, 4, 0.5) puts
                // it outside the arm box: x -3.6 on the right arm, 3.6 on the left.
                kok.m_171599_(i==0?"right_arm":"left_arm",
                   a.m_171514_(40,16).m_171488_(bx,-2,-2,4,12,4, new CubeDeformation(0.5f)), PartPose.m_171419_(-5*s,2,0))
                   // Kol yuzgeci
                   .m_171599_("yuzgec", c.m_171514_(48,32).m_171481_(0,0,0,0,5,3), PartPose.m_171419_(-3.6f*s,4,0.5f));
                CubeListBuilder d=CubeListBuilder.m_171558_(),e=CubeListBuilder.m_171558_();
                if(s<0){d.m_171480_();e.m_171480_();}
                // The legs pivot at x -1.9*s, y 12. Each gets a flat foot panel with zero depth at
                // z -2.6 on the front.
                PartDefinition leg=kok.m_171599_(i==0?"right_leg":"left_leg",
                   d.m_171514_(0,16).m_171488_(-2,0,-2,4,12,4, new CubeDeformation(0.45f)), PartPose.m_171419_(-1.9f*s,12,0));
                leg.m_171599_("ayak", e.m_171514_(24,40).m_171481_(-2,10.5f,-2.6f,4,2,0), PartPose.f_171404_);
            }
            ejder = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return ejder;
    }

    /** Pelerin: ust parca ve ona bagli alt parca. */
    public static ModelPart pelerin() {
        if (pelerin == null) {
            MeshDefinition md = new MeshDefinition();
            // The upper piece, ust, is the only root child. Both pieces are 11 by 10 by 1 blocks
            // spanning x -5.5 to 5.5.
            PartDefinition ust = md.m_171576_().m_171599_("ust",
                    CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(-5.5f,0,-1,11,10,1), PartPose.f_171404_);
            // alt is a child of ust, pivoted 10 down at ust's bottom edge. Rotating ust swings the
            // whole cape, and rotating alt bends only the lower half.
            ust.m_171599_("alt",
                    CubeListBuilder.m_171558_().m_171514_(0,12).m_171481_(-5.5f,0,-1,11,10,1), PartPose.m_171419_(0,10,0));
            // The baked root itself is cached and returned, unlike yuzuk, which returns a fetched
            // child; callers reach ust through that root.
            pelerin = LayerDefinition.m_171565_(md, 64, 32)
                    .m_171564_();
        }
        return pelerin;
    }

    /**
     * Body gear on a 0.45 base: three belt pockets, a sheath, a box and a back panel, all on the
     * body bone.
     */
    public static HumanoidModel<LivingEntity> infazci() {
        if (infazci == null) {
            // Govde donatisi: bel cepleri, kin, telsiz ve sirt paneli.
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.45F), 0.0F);
            PartDefinition govde = md.m_171576_().m_171597_("body");
            // The pockets cep0 to cep2 sit at x = -2.6 + i*2.6, giving -2.6, 0 and 2.6, all at y
            // 9.6 and z -2.75 in front of the body.
            for(int i=0;i<3;i++){
                govde.m_171599_("cep"+i, CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(-1f,-1.25f,-1f,2f,3f,1f, new CubeDeformation(0.15f)), pr(-2.6f+i*2.6f,9.6f,-2.75f, 0,0,0));
            }
            // Gogse egik takili kin
            govde.m_171599_("kin", CubeListBuilder.m_171558_().m_171514_(6,0).m_171488_(-0.5f,-2.5f,-0.5f,1f,5f,1f, new CubeDeformation(0.1f)), pr(2.9f,3.6f,-2.7f, 0,0,-0.3f));
            // Telsiz kutusu
            govde.m_171599_("telsiz", CubeListBuilder.m_171558_().m_171514_(10,0).m_171488_(-1f,-1.5f,-0.5f,2f,3f,1f, new CubeDeformation(0.1f)), pr(-3.1f,2.6f,-2.7f, 0,0,0));
            // arka is centred behind the body at z 2.75, the same distance out as the front pieces
            // but on the back side.
            govde.m_171599_("arka", CubeListBuilder.m_171558_().m_171514_(16,0).m_171488_(-3f,-2f,-0.5f,6f,4f,1f, new CubeDeformation(0.1f)), pr(0,6.5f,2.75f, 0,0,0));
            infazci = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return infazci;
    }

    /**
     * Head pieces on a 0.3 base: a band and two lenses joined by a bridge. The ear module and
     * antenna sit on the negative-x side (around x -5), and the box sits at x 4.6.
     */
    public static HumanoidModel<LivingEntity> siber() {
        if (siber == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Kask bandi
            kafa.m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171488_(-4f,-5.6f,-4f,8f,2f,8f, new CubeDeformation(0.45f)), PartPose.f_171404_);
            // Iki goz onunde mercek
            for(int i=0;i<2;i++){
                // x is -2 for mercek0 and 2 for mercek1. Both lenses are 2 deep and centred at y
                // -4.6, z -4.6.
                float x=(i==0)?-2f:2f;
                kafa.m_171599_("mercek"+i, CubeListBuilder.m_171558_().m_171514_(32,16)
                        .m_171481_(-1.5f,-1.5f,-1f,3f,3f,2f), pr(x,-4.6f,-4.6f, 0,0,0));
            }
            // Burun koprusu ve sag yanda kulak modulu
            kafa.m_171599_("kopru", CubeListBuilder.m_171558_().m_171514_(42,16)
                    .m_171481_(-0.5f,-0.5f,-0.5f,1f,1f,1f), pr(0,-4.6f,-4.9f, 0,0,0));
            // kulak runs from its pivot at x -5 to -4, just outside the head side at -4.3 (0.3
            // deformation). The antenna is on the same side, pivoted at x -5.2 and tilted -0.2
            // about z.
            kafa.m_171599_("kulak", CubeListBuilder.m_171558_().m_171514_(46,16)
                    .m_171481_(0f,-1.5f,-1.5f,1f,3f,3f), pr(-5f,-4f,0f, 0,0,0));
            // Anten
            kafa.m_171599_("anten", CubeListBuilder.m_171558_().m_171514_(54,16)
                    .m_171481_(-0.5f,-5f,-0.5f,1f,5f,1f), pr(-5.2f,-5f,0.6f, 0,0,-0.2f));
            // Karsi yanda islemci kutusu
            kafa.m_171599_("islemci", CubeListBuilder.m_171558_().m_171514_(58,16)
                    .m_171481_(0f,-1f,-1f,1f,2f,2f), pr(4.6f,-4.8f,1f, 0,0,0));
            siber = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return siber;
    }

    /**
     * Face-mask pieces on a thick 0.55 base. The forehead, cheek and chin plates run down the
     * front, each narrower (8, 6, 4) and slightly further back (z -5, -4.9, -4.8). A small stone
     * is turned 0.785 rad about z.
     */
    public static HumanoidModel<LivingEntity> taklitci() {
        if (taklitci == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.55F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Alin, yanak ve cene maske parcalari
            kafa.m_171599_("alin", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171481_(-4f,-8.2f,-5f,8f,5f,1f), PartPose.f_171404_);
            kafa.m_171599_("yanak", CubeListBuilder.m_171558_().m_171514_(18,16)
                    .m_171481_(-3f,-3.4f,-4.9f,6f,2f,1f), PartPose.f_171404_);
            kafa.m_171599_("cene", CubeListBuilder.m_171558_().m_171514_(32,16)
                    .m_171481_(-2f,-1.4f,-4.8f,4f,1f,1f), PartPose.f_171404_);
            // Alinda cevrili kucuk tas
            kafa.m_171599_("tas", CubeListBuilder.m_171558_().m_171514_(40,16)
                    .m_171481_(-0.5f,-0.5f,-0.5f,1f,1f,1f), pr(0,-7.4f,-5.2f, 0,0,0.785f));
            taklitci = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return taklitci;
    }

    /**
     * Headset pieces on a 0.3 base. In each side pair, _s sits at negative x and _l at positive x,
     * and only the _l builders get m_171480_.
     */
    public static HumanoidModel<LivingEntity> ritim() {
        if (ritim == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Kulaklik bandi ve yan inisleri
            kafa.m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171481_(-4.5f,-9.3f,-1f,9f,1f,2f), PartPose.f_171404_);
            // bant_s and bant_l hang from the ends of the band at x -5.3 to -4.3 and 4.3 to 5.3.
            // Each overlaps the band's own -4.5 to 4.5 span by 0.2.
            kafa.m_171599_("bant_s", CubeListBuilder.m_171558_().m_171514_(24,16)
                    .m_171481_(-5.3f,-9f,-1f,1f,4f,2f), PartPose.f_171404_);
            kafa.m_171599_("bant_l", CubeListBuilder.m_171558_().m_171480_().m_171514_(24,16)
                    .m_171481_(4.3f,-9f,-1f,1f,4f,2f), PartPose.f_171404_);
            // Kulaklik kupalari
            kafa.m_171599_("kupa_s", CubeListBuilder.m_171558_().m_171514_(32,16)
                    .m_171481_(-6.3f,-6.2f,-2f,2f,4f,4f), PartPose.f_171404_);
            // The cups are 2 wide: -6.3 to -4.3 and 4.3 to 6.3. The speaker caps are 1 wide just
            // beyond them (-6.8 to -5.8 and 5.8 to 6.8), so each overlaps its cup by 0.5.
            kafa.m_171599_("kupa_l", CubeListBuilder.m_171558_().m_171480_().m_171514_(32,16)
                    .m_171481_(4.3f,-6.2f,-2f,2f,4f,4f), PartPose.f_171404_);
            // Kupalarin dis hoparlor kapaklari
            kafa.m_171599_("hoparlor_s", CubeListBuilder.m_171558_().m_171514_(44,16)
                    .m_171481_(-6.8f,-5.7f,-1.5f,1f,3f,3f), PartPose.f_171404_);
            kafa.m_171599_("hoparlor_l", CubeListBuilder.m_171558_().m_171480_().m_171514_(44,16)
                    .m_171481_(5.8f,-5.7f,-1.5f,1f,3f,3f), PartPose.f_171404_);
            // Mikrofon cubugu ve ucu
            kafa.m_171599_("mikrofon", CubeListBuilder.m_171558_().m_171514_(52,16)
                    .m_171481_(-5.8f,-3f,-5f,1f,1f,4f), PartPose.f_171404_);
            // The mic boom exists only on the negative-x side and runs from z -5 to -1. Its tip
            // cube sits at z -5.9 to -4.9, at the boom's front end, and grows by 0.15.
            kafa.m_171599_("mik_uc", CubeListBuilder.m_171558_().m_171514_(0,24)
                    .m_171488_(-5.8f,-3f,-5.9f,1f,1f,1f, new CubeDeformation(0.15f)), PartPose.f_171404_);
            ritim = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return ritim;
    }

    /**
     * Boot pieces on a 0.35 base, built per leg in a loop with s = 1 on the right and -1 on the
     * left.
     */
    public static HumanoidModel<LivingEntity> hiz() {
        if (hiz == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.35F), 0.0F);
            for(String leg:new String[]{"right_leg","left_leg"}){
                boolean sol=leg.equals("left_leg"); float s=sol?-1:1;
                PartDefinition b=md.m_171576_().m_171597_(leg);
                // Each pass creates five fresh builders, so the left pass can call m_171480_ on
                // all of them before any cube is added.
                CubeListBuilder k1=CubeListBuilder.m_171558_(),k2=CubeListBuilder.m_171558_(),bu=CubeListBuilder.m_171558_(),ta=CubeListBuilder.m_171558_(),i1=CubeListBuilder.m_171558_();
                if(sol){k1.m_171480_();k2.m_171480_();bu.m_171480_();ta.m_171480_();i1.m_171480_();}
                // The two fins are zero-width panels at x -2.5*s, just outside the leg box on the
                // side away from the body's centre. They are tilted back by -0.45 and -0.7 about
                // x; the second is smaller and sits higher.
                b.m_171599_("kanat", k1.m_171514_(16,16).m_171481_(0,-4,0,0,4,4), pr(-2.5f*s,9.5f,-0.5f, -0.45f,0,0));
                b.m_171599_("kanat2", k2.m_171514_(24,16).m_171481_(0,-2,0,0,2,3), pr(-2.5f*s,7.4f,0.4f, -0.7f,0,0));
                // burun, taban and itici use the same coordinates on both legs: a front cap at z
                // -2.9, a sole from y 11.5 to 12.5 that grows by 0.15, and a rear block at z 2.2.
                b.m_171599_("burun", bu.m_171514_(32,16).m_171481_(-2,10f,-2.9f,4,2,1), PartPose.f_171404_);
                b.m_171599_("taban", ta.m_171514_(32,20).m_171488_(-2,11.5f,-2.5f,4,1,5, new CubeDeformation(0.15f)), PartPose.f_171404_);
                b.m_171599_("itici", i1.m_171514_(52,16).m_171481_(-1,9f,2.2f,2,2,1), PartPose.f_171404_);
            }
            hiz = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return hiz;
    }

    /**
     * Back and shoulder gear on a 0.4 base, all on the body bone.
     */
    public static HumanoidModel<LivingEntity> ahtapot() {
        if (ahtapot == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.4F), 0.0F);
            PartDefinition govde = md.m_171576_().m_171597_("body");
            // Sirt modulu
            govde.m_171599_("modul", CubeListBuilder.m_171558_().m_171514_(0,0)
                    .m_171481_(-3f,1f,2.4f,6f,7f,3f), PartPose.f_171404_);
            // Modul arkasinda simetrik 4 yuva
            float[][] yuva={{-2.2f,2.2f},{2.2f,2.2f},{-2.2f,6.6f},{2.2f,6.6f}};
            // The four yuva sockets take (x, y) from the yuva rows, with z fixed at 5.3: x ±2.2
            // and y 2.2 or 6.6. Each socket starts 0.1 inside the module's back face at z 5.4.
            for(int i=0;i<4;i++) govde.m_171599_("yuva"+i, CubeListBuilder.m_171558_()
                    .m_171514_(20,0).m_171481_(-1f,-1f,0,2f,2f,1f), PartPose.m_171419_(yuva[i][0],yuva[i][1],5.3f));
            // Modulun altinda omurga
            govde.m_171599_("omurga", CubeListBuilder.m_171558_().m_171514_(20,4)
                    .m_171481_(-0.5f,8f,2.4f,1f,4f,1f), PartPose.f_171404_);
            // Omuz plakalari
            govde.m_171599_("omuz_s", CubeListBuilder.m_171558_().m_171514_(28,0)
                    .m_171481_(-4.4f,-0.8f,-3f,2f,1f,6f), PartPose.f_171404_);
            // omuz_s and omuz_l are 2-wide plates on top of the shoulders, at x -4.4 to -2.4 and
            // 2.4 to 4.4; only omuz_l's builder gets m_171480_.
            govde.m_171599_("omuz_l", CubeListBuilder.m_171558_().m_171480_().m_171514_(28,0)
                    .m_171481_(2.4f,-0.8f,-3f,2f,1f,6f), PartPose.f_171404_);
            // Karin toka paneli
            govde.m_171599_("toka", CubeListBuilder.m_171558_().m_171514_(46,0)
                    .m_171481_(-1.5f,4f,-2.9f,3f,3f,1f), PartPose.f_171404_);
            ahtapot = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return ahtapot;
    }

    /**
     * Jaw and strap pieces on a 0.4 base, all on the head.
     */
    public static HumanoidModel<LivingEntity> obur() {
        if (obur == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.4F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Mekanik cene plakasi ve alt cene
            kafa.m_171599_("cene", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171488_(-4f,-4f,-5f,8f,4f,1f, new CubeDeformation(0.25f)), PartPose.f_171404_);
            kafa.m_171599_("cene_alt", CubeListBuilder.m_171558_().m_171514_(0,26)
                    .m_171481_(-3f,-0.4f,-4.9f,6f,1f,4f), PartPose.f_171404_);
            // Ust ve alt disler, yatayda kaydirilmis
            for(int i=0;i<2;i++){
                // The upper teeth sit at x -2.6 and 1.6 and run from y -3.7 down to -1.7. The
                // lower teeth are shifted 1.1 toward the centre (to -1.5 and 0.5) and run from y
                // -2.3 to -0.3. The two rows overlap in height between -2.3 and -1.7 but are
                // offset sideways.
                float x = (i==0)?-2.6f:1.6f;
                kafa.m_171599_("ust_dis"+i, CubeListBuilder.m_171558_().m_171514_(20,16)
                        .m_171481_(0,0,0,1f,2f,1f), pr(x,-3.7f,-5.7f, 0,0,0));
                kafa.m_171599_("alt_dis"+i, CubeListBuilder.m_171558_().m_171514_(20,16)
                        .m_171481_(0,-2f,0,1f,2f,1f), pr(x+((i==0)?1.1f:-1.1f),-0.3f,-5.7f, 0,0,0));
            }
            // Mentese ve kayislar
            kafa.m_171599_("mentese_sag", CubeListBuilder.m_171558_().m_171514_(24,16)
                    .m_171481_(-5f,-4.2f,-4f,1f,2f,2f), PartPose.f_171404_);
            // The hinges and side straps are symmetric about x 0: hinges at -5 to -4 and 4 to 5,
            // straps at -4.75 to -3.75 and 3.75 to 4.75. Only the _sol builders get m_171480_.
            // kayis_arka closes the strap behind the head at z 4 to 5 and grows by 0.4.
            kafa.m_171599_("mentese_sol", CubeListBuilder.m_171558_().m_171514_(24,16).m_171480_()
                    .m_171481_(4f,-4.2f,-4f,1f,2f,2f), PartPose.f_171404_);
            kafa.m_171599_("kayis_sag", CubeListBuilder.m_171558_().m_171514_(32,16)
                    .m_171481_(-4.75f,-4f,-3.8f,1f,1f,8f), PartPose.f_171404_);
            kafa.m_171599_("kayis_sol", CubeListBuilder.m_171558_().m_171514_(32,16).m_171480_()
                    .m_171481_(3.75f,-4f,-3.8f,1f,1f,8f), PartPose.f_171404_);
            kafa.m_171599_("kayis_arka", CubeListBuilder.m_171558_().m_171514_(0,24)
                    .m_171488_(-4f,-4f,4f,8f,1f,1f, new CubeDeformation(0.4f)), PartPose.f_171404_);
            obur = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return obur;
    }

    /**
     * A belt, hanging jars and leg bands on a 0.35 base. The belt and buckle cubes match barut's
     * exactly.
     */
    public static HumanoidModel<LivingEntity> bekci() {
        if (bekci == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.35F), 0.0F);
            PartDefinition govde = md.m_171576_().m_171597_("body");
            govde.m_171599_("kemer", CubeListBuilder.m_171558_().m_171514_(0,0)
                    .m_171488_(-4f,9.5f,-2f,8f,2f,4f, new CubeDeformation(0.75f)), PartPose.f_171404_);
            govde.m_171599_("toka", CubeListBuilder.m_171558_().m_171514_(24,0)
                    .m_171481_(-1.5f,9.3f,-3.2f,3f,2f,1f), PartPose.f_171404_);
            // Kemerde asili kavanozlar (x, z, y-donusu, z-donusu)
            float[][] kavanoz={{-5.2f,-0.6f,0,0.12f},{5.2f,-0.6f,0,-0.12f},{1.6f,3.6f,3.1416f,0.06f}};
            // Each kavanoz row is {x, z, y-rotation, z-rotation}, with y fixed at 11. Two jars sit
            // at the sides (x ±5.2, tilted ±0.12), and one sits behind at x 1.6, turned 3.1416
            // rad. Each jar's pivot carries a small top cube, and cam, tipa and ruh are children
            // at that pivot, so the whole jar hangs and tilts as one.
            for(int i=0;i<kavanoz.length;i++){
                float[] k=kavanoz[i];
                PartDefinition k0=govde.m_171599_("kavanoz"+i, CubeListBuilder.m_171558_()
                        .m_171514_(56,0).m_171481_(-0.5f,-1f,-0.5f,1f,1f,1f),
                        pr(k[0],11f,k[1], 0,k[2],k[3]));
                // cam spans y 1 to 5 below the pivot and tipa spans y 0 to 1. ruh, at y 2.2 to
                // 4.2, sits inside cam's 3 by 4 by 3 volume.
                k0.m_171599_("cam", CubeListBuilder.m_171558_().m_171514_(32,0)
                        .m_171481_(-1.5f,1f,-1.5f,3f,4f,3f), PartPose.f_171404_);
                k0.m_171599_("tipa", CubeListBuilder.m_171558_().m_171514_(44,0)
                        .m_171481_(-1f,0,-1f,2f,1f,2f), PartPose.f_171404_);
                k0.m_171599_("ruh", CubeListBuilder.m_171558_().m_171514_(52,0)
                        .m_171481_(-0.5f,2.2f,-0.5f,1f,2f,1f), PartPose.f_171404_);
            }
            // Both legs get the same band cube. The key, anahtar, goes only on the left leg: a
            // zero-width panel at x 2.65, just outside the leg box's edge at 2.
            md.m_171576_().m_171597_("right_leg").m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(0,8)
                    .m_171488_(-2f,2f,-2f,4f,1f,4f, new CubeDeformation(0.6f)), PartPose.f_171404_);
            md.m_171576_().m_171597_("left_leg").m_171599_("bant", CubeListBuilder.m_171558_().m_171514_(0,8)
                    .m_171488_(-2f,2f,-2f,4f,1f,4f, new CubeDeformation(0.6f)), PartPose.f_171404_);
            md.m_171576_().m_171597_("left_leg").m_171599_("anahtar", CubeListBuilder.m_171558_().m_171514_(16,8)
                    .m_171481_(0,0,-1,0,3f,2f), pr(2.65f,2.6f,0, 0,0,-0.1f));
            bekci = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 32).m_171564_());
        }
        return bekci;
    }

    /**
     * Head pieces on a 0.4 base: a band at eye height, two hanging ribbons, a four-segment bent
     * hood ending in a ball, and a three-cube crescent on the negative-x side.
     */
    public static HumanoidModel<LivingEntity> ruya() {
        if (ruya == null) {
            MeshDefinition md = HumanoidModel.m_170681_(new CubeDeformation(0.4F), 0.0F);
            PartDefinition kafa = md.m_171576_().m_171597_("head");
            // Goz hizasinda maske bandi
            kafa.m_171599_("maske", CubeListBuilder.m_171558_().m_171514_(0,16)
                    .m_171488_(-4f,-5.6f,-4f,8f,2f,8f, new CubeDeformation(0.6f)), PartPose.f_171404_);
            // Maskenin arkasinda sarkan iki kurdele
            kafa.m_171599_("kurdele_sag", CubeListBuilder.m_171558_().m_171514_(56,44)
                    .m_171481_(-0.5f,0f,0f,1f,4f,0f), pr(-1.2f,-4.6f,4.7f, 0.25f,0,0.15f));
            // The ribbons are mirror images at x ±1.2 with z-rotations of ±0.15, and only the left
            // one's builder gets m_171480_. Both are zero-depth 1 by 4 panels behind the head at z
            // 4.7.
            kafa.m_171599_("kurdele_sol", CubeListBuilder.m_171558_().m_171514_(56,44).m_171480_()
                    .m_171481_(-0.5f,0f,0f,1f,4f,0f), pr(1.2f,-4.6f,4.7f, 0.25f,0,-0.15f));
            // Geriye kivrilan dort parcali baslik
            kafa.m_171599_("baslik", CubeListBuilder.m_171558_().m_171514_(0,32)
                    .m_171488_(-4.5f,-9.6f,-4.5f,9f,2f,9f, new CubeDeformation(0.1f)), PartPose.f_171404_);
            // The hood continues as a chain of children, each 2.6 above its parent's pivot and
            // narrower than the last (7, 5, 3 wide). Rotations add up: the x-tilt is -0.35, -0.9
            // and -1.6 rad for baslik_orta, baslik_uc and baslik_son, and -2.0 at the ponpon,
            // curling the hood backward. The z-tilt builds up to 0.28.
            PartDefinition orta = kafa.m_171599_("baslik_orta", CubeListBuilder.m_171558_().m_171514_(0,44)
                    .m_171481_(-3.5f,-3f,-3.5f,7f,3f,7f), pr(0,-9.4f,0.6f, -0.35f,0,0.08f));
            PartDefinition uc = orta.m_171599_("baslik_uc", CubeListBuilder.m_171558_().m_171514_(28,44)
                    .m_171481_(-2.5f,-3f,-2.5f,5f,3f,5f), pr(0,-2.6f,0.6f, -0.55f,0,0.1f));
            PartDefinition son = uc.m_171599_("baslik_son", CubeListBuilder.m_171558_().m_171514_(36,32)
                    .m_171481_(-1.5f,-3f,-1.5f,3f,3f,3f), pr(0,-2.6f,0.4f, -0.7f,0,0.1f));
            // Baslik ucunda ponpon
            son.m_171599_("ponpon", CubeListBuilder.m_171558_().m_171514_(48,32)
                    .m_171488_(-1.5f,-2.6f,-1.5f,3f,3f,3f, new CubeDeformation(0.25f)), pr(0,-2.8f,0, -0.4f,0,0));
            // Sag yanda uc parcali hilal
            kafa.m_171599_("hilal_ust", CubeListBuilder.m_171558_().m_171514_(48,44)
                    .m_171481_(0,-1f,-0.5f,1f,1f,1f), pr(-5.25f,-9.6f,-1f, 0,0,0));
            // The crescent cubes are stacked so their y ranges meet: -10.6 to -9.6, -9.6 to -7.6
            // and -7.6 to -6.6. The middle cube sits 0.3 further out (x -5.55) and 0.6 further
            // forward (z -1.6).
            kafa.m_171599_("hilal_orta", CubeListBuilder.m_171558_().m_171514_(48,44)
                    .m_171481_(0,0,-0.5f,1f,2f,1f), pr(-5.55f,-9.6f,-1.6f, 0,0,0));
            kafa.m_171599_("hilal_alt", CubeListBuilder.m_171558_().m_171514_(48,44)
                    .m_171481_(0,0,-0.5f,1f,1f,1f), pr(-5.25f,-7.6f,-1f, 0,0,0));
            // Baked 64 by 64, like yel, although it starts from the base mesh.
            ruya = new HumanoidModel<>(LayerDefinition.m_171565_(md, 64, 64).m_171564_());
        }
        return ruya;
    }
}
