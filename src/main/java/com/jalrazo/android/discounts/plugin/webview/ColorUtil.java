/*
 * Packs and unpacks 32-bit ARGB colour ints with eight bits per channel, alpha in the highest
 * byte. It also picks contrasting grays from a weighted brightness.
 */
package com.jalrazo.android.discounts.plugin.webview;

public class ColorUtil {
    public static int alpha(int color) {
        return (color >> 24) & 0xff;
    }

    public static int argb(float alpha, float red, float green, float blue) {
        return argb(float2int(alpha), float2int(red), float2int(green), float2int(blue));
    }

    public static int argb(int alpha, int red, int green, int blue) {
        // Each channel is masked to its low 8 bits, so out-of-range input wraps rather than
        // spilling into a neighbour; 256 becomes 0.
        alpha &= 0xff;
        red &= 0xff;
        green &= 0xff;
        blue &= 0xff;

        return red   << 16
                | green << 8
                | blue
                | alpha << 24;
    }

    public static int blue(int color) {
        return color & 0xff;
    }

    public static int green(int color) {
        return (color >> 8) & 0xff;
    }

    public static int red(int color) {
        return (color >> 16) & 0xff;
    }

    public static int rgb(float red, float green, float blue) {
        return argb(1.0f, red, green, blue);
    }

    public static int rgb(int red, int green, int blue) {
        return argb(255, red, green, blue);
    }


    public static boolean needsDarkTheme(final int inputColor) {
        double luminance = getLuminance(inputColor);

        // getLuminance is 0 for white and 1 for black. White gives false here and black gives
        // true.
        return luminance >= 0.4;
    }

    public static int getContrastingColor(final int inputColor) {
        // Pure red gives 1 − 0.299 = 0.701, which is at least 0.4, so it gets light gray 246;
        // light colours get dark gray 51.
        int gray = (getLuminance(inputColor) < 0.4) ? 51 : 246;
        return rgb(gray, gray, gray);
    }


    public static int manipulateColor(int color, float amount) {
        int a = ColorUtil.alpha(color);
        // Each colour channel is scaled and capped at 255, and alpha is kept; 200 × 1.5 = 300
        // becomes 255.
        int r = Math.round(ColorUtil.red(color)   * amount);
        int g = Math.round(ColorUtil.green(color) * amount);
        int b = Math.round(ColorUtil.blue(color)  * amount);

        return ColorUtil.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }


    private static double getLuminance(int inputColor) {
        int r = (inputColor >> 16) & 0xFF;
        int g = (inputColor >>  8) & 0xFF;
        int b = (inputColor >>  0) & 0xFF;

        return 1 - (0.299 * r + 0.587 * g + 0.114 * b) / 255;
    }

    private static int float2int(float a) {
        // Maps the range 0.0 to 1.0 onto 0 to 255; 0.5 gives 127.5, which rounds to 128.
        return Math.round(a * 255.0f);
    }

    public static String toString(int color) {
        // Prints eight lowercase hex digits, alpha first; opaque white gives "#ffffffff".
        return "#" + String.format("%08x", color);
    }

}
