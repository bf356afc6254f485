/*
 * Checks reachability on its own thread by running the system ping binary against android.com and
 * reporting the result through the callback. Only the first output line is read, and success needs
 * it to contain "bytes of data". No output, any other text, an IOException when starting, or any
 * exception while reading all report failure. The process is destroyed afterwards, so ping does
 * not keep running.
 */
package valnorel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingThread extends Thread {
	private PingCallback callback;

	public PingThread(PingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();

		try {

			Process process = new ProcessBuilder().command(
					"/system/bin/ping", "android.com").redirectErrorStream(true)
					.start();

			try {
				InputStream in = process.getInputStream();

				BufferedReader br = new BufferedReader(new InputStreamReader(in));

				String firstLine = br.readLine();
				
				if (firstLine != null) {
					if (firstLine.contains("bytes of data")) {
						callback.onPingSuccess();
					} else {
						callback.onPingFailure();
					}
				} else {
					callback.onPingFailure();
				}

			} catch (Exception e) {
				callback.onPingFailure();
			} finally {
				process.destroy();
			}
		} catch (IOException e) {
			callback.onPingFailure();
		}

	}
}
