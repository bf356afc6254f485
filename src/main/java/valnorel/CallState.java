package valnorel;

/**
 * State of a call or of one of its connections.
 */
public enum CallState
{
	IDLE, DIALING, ALERTING, ACTIVE, HOLDING, INCOMING, WAITING, DISCONNECTING, DISCONNECTED, TRANSFERRING;

	/** A call is alive from the moment it is dialed or rings until it starts to disconnect. */
	public boolean isAlive()
	{
		// HOLDING, INCOMING and WAITING still count as alive.
		return !(this == IDLE || this == DISCONNECTED || this == DISCONNECTING);
	}

	/** Media flows: the call is answered and not on hold. */
	public boolean isActive()
	{
		// HOLDING is alive but not active, while TRANSFERRING counts as active.
		return this == ACTIVE || this == TRANSFERRING;
	}
}
