/*
 * Plain mutable holder with no Gson annotations. It has public text fields for link, url, label,
 * title, code, icon and description, two int sizes and two boolean flags, each also reachable by
 * getter and setter.
 */
package model;

public class ResultInfo {
    public String link;
    /**
     * Sizes default to 0 until set, and nothing here checks that they are positive.
     */
    public int height;
    public int width;
    public String label;
    public String title;
    public String code;
    public String icon;
    public String description;
    /**
     * Both flags start false, so an instance is neither enabled nor valid until a setter or a
     * direct write changes it.
     */
    public boolean enabled;
    public boolean valid;

    /**
     * Separate from link: each has its own getter and setter, and neither is derived from the
     * other.
     */
    public String url;

    public String getLink() {
        return link;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isValid() {
        return valid;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
