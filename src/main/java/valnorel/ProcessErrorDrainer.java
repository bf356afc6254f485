/*
 * Runnable that keeps reading a child process's error stream until end of stream. An unread stream
 * can fill its pipe and stall the child.
 */
package valnorel;

import java.io.IOException;
import java.io.InputStream;

final class ProcessErrorDrainer implements Runnable
{
    final Process process;

    ProcessErrorDrainer(Process process)
    {
        this.process = process;
    }

    @Override
    public final void run()
    {
        try
        {
            InputStream errorStream = this.process.getErrorStream();

            // Reads and discards the process's error output until it ends.
            byte[] buffer = new byte[8192];
            while (errorStream.read(buffer) >= 0)
            {
            }
        }
        catch (IOException io)
        {
        }
    }
}
