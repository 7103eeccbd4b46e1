package app.model;

/**
 * A spinner row: the operator (or circle) name and its icon.
 */
public class OperatorItem {
    private String name;
    private int icon;

    public OperatorItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
