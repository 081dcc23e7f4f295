// Stand-in for the host: a part definition with its cubes, pose and child definitions.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final int kupSayisi;
    private final PartPose poz;
    private final Map<String, PartDefinition> cocuklar = new LinkedHashMap<>();

    PartDefinition(int kupSayisi, PartPose poz) {
        this.kupSayisi = kupSayisi;
        this.poz = poz;
    }

    public PartDefinition m_171599_(String ad, CubeListBuilder kupler, PartPose poz) { // addOrReplaceChild
        PartDefinition c = new PartDefinition(kupler.kupSayisi, poz);
        cocuklar.put(ad, c);
        return c;
    }

    public PartDefinition m_171597_(String ad) { // getChild
        PartDefinition c = cocuklar.get(ad);
        if (c == null) throw new NoSuchElementException("Can't find part " + ad);
        return c;
    }

    /**
     * Width and height reach no cube here, since cubes keep only a count; the game uses them for
     * UVs.
     */
    public ModelPart m_171583_(int gen, int yuk) { // bake
        Map<String, ModelPart> parcalar = new LinkedHashMap<>();
        cocuklar.forEach((ad, c) -> parcalar.put(ad, c.m_171583_(gen, yuk)));
        ModelPart p = new ModelPart(kupSayisi, parcalar);
        p.m_171322_(poz);
        return p;
    }
}
