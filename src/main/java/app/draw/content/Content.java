package app.draw.content;

import java.util.List;

/**
 * A part of a shape's drawing contents; each is shown the contents before and after it.
 */
public interface Content {
    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
