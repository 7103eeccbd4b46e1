/*
 * Declares a catalog with a title and an enabled flag, plus a section that reports a size, an
 * offset and a list of ReportRow entries.
 */
package app.config;

import java.util.List;

public class Catalog {

    public static class Section {
        public int getSize() {
            throw null;
        }

        public List<ReportRow> getEntries() {
            throw null;
        }

        public int getOffset() {
            throw null;
        }
    }

    public String getTitle() {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }

    public Section getSection() {
        throw null;
    }
}
