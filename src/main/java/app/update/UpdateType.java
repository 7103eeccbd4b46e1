/*
 * Lists the two update modes callers can choose: FLEXIBLE and IMMEDIATE.
 */
package app.update;

public enum UpdateType {
    FLEXIBLE,
    IMMEDIATE
}
