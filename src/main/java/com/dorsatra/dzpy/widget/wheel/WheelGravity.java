package com.dorsatra.dzpy.widget.wheel;

/**
 * Where a LoopView draws its item texts across its width (inside its padding).
 */
public enum WheelGravity {
    CENTER, LEFT, RIGHT
}
