/*
 * Declares three render types that the stock ones don't cover, built from RenderType's protected
 * state shards. It subclasses RenderType only to reach those shards, and the constructor just
 * passes its arguments through. DUVAR_ARKASI and ISIK_YAPI take the same vertex format and share
 * several shards but use different blend shards and buffer sizes. GELGIT_SU is textured and
 * lightmapped with a much larger buffer.
 */
package com.evsaria.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

/**
 * Varsayılan render tiplerine uymayan durumlar için özel render tipleri.
 * RenderType alt sınıfı olarak korumalı durum parçalarına erişir.
 */
public final class OzelRenderTipleri extends RenderType {

    private OzelRenderTipleri(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                               boolean affectsCrumbling, boolean sortOnUpload, Runnable startAction, Runnable endAction) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, startAction, endAction);
    }

    /**
     * Derinlik testi olmadan, saydam karışımla çizen tip (duvar arkasında da görünür).
     */
    public static final RenderType DUVAR_ARKASI = RenderType.m_173215_(
            "evsaria_duvar_arkasi", DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS, 4096, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173104_)
                    .m_110685_(f_110139_)
                    .m_110663_(f_110111_)
                    .m_110661_(f_110110_)
                    .m_110687_(f_110115_)
                    .m_110691_(false));

    /**
     * Gelgit suyu: dokulu, saydam, ışık haritalı çizim tipi.
     */
    public static final RenderType GELGIT_SU = RenderType.m_173215_(
            "evsaria_gelgit_su", DefaultVertexFormat.f_85820_,
            VertexFormat.Mode.QUADS, 262144, false, false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173103_)
                    .m_173290_(f_110145_)
                    .m_110685_(f_110139_)
                    .m_110671_(f_110152_)
                    .m_110661_(f_110110_)
                    .m_110687_(f_110115_)
                    .m_110691_(false));

    /**
     * Işık yapıları: toplamsal karışımla çizilen tip.
     */
    public static final RenderType ISIK_YAPI = RenderType.m_173215_(
            "evsaria_isik_yapi", DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS, 16384, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173104_)
                    .m_110685_(f_110136_)
                    .m_110661_(f_110110_)
                    .m_110687_(f_110115_)
                    .m_110691_(false));
}
