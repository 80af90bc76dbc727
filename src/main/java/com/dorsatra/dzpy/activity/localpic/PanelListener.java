/*
 * Callbacks for sliding-panel events: opened, collapsed, anchored and hidden, plus continuous
 * slide progress with the current offset.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.view.View;

public interface PanelListener {

    public void onPanelOpened(final View panel);

    public void onPanelSlide(final View panel, float slideOffset);

    public void onPanelCollapsed(final View panel);

    public void onPanelAnchored(final View panel);

    public void onPanelHidden(final View panel);
}
