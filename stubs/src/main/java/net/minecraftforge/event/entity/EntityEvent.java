// Stand-in for the host: net.minecraftforge.event.entity.EntityEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity varlik;

    public EntityEvent(Entity varlik) { this.varlik = varlik; }

    public Entity getEntity() { return varlik; }

    public static class Size extends EntityEvent {
        private final Pose poz;
        private EntityDimensions yeniBoyut;
        private float yeniGoz;

        public Size(Entity varlik, Pose poz, EntityDimensions boyut, float gozYuksekligi) {
            super(varlik);
            this.poz = poz;
            this.yeniBoyut = boyut;
            this.yeniGoz = gozYuksekligi;
        }

        public Pose getPose() { return poz; }
        public EntityDimensions getNewSize() { return yeniBoyut; }
        public void setNewSize(EntityDimensions boyut) { setNewSize(boyut, false); }
        /**
         * The flag is ignored here, while Forge recomputes the eye height from the new size when
         * it is true.
         */
        public void setNewSize(EntityDimensions boyut, boolean gozuDeGuncelle) { this.yeniBoyut = boyut; }
        public float getNewEyeHeight() { return yeniGoz; }
        public void setNewEyeHeight(float goz) { this.yeniGoz = goz; }
    }
}
