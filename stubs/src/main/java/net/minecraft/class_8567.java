// Stand-in for Minecraft's loot context parameters (not the real game): the level, position, state, tool and entity a drop is computed for.
package net.minecraft;

/**
 * The builder's build takes no parameter set and checks nothing, so any value never set stays
 * null, unlike Minecraft's loot parameters, which reject missing required ones.
 */
public class class_8567 {
    private final class_3218 level;
    private final class_2338 pos;
    private final class_2680 state;
    private final class_1799 tool;
    private final class_1297 entity;

    private class_8567(class_8568 builder) {
        this.level = builder.level;
        this.pos = builder.pos;
        this.state = builder.state;
        this.tool = builder.tool;
        this.entity = builder.entity;
    }

    public class_3218 getLevel() {
        return level;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getState() {
        return state;
    }

    public class_1799 getTool() {
        return tool;
    }

    public class_1297 getEntity() {
        return entity;
    }

    /** Builder handed to a block's drop hook. */
    public static class class_8568 {
        private final class_3218 level;
        private class_2338 pos;
        private class_2680 state;
        private class_1799 tool;
        private class_1297 entity;

        public class_8568(class_3218 level) {
            this.level = level;
        }

        public class_8568 at(class_2338 pos) {
            this.pos = pos;
            return this;
        }

        public class_8568 withState(class_2680 state) {
            this.state = state;
            return this;
        }

        public class_8568 withTool(class_1799 tool) {
            this.tool = tool;
            return this;
        }

        public class_8568 withEntity(class_1297 entity) {
            this.entity = entity;
            return this;
        }

        public class_3218 getLevel() {
            return level;
        }

        public class_8567 build() {
            return new class_8567(this);
        }
    }
}
