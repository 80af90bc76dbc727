/*
 * Table mapping each PanelState ordinal to a switch case number: EXPANDED 1, ANCHORED 2 and HIDDEN
 * 3. COLLAPSED and DRAGGING stay at 0.
 */
package com.dorsatra.dzpy.activity.localpic;

class PanelStateSwitchMap {
    /**
     * Sized from values(), so each constant has a slot, and slots default to zero.
     */
    static final int[] caseByOrdinal = new int[PanelState.values().length];

    // A constant missing at runtime is skipped
    static {
        try {
            caseByOrdinal[PanelState.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[PanelState.ANCHORED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[PanelState.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
