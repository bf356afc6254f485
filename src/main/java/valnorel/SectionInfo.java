/*
 * Cached details for one row; a position of -1 marks the cache as stale.
 */
package valnorel;

public final class SectionInfo {
    public boolean isHeader;
    public boolean isLastInSection;
    public String title;

    int position = -1;

    public final void invalidate() {
        position = -1;
    }
}
