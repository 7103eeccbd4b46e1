package model;

/**
 * One notification: its id, message, time and operator icon url.
 */
public class NotificationItem {
    private String id;
    private String message;
    private String timestamp;
    private String icon;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
