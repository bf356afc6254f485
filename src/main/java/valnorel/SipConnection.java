package valnorel;

/**
 * A connection the engine created, outgoing or incoming. It joins its call (the outgoing or the
 * ringing Call of the account) with that call's state; connections a past call left disconnected
 * are dropped first.
 */
public class SipConnection extends Connection
{
	public SipConnection( SipContact contact, CallEngine engine, Call call)
	{
		super( contact, null);
		CallState state = call.getState();
		// Both INCOMING and WAITING calls make an incoming connection. Every other state is
		// outgoing.
		incoming = state == CallState.INCOMING || state == CallState.WAITING;
		call.purgeDisconnected();
		// An idle call starts the connection at DIALING. Otherwise the connection takes the call's
		// state.
		setState( state == CallState.IDLE ? CallState.DIALING : state, call);
	}
}
