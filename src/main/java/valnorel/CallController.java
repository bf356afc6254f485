package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Tracks the calls of the phone: ends them, clears their ended connections and accepts the call
 * that rings, off the caller's thread (CallActionThread).
 */
public class CallController
{
	final ValnorelApp app;

	/// Audio of the calls; readies the audio path before an accept
	public final CallAudio callAudio;

	/// Tasks run in order for the calls
	final TaskQueue taskQueue;

	/// The call an accept acts on
	public Call activeCall;

	public CallController( ValnorelApp app, CallAudio callAudio, TaskQueue taskQueue)
	{
		this.app = app;
		this.callAudio = callAudio;
		this.taskQueue = taskQueue;
	}

	/** Hangs up every connection of the call; the call reads DISCONNECTING until the engine confirms. */
	public void releaseCall( Call call)
			throws CallException
	{
		// Null and empty calls are errors here, whereas hangup takes the call as given.
		if( call == null || !call.hasConnections() )
		{
			throw new CallException( "No call to release" );
		}
		hangup( call);
	}

	/** Hangs up every connection of the call, as releaseCall does, for a call known to exist. */
	public void hangup( Call call)
	{
		call.startDisconnecting();
		// Wake state is read again once the calls read DISCONNECTING.
		app.updateWakeState();
	}

	/** Drops a disconnected connection from its call, once the screen has shown its end. */
	public void completeDisconnect( Connection conn)
	{
		Call call = conn.getCall();
		// Set before the purge, which drops only connections whose state reads DISCONNECTING or
		// DISCONNECTED.
		conn.setDisconnected( CallEndReason.LOCAL, 0);
		// A connection without a call is still marked, and the phone state is still updated.
		if( call != null )
		{
			call.purgeDisconnected();
		}
		CallManager.getInstance().updateState();
	}

	/** Accepts the ringing call on a worker thread. */
	public void acceptCall( Call call)
	{
		// Written before start, which makes the write visible to the worker. A second accept made
		// before the worker runs replaces it.
		activeCall = call;
		new CallActionThread( this).start();
	}
}
