package valnorel;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class CrashReportStore {

    private final Context context;

    public CrashReportStore(final Context ctx) {
        this.context = ctx;
    }

    /**
     * <p/>
     * Writing an instance of crash report to filesystem
     */
    public final void write(final JSONObject jsonReport, final String filename) {

        FileOutputStream fos = null;
        OutputStreamWriter opsw = null;

        // Failures only print a stack trace, so the caller cannot tell whether the report was
        // written fully, partly or not at all.
        try {

            // outputstream for storing file used for crash report
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);

            // outputstream writer for writing json string to filesystem
            // that is encoded in UTF-8
            opsw = new OutputStreamWriter(fos, "UTF-8");

            // writing serialized jsonobject to filesystem
            opsw.write(jsonReport.toString());

        } catch (IOException e) {
            // swallow this exception
            e.printStackTrace();
        } finally {
            // The writer is closed first because closing it flushes its buffered characters into
            // fos; closing fos first could lose them.
            try {
                if (opsw != null) {
                    // closing outputstreamwriter
                    opsw.close();
                }
                // fos is closed on its own as well, for the case where the writer was never
                // created.
                if (fos != null) {
                    // closing outputstream
                    fos.close();
                }
            } catch (IOException e) {
                // swallow this exception, do nothing with it
            }
        }

    }

    /**
     * Reading the serialized JSON report from filesystem as a string.
     */
    public final String read(final String filename) {

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        BufferedReader br = null;
        String serializedJSONString = null;
        // A missing file makes openFileInput throw FileNotFoundException, an IOException, so read
        // returns null.
        try {

            // Opening input stream for reading file.
            fis = context.openFileInput(filename);
            if (fis == null) {
                throw new IllegalArgumentException(
                        "Invalid crash report filename : " + filename);
            }

            // opening bufferedinputstream
            bis = new BufferedInputStream(fis, 8 * 1024);

            // InputstreamReader for reading buffer and decoding bytes to chars.
            InputStreamReader isr = new InputStreamReader(bis, "UTF-8");

            // BufferedReader for reading inputstreamreader
            br = new BufferedReader(isr);

            // reading serialized jsonobject as string from filesystem
            serializedJSONString = br.readLine();

        } catch (IOException e) {
            // swallowing this exception
        } finally {
            try {
                if (fis != null) {
                    // closing fileinputsream
                    fis.close();
                }
                if (br != null) {
                    // closing bufferedreader
                    br.close();
                }
                if (bis != null) {
                    // closing bufferdinputstream
                    bis.close();
                }
            } catch (IOException e) {
                // swallowing this exception
            }
        }

        // Null means the file could not be read or was empty; CrashReportCleaner deletes such
        // files.
        return serializedJSONString;
    }

}
