package model;

/**
 * A telecom circle: its list id, the name shown and the code sent.
 */
public class CircleItem {
    private String id;
    private String title;
    private String code;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
