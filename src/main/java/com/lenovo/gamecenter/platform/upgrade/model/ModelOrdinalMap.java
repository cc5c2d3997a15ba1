/*
 * Maps each Model constant's ordinal to a fixed case number for switching: QUITE is 1, AUTO is 2
 * and MANUAL is 3. Slots for any other constants stay 0.
 */
package com.lenovo.gamecenter.platform.upgrade.model;

import com.lenovo.gamecenter.platform.upgrade.Model;

/**
 * Model 枚举在 switch 中使用的序号映射
 */
class ModelOrdinalMap {
    static final int[] SWITCH_MAP;
    static {
        SWITCH_MAP = new int[Model.values().length];
        try { SWITCH_MAP[Model.QUITE.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { SWITCH_MAP[Model.AUTO.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { SWITCH_MAP[Model.MANUAL.ordinal()] = 3; } catch (NoSuchFieldError e) {}
    }
}
