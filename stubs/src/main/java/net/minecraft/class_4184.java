// Stand-in for Minecraft's camera (not the real game): position, the entity it follows and the fluid it is in.
package net.minecraft;

public class class_4184 {
    private class_243 position;
    private class_1297 entity;
    private class_5636 fogType = class_5636.field_60563;

    public class_4184(class_243 position, class_1297 entity) {
        this.position = position;
        this.entity = entity;
    }

    public class_243 getPosition() {
        return position;
    }

    public void setPosition(class_243 position) {
        this.position = position;
    }

    /** The block the camera is in. */
    public class_2338 method_19328() {
        return class_2338.method_49637(position.field_1352, position.field_1351, position.field_1350);
    }

    public class_1297 getEntity() {
        return entity;
    }

    public void setEntity(class_1297 entity) {
        this.entity = entity;
    }

    public class_5636 getFogType() {
        return fogType;
    }

    public void setFogType(class_5636 fogType) {
        this.fogType = fogType;
    }
}
