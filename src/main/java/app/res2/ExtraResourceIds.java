/*
 * Holds one static, non-final int resource id for code in the app.res2 package.
 */
package app.res2;

public final class ExtraResourceIds {
    public static int res_7f140129 = 2132017449;
}
