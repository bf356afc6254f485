/*
 * Builds one log file line from a timestamp with milliseconds, the process id and the message. The
 * line ends in a newline, so appended entries stay one per line.
 */
package valnorel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogEntry
{
    private StringBuilder builder;

    public LogEntry(String message)
    {
        this.builder = new StringBuilder();
        // A new SimpleDateFormat is made for each entry because that class is not thread-safe. The
        // time is taken when the entry is constructed.
        this.builder.append((new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS")).format(new Date()));
        this.builder.append(" ");
        this.builder.append("[pid:" + android.os.Process.myPid() + "]");
        this.builder.append(" ");
        this.builder.append(message);
        this.builder.append("\n");
    }

    @Override
    public String toString()
    {
        return this.builder.toString();
    }
}
