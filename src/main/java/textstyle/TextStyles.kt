package textstyle;

import O.v1_2;

import O0.O_2;

import T0.p_2;

import b1.v_2;
import b1.w_2;

/**
 * Holds the app's fixed text styles, built once when the class loads and shared by every caller;
 * each style sets only size, weight, letter spacing and line height.
 */
public abstract class TextStyles {
    private static final O_2 displayLarge;
    private static final O_2 displayMedium;
    private static final O_2 displaySmall;
    private static final O_2 headlineMedium;
    private static final O_2 headlineSmall;
    private static final O_2 titleLarge;
    private static final O_2 titleMedium;
    private static final O_2 titleSmall;
    private static final O_2 bodyLarge;
    private static final O_2 bodyMedium;
    private static final O_2 labelLarge;
    private static final O_2 labelMedium;
    private static final O_2 labelSmall;
    private static final v1_2 typography;
    
    static {
        // One weight source feeds every style; a(), b(), c() and d() pick different weights, and
        // styles with the same letter share it.
        p_2.a_2 fontWeights = p_2.b;
        p_2 weight;
        long fontSize;
        long letterSpacing;
        long lineHeightBase;
        long lineHeight;

        // every style uses a line height of 1.2 times its font size
        weight = fontWeights.b();
        fontSize = w_2.f(96);
        letterSpacing = w_2.d(-1.5);
        lineHeightBase = w_2.f(96);
        w_2.b(lineHeightBase);
        // Worked example: a base of 96 becomes 96 * 1.2 = 115.2 in the same unit, so line height
        // stays proportional if the font size changes.
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        // Only size, weight, letter spacing and line height are set; the other arguments stay null
        // or zero, and the 16646009 flag value has to stay in step with that set of arguments.
        displayLarge = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.b();
        fontSize = w_2.f(60);
        // Only the two largest styles use negative letter spacing (-1.5 and -0.5); all the others
        // use zero.
        letterSpacing = w_2.d(-0.5);
        lineHeightBase = w_2.f(60);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        displayMedium = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.d();
        fontSize = w_2.f(48);
        letterSpacing = w_2.f(0);
        // Base and font size must stay equal in every block; a 48 base gives a line height of
        // 57.6.
        lineHeightBase = w_2.f(48);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        displaySmall = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.c();
        fontSize = w_2.f(34);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(34);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        headlineMedium = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.c();
        fontSize = w_2.f(24);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(24);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        headlineSmall = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.c();
        fontSize = w_2.f(20);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(20);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        titleLarge = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.c();
        fontSize = w_2.f(16);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(16);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        titleMedium = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.c();
        fontSize = w_2.f(14);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(14);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        // At 14 the line height comes to 16.8, and this size is shared by titleSmall, bodyMedium
        // and labelLarge.
        titleSmall = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.d();
        fontSize = w_2.f(16);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(16);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        bodyLarge = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.d();
        fontSize = w_2.f(14);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(14);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        bodyMedium = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        // labelLarge is the only style that uses weight a().
        weight = fontWeights.a();
        fontSize = w_2.f(14);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(14);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        labelLarge = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.c();
        fontSize = w_2.f(12);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(12);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        labelMedium = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        weight = fontWeights.c();
        fontSize = w_2.f(10);
        letterSpacing = w_2.f(0);
        lineHeightBase = w_2.f(10);
        w_2.b(lineHeightBase);
        lineHeight = w_2.i(v_2.f(lineHeightBase), v_2.h(lineHeightBase) * 1.2F);
        // The smallest style: 10 gives a line height of 12.
        labelSmall = new O_2(0L, fontSize, weight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646009, null);

        // Argument order is positional; swapping two styles here assigns them to the wrong slots
        // without any compile error.
        typography = new v1_2(null, displayLarge, displayMedium, displaySmall, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, labelLarge, labelMedium, labelSmall, 1, null);
    }
    
    /**
     * Only a few styles have getters; the others reach callers only through getTypography.
     */
    public static final O_2 getBodyMedium() {
        return TextStyles.bodyMedium;
    }
    
    public static final O_2 getLabelLarge() {
        return TextStyles.labelLarge;
    }
    
    public static final O_2 getLabelMedium() {
        return TextStyles.labelMedium;
    }
    
    public static final v1_2 getTypography() {
        return TextStyles.typography;
    }
    
    public static final O_2 getTitleMedium() {
        return TextStyles.titleMedium;
    }
}
