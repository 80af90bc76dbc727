/*
 * Tap handler for the sliding panel. When the panel is enabled, an expanded or anchored panel
 * collapses and any other state opens to the anchor point. A disabled panel ignores taps.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final PanelViewGruop panel;

    PanelClickListener(PanelViewGruop panelViewGruop) {
        panel = panelViewGruop;
    }

    @Override
    public void onClick(View v) {
        if (this.panel.isEnabled()) {
            if (this.panel.isPanelExpanded() || this.panel.isPanelAnchored()) {
                this.panel.collapsePanel();
            } else {
                this.panel.expandPanelTo(this.panel.anchorPoint);
            }
        }
    }
}
