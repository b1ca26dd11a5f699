// Stand-in for Minecraft's Mth: maths helpers (sin/cos from Minecraft's 65536-entry table).
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI, DEG_TO_RAD = PI / 180;
    private static final float[] SIN = new float[65536];

    static {
        for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    public static float sin(float v) { return SIN[(int) (v * 10430.378F) & 65535]; }
    public static float cos(float v) { return SIN[(int) (v * 10430.378F + 16384.0F) & 65535]; }
    public static int floor(float v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static int floor(double v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static double frac(double v) { return v - Math.floor(v); }
    public static int sign(double v) { return v == 0 ? 0 : v > 0 ? 1 : -1; }
    public static boolean equal(double a, double b) { return Math.abs(b - a) < 1.0E-5F; }
}
