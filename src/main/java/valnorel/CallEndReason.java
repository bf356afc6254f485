package valnorel;

/**
 * Why a connection ended. REMOTE is a hangup by the other party.
 */
public enum CallEndReason
{
	/**
	 * completeDisconnect records LOCAL; CallEngine.reject records INCOMING_REJECTED.
	 */
	LOCAL, REMOTE, INCOMING_MISSED, INCOMING_REJECTED, OUT_OF_SERVICE, ERROR_UNSPECIFIED
}
