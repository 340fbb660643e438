/*
 * Holds two numbered groups of integer values, twenty-two bigDrawable fields and twenty-six
 * drawable fields, as public mutable statics that other code reads directly. Within each group the
 * values rise with the name's number, and every bigDrawable value lies above every drawable value
 * even though that group is declared first.
 */
package app.di5;

public abstract class DrawableIds {
    /**
     * bigDrawable01 (2131231220) sits one above drawable26 (2131231219), so the two groups' ranges
     * meet without overlapping.
     */
    public static int bigDrawable01 = 2131231220;
    public static int bigDrawable02 = 2131231221;
    public static int bigDrawable03 = 2131231253;
    public static int bigDrawable04 = 2131231254;
    public static int bigDrawable05 = 2131231297;
    public static int bigDrawable06 = 2131231326;
    public static int bigDrawable07 = 2131231395;
    public static int bigDrawable08 = 2131231396;
    public static int bigDrawable09 = 2131231397;
    public static int bigDrawable10 = 2131231412;
    public static int bigDrawable11 = 2131231413;
    public static int bigDrawable12 = 2131231414;
    public static int bigDrawable13 = 2131231420;
    public static int bigDrawable14 = 2131231457;
    public static int bigDrawable15 = 2131231458;
    public static int bigDrawable16 = 2131231508;
    public static int bigDrawable17 = 2131231509;
    public static int bigDrawable18 = 2131231525;
    public static int bigDrawable19 = 2131231554;
    public static int bigDrawable20 = 2131231629;
    public static int bigDrawable21 = 2131231652;
    public static int bigDrawable22 = 2131231692;
    /**
     * Being non-final, these fields are read at run time wherever they are used instead of being
     * folded into callers as constants, and an assignment anywhere changes what every later reader
     * sees.
     */
    public static int drawable01 = 2131230822;
    public static int drawable02 = 2131230831;
    public static int drawable03 = 2131230849;
    public static int drawable04 = 2131230852;
    public static int drawable05 = 2131230871;
    public static int drawable06 = 2131230893;
    public static int drawable07 = 2131230915;
    public static int drawable08 = 2131230926;
    public static int drawable09 = 2131230936;
    public static int drawable10 = 2131230984;
    public static int drawable11 = 2131231022;
    public static int drawable12 = 2131231067;
    public static int drawable13 = 2131231123;
    public static int drawable14 = 2131231124;
    public static int drawable15 = 2131231125;
    public static int drawable16 = 2131231126;
    public static int drawable17 = 2131231129;
    public static int drawable18 = 2131231172;
    public static int drawable19 = 2131231191;
    public static int drawable20 = 2131231193;
    public static int drawable21 = 2131231206;
    public static int drawable22 = 2131231207;
    public static int drawable23 = 2131231216;
    public static int drawable24 = 2131231217;
    public static int drawable25 = 2131231218;
    public static int drawable26 = 2131231219;
}
