/*
 * Receives the picked option; the picker adapter passes the label and two empty strings.
 */
package app.picker;

public interface UpiAppClickListener {
    void onSelected(String option, String value, String title);
}
