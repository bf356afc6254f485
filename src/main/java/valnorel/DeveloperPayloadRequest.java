/*
 * Fetches a developer payload from the server and parses the reply into DeveloperPayloadResponse.
 * The two listeners hand either the payload or a connection failure to the caller's callback.
 */
package valnorel;

public class DeveloperPayloadRequest extends ServerRequest {

	@Override
	public final void execute(ResultCallback callback) {
		ParsedRequest<DeveloperPayloadResponse> request = new ParsedRequest<DeveloperPayloadResponse>(
			"https://oem.softphone.example/in_app_get_developer_payload.php",
			DeveloperPayloadResponse.class,
			new DeveloperPayloadSuccessListener(this, callback),
			new DeveloperPayloadErrorListener(this, callback)
		);
		request.setRetryPolicy(new RetryPolicy(this));
		enqueue(request);
	}
}
