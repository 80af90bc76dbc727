/*
 * ViewDragHelper callback that drives the sliding panel. It lets only the slideable child be
 * captured, clamps its top between the collapsed and expanded positions and reports every move to
 * the panel. On release it picks a target top from the fling direction or the current offset and
 * settles there. When motion stops it derives the offset from the child's top, sets EXPANDED,
 * COLLAPSED, HIDDEN or ANCHORED, and dispatches the matching event.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class PanelDragCallback extends ViewDragHelper.Callback {
    final PanelViewGruop panel;

    PanelDragCallback(PanelViewGruop panelViewGruop) {
        panel = panelViewGruop;
    }

    @Override
    public boolean tryCaptureView(final View child, int pointerId) {
        // Capture is refused while unableToDrag is set, and for any child other than the slideable
        // view.
        return !this.panel.unableToDrag && child == this.panel.slideableView;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // This reads the helper's own state, not the argument. Only the idle state, reached after
        // a drag or settle ends, updates slideState.
        if (this.panel.dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            this.panel.slideOffset = this.panel.computeSlideOffset(this.panel.slideableView.getTop());
            // Offset 1 means fully expanded and 0 means collapsed. A negative offset means the
            // view sits past the collapsed edge and is hidden. Anything between 0 and 1 counts as
            // anchored.
            if (this.panel.slideOffset == 1.0f) {
                if (this.panel.slideState != PanelState.EXPANDED) {
                    this.panel.prepareOpenState();
                    this.panel.slideState = PanelState.EXPANDED;
                    this.panel.dispatchPanelExpanded(this.panel.slideableView);
                }
            } else if (this.panel.slideOffset == 0) {
                // EXPANDED, COLLAPSED and ANCHORED dispatch only when the state actually changes,
                // so repeated idle callbacks don't fire them twice.
                if (this.panel.slideState != PanelState.COLLAPSED) {
                    this.panel.slideState = PanelState.COLLAPSED;
                    this.panel.dispatchPanelCollapsed(this.panel.slideableView);
                }
            } else if (this.panel.slideOffset < 0) {
                // HIDDEN also sets the view to GONE, and it is set and dispatched on every idle
                // pass that lands here.
                this.panel.slideState = PanelState.HIDDEN;
                this.panel.slideableView.setVisibility(View.GONE);
                this.panel.dispatchPanelHidden(this.panel.slideableView);
            } else if (this.panel.slideState != PanelState.ANCHORED) {
                this.panel.prepareOpenState();
                this.panel.slideState = PanelState.ANCHORED;
                this.panel.dispatchPanelAnchored(this.panel.slideableView);
            }
        }
    }

    @Override
    public void onViewCaptured(final View capturedChild, int activePointerId) {
        this.panel.onPanelCaptured();
    }

    @Override
    public void onViewPositionChanged(final View changedView, int left, int top, int dx, int dy) {
        // The panel receives the new top on every move and recomputes its offset from it.
        this.panel.onPanelDragged(top);
        this.panel.invalidate();
    }

    @Override
    public void onViewReleased(final View releasedChild, float xvel, float yvel) {
        // For an upward-sliding panel the velocity is negated, so a positive value always means
        // movement toward expanded.
        if (this.panel.slidingUp) {
            yvel = -yvel;
        }
        int top;
        // A fling is decided by its direction alone: toward expanded it targets offset 1, away
        // from it offset 0.
        if (yvel > 0) {
            top = this.panel.computePanelTopPosition(1.0f);
        } else if (yvel < 0) {
            top = this.panel.computePanelTopPosition(0);
        } else if ((this.panel.anchorPoint != 1) && (this.panel.slideOffset >= (1 + this.panel.anchorPoint) / 2)) {
            top = this.panel.computePanelTopPosition(1.0f);
        } else if ((this.panel.anchorPoint == 1) && (this.panel.slideOffset >= 0.5f)) {
            top = this.panel.computePanelTopPosition(1.0f);
        } else if ((this.panel.anchorPoint != 1) && (this.panel.slideOffset >= this.panel.anchorPoint)) {
            top = this.panel.computePanelTopPosition(this.panel.anchorPoint);
        } else if ((this.panel.anchorPoint != 1) && (this.panel.slideOffset >= this.panel.anchorPoint / 2)) {
            top = this.panel.computePanelTopPosition(this.panel.anchorPoint);
        } else {
            top = this.panel.computePanelTopPosition(0.f);
        }
        // The horizontal position is kept; only top changes. When settling ends, the idle state
        // fixes slideState in onViewDragStateChanged.
        this.panel.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
        this.panel.invalidate();
    }

    @Override
    public int getViewVerticalDragRange(final View child) {
        // Vertical drag range is the panel's full slide range.
        return this.panel.slideRange;
    }

    @Override
    public int clampViewPositionVertical(final View child, int top, int dy) {
        // Despite their names, these hold the child's top at offset 0 and at offset 1.
        final int collapsedBottom = this.panel.computePanelTopPosition(0.f);
        final int expandedBottom = this.panel.computePanelTopPosition(1.f);
        // Which bound is numerically smaller depends on direction, hence the two orders of min and
        // max. Sliding up with collapsed 800 and expanded 200, a top of 100 is clamped to 200.
        if (this.panel.slidingUp) {
            return Math.min(Math.max(top, expandedBottom), collapsedBottom);
        } else {
            return Math.min(Math.max(top, collapsedBottom), expandedBottom);
        }
    }
}
