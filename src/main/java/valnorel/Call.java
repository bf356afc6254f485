package valnorel;

/**
 * A connection the engine created, outgoing or incoming. It joins its call (the outgoing or the
 * ringing Call2 of the account) with that call's state; connections a past call left disconnected
 * are dropped first.
 */
public class Call extends Connection
{
	public Call( SipContact contact, CallEngine engine, Call2 phone)
	{
		super( contact, null);
		CallState state = phone.getState();
		incoming = state == CallState.INCOMING || state == CallState.WAITING;
		phone.purgeDisconnected();
		setState( state == CallState.IDLE ? CallState.DIALING : state, phone);
	}
}
