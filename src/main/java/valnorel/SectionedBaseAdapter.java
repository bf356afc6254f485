/*
 * List adapter base that adds section headers by delegating to an optional SectionIndexer.
 * getSectionInfo works out, for one row position, whether that row starts a section, its title and
 * whether it ends one. It keeps a single SectionInfo as a one-entry cache keyed by position.
 * Changing the indexer or the enabled flag invalidates that cache.
 */
package valnorel;

import android.content.Context;
import android.widget.SectionIndexer;

abstract public class SectionedBaseAdapter extends BaseListAdapter implements SectionIndexer {

    protected Context mContext;
    private SectionIndexer sectionIndexer;
    private SectionInfo sectionInfo = new SectionInfo();
    public boolean sectionsEnabled;
    public int sectionOffset = 0;

    public SectionedBaseAdapter(Context context) {
        super(context);
	mContext = context;
    }

    public final void setSectionsEnabled(boolean sectionsEnabled) {
        this.sectionsEnabled = sectionsEnabled;
        // The cached info was worked out with the old setting.
        sectionInfo.invalidate();
    }

    /**
     * Sets the section indexer that will be used to access sections.
     *
     * @param indexer
     *            the indexer
     */
    public final void setSectionIndexer(SectionIndexer indexer) {
        sectionIndexer = indexer;
        sectionInfo.invalidate();
    }

    @Override
    public Object[] getSections() {
        if (sectionIndexer == null) {
            // With no indexer, a single blank section is reported, so callers of the
            // SectionIndexer methods still get a non-empty list.
            return new String[]{" "};
        } else {
            return sectionIndexer.getSections();
        }
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionIndexer == null) {
            return -1;
        }
        return sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionIndexer == null) {
            return -1;
        }
        return sectionIndexer.getSectionForPosition(position);
    }

    public final SectionInfo getSectionInfo(int position) {

        // Cache hit. Every call returns the same object, so a caller holding it sees its fields
        // change on the next call for another position.
        if (sectionInfo.position == position) {
            return sectionInfo;
        }

        sectionInfo.position = position;
        if (sectionsEnabled) {
            int section = getSectionForPosition(position);
            // A row is a header only if its section starts exactly there. If section 2 starts at
            // 10, position 10 gets the title sections[2], and position 11 is not a header.
            if (section != -1 && getPositionForSection(section) == position) {
                sectionInfo.isHeader = true;
                sectionInfo.title = (String) getSections()[section];
            } else {
                sectionInfo.isHeader = false;
                sectionInfo.title = null;
            }

            // A section's last row is one before the next section's start. If section 3 starts at
            // 15, position 14 is last. When section is -1, this asks for where section 0 starts.
            int nextPosition = getPositionForSection(section + 1) - 1;
            sectionInfo.isLastInSection = nextPosition == position;
        } else {
            sectionInfo.isHeader = false;
            sectionInfo.isLastInSection = false;
            sectionInfo.title = null;
        }
        return sectionInfo;
    }

}
