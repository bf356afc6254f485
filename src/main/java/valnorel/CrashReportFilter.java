package valnorel;

import java.io.File;
import java.io.FilenameFilter;

/*
 * Using FileNameFilter to make sure files with right extension
 * '.crashreport' are selected
 */
class CrashReportFilter implements FilenameFilter {

    final CrashReportFinder finder;

    CrashReportFilter(CrashReportFinder finder) {
        this.finder = finder;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Case-sensitive, so a name ending in .CRASHREPORT is not listed.
        return filename.endsWith(".crashreport");
    }
}
