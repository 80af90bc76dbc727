/*
 * States of the sliding panel; the drag callback sets the first four when motion stops.
 */
package com.dorsatra.dzpy.activity.localpic;

enum PanelState {
    EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING;

}
