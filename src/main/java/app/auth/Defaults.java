/*
 * Holds one shared integer constant, FLAG_NONE, set to zero.
 */
package app.auth;

public class Defaults {
    public static final int FLAG_NONE = 0;
}
