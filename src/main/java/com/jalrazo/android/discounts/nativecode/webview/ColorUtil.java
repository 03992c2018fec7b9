/*
 * Static helpers that pack and unpack 32-bit ARGB ints, format them as hex, scale brightness and
 * choose light or dark contrast from a weighted brightness value.
 */
package com.jalrazo.android.discounts.nativecode.webview;

public class ColorUtil {

    /**
     * Constructs a color from float components
     *
     * @param a alpha component [0..1]
     * @param r red component [0..1]
     * @param g green component [0..1]
     * @param b blue component [0..1]
     * @return the argb value of the color
     */
    public static int argb(float a, float r, float g, float b) {
        int float2int = float2int(a);
        int float2int2 = float2int(r);
        int float2int3 = float2int(g);
        int float2int4 = float2int(b);
        return argb(float2int, float2int2, float2int3, float2int4);
    }

    /**
     * Each component is masked to its low 8 bits, so 256 becomes 0 and -1 becomes 255.
     */
    public static int argb(int a, int r, int g, int b) {
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }

    public static int alpha(int color) {
        return (color >> 24) & 255;
    }

    public static int red(int color) {
        return (color >> 16) & 255;
    }

    public static int blue(int color) {
        return color & 255;
    }

    public static int green(int color) {
        return (color >> 8) & 255;
    }

    /**
     * Rounds to the nearest step: 0.5 gives 128, since 127.5 rounds up. Values outside [0..1] are
     * not clamped here.
     */
    private static int float2int(float a) {
        return Math.round(a * 255f);
    }

    public static int rgb(float red, float green, float blue) {
        return argb(1.0f, red, green, blue);
    }

    public static int rgb(int red, int green, int blue) {
        return argb(255, red, green, blue);
    }

    /**
     * Eight lower-case hex digits with alpha first; opaque white gives "#ffffffff".
     */
    public static String toString(int color) {
        return "#" + String.format("%08x", color);
    }

    /**
     * True when the weighted brightness of red, green and blue is at most 40% of the way from
     * white, i.e. the color is fairly dark.
     */
    public static boolean needsDarkTheme(int color) {
        double luminance = getLuminance(color);
        return luminance >= 0.4;
    }

    /**
     * Light colors get dark gray 0x333333 and dark colors get light gray 0xf6f6f6, both fully
     * opaque.
     */
    public static int getContrastingColor(int color) {
        double luminance = getLuminance(color);
        int rgb = luminance < 0.4 ? 0x33 : 0xf6;
        return rgb(rgb, rgb, rgb);
    }


    /**
     * Scales red, green and blue and keeps alpha. Results above 255 are capped, so factor 0.8
     * turns red 200 into 160, and factor 2 turns it into 255.
     */
    public static int manipulateColor(int color, float factor) {
        int a = alpha(color);
        int r = Math.round(red(color) * factor);
        int g = Math.round(green(color) * factor);
        int b = Math.round(blue(color) * factor);
        return argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114, then inverts the result: white gives
     * 0.0 and black gives 1.0.
     */
    private static double getLuminance(int color) {
        int red = red(color);
        int green = green(color);
        int blue = blue(color);

        double redF = 0.299 * (double) red;
        double greenF = 0.587 * (double) green;
        double blueF = 0.114 * (double) blue;
        double sum = redF + greenF + blueF;
        return 1.0 - (sum / 255);
    }
}
