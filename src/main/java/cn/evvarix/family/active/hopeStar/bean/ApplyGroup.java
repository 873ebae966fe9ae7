/*
 * Fixed set of age or school-grade groups, each returning its own display label through getName.
 */
package cn.evvarix.family.active.hopeStar.bean;

public enum ApplyGroup {

    CHILD_GROUP{
        @Override
        public String getName() {
            return "幼儿组";
        }
    },

    LOW_PRIMARY_SCHOOL{
        @Override
        public String getName() {
            return "小低组(1-3年级)";
        }
    },

    HIGH_PRIMARY_SCHOOL{
        @Override
        public String getName() {
            return "小高组(4-6年级)";
        }
    },
    MIDDLE_SCHOOL{
        @Override
        public String getName() {
            return "初中组";
        }
    },
    HIGH_SCHOOL{
        @Override
        public String getName() {
            return "高中组";
        }
    };

    /**
     * Each constant overrides this, so every group has a label without a lookup table.
     */
    public abstract String getName();


}
