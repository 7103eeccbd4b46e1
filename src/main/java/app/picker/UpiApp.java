/*
 * Plain holder for one picker option's label text.
 */
package app.picker;

public class UpiApp {
    public String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
