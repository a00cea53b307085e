/*
 * Packs a category and a signed 16-bit priority into one int and unpacks it again. Example:
 * Intercept with priority 100 gives 100 + 32768 = 32868 plus 2 << 16 = 131072, so 163940; the low
 * 16 bits give back 32868 - 32768 = 100, and shifting right by 16 gives 2, which is Intercept.
 */
package com.alipay.dexaop;

class InternalPriority {

    /**
     * 类别内部优先级占用的位数
     */
    static final int PRIORITY_OFFSET_BITS = 16;

    public InternalPriority() {}

    public static InternalCategory getCategory(int internalPriority) {
        int categoryOffset = internalPriority  >> PRIORITY_OFFSET_BITS;
        InternalCategory[] categories = InternalCategory.values();
        for (InternalCategory category: categories) {
            if (category.getPriorityOffset() == categoryOffset) {
                return category;
            }
        }

        // An upper part that matches no offset yields null.
        return null;
    }
    public static short getPriority(int internalPriority) {
        return (short) ((internalPriority & 0xFFFF) - 32768);
    }

    /**
     * 计算真实优先级（internal）
     *
     * @param category 优先级类别
     * @param priority 类别内部优先级
     * @return 真实优先级
     */
    public static int toInternalPriority(InternalCategory category, short priority) {
        return ((priority - Short.MIN_VALUE)
                + (category.getPriorityOffset() << PRIORITY_OFFSET_BITS));
    }
}
