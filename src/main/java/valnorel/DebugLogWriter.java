/*
 * Appends timestamped lines to a debug log file under the app data directory, but only while the
 * debug log preference is on. Each write checks the preference first. Then, under one static lock,
 * it wraps the text in a LogEntry, creates the log directory if needed and appends to the file, so
 * concurrent callers in this process don't interleave entries.
 */
package valnorel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class DebugLogWriter
{
    private static final Object lock = new Object();

    private DebugLogWriter()
    {
    }

    public static void write(String data)
    {
        Context context = ValnorelApp.getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean(context.getString(R.string.pref_key_enable_debug_log), false))
        {
            synchronized (lock)
            {
                LogEntry entry = new LogEntry(data);
                File dir = new File(AppConfig.valnorelDataDir + "log/");
                // mkdir creates only the last directory level; if the directory is missing and
                // cannot be made, the entry is dropped.
                if (dir.exists() || dir.mkdir())
                {
                    // Append mode keeps earlier entries, and an IOException drops this entry
                    // without reaching the caller.
                    try (FileWriter writer = new FileWriter(getLogFilePath(), true))
                    {
                        writer.append(entry.toString());
                    }
                    catch (IOException io)
                    {
                    }
                }

            }
        }
    }

    /**
     * Must point inside the log/ directory that write creates, or the writer cannot open the file.
     */
    public static String getLogFilePath()
    {
        return AppConfig.valnorelDataDir + "log/logcat_debug.txt";
    }
}
