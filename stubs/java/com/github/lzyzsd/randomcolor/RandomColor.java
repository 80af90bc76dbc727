/*
 * Local stand-in for the lzyzsd RandomColor library (not served by Maven Central): random,
 * readable colours. randomColor() picks a hue at random over the whole circle and a fairly
 * strong saturation (55-95 %) and brightness (60-95 %), so white text stays legible on it, and
 * returns it as an opaque ARGB int.
 */
package com.github.lzyzsd.randomcolor;

import java.util.Random;

public class RandomColor {

    private final Random random;

    public RandomColor() {
        this.random = new Random();
    }

    public int randomColor() {
        float hue = random.nextFloat() * 360f;
        float saturation = 0.55f + random.nextFloat() * 0.40f;
        float value = 0.60f + random.nextFloat() * 0.35f;
        return hsvToArgb(hue, saturation, value);
    }

    private static int hsvToArgb(float hue, float saturation, float value) {
        float c = value * saturation;
        float h = (hue % 360f) / 60f;
        float x = c * (1 - Math.abs(h % 2 - 1));
        float r;
        float g;
        float b;
        if (h < 1) {
            r = c; g = x; b = 0;
        } else if (h < 2) {
            r = x; g = c; b = 0;
        } else if (h < 3) {
            r = 0; g = c; b = x;
        } else if (h < 4) {
            r = 0; g = x; b = c;
        } else if (h < 5) {
            r = x; g = 0; b = c;
        } else {
            r = c; g = 0; b = x;
        }
        float m = value - c;
        int red = Math.round((r + m) * 255);
        int green = Math.round((g + m) * 255);
        int blue = Math.round((b + m) * 255);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }
}
