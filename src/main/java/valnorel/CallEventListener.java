package valnorel;

/**
 * Callbacks for call, codec, DTMF, account status, error and registration events.
 */
public interface CallEventListener {

	/**
	 * Call event arrived
	 * @param eventID
	 * @param cref
	 * @param data
	 * @param info
	 */
	public void onEventReceived(int eventID, int cref, 
							    CallData data, String info);

	/**
	 * Codec information for call changed
	 * @param cref
	 * @param what
	 */ 
	public void onCodecChanged(int cref, int what);

	/**
	 * Called when DTMF code has been sent
	 * @param cref
	 * @param what
	 */
	public void onDtmfSent(int cref, int what);

	/**
	 * Account registration status changed
	 * @param accountID
	 * @param newStatus
	 */
	public void onAccountStatusChanged(int accountID, int newStatus);
	
	/**
	 * Errors have been reported
	 * @param cref
	 * @param errorCode
	 * @param errorMessage
	 */
	public void onErrorReported(int cref, int errorCode, String errorMessage);
	
	/**
	 * Registration ok callback
	 */
	public void onRegistrationOk();
	
	/**
	 * Registration pending callback
	 */
	public void onRegistrationPending();
	
	/**
	 * Registration lost callback
	 */
	public void onRegistrationLost();

	/**
	 * Subscription to a contact's status ended
	 * @param accountID
	 * @param cref
	 */
	public void onContactTerminated(int accountID, int cref);

	/**
	 * Subscription to a contact's status is retried
	 * @param accountID
	 * @param event
	 */
	public void onContactRetrying(int accountID, int event);

	/**
	 * A contact asks to subscribe to this account's status
	 * @param accountID
	 * @param cref
	 * @param from
	 */
	public void onSubscriptionRequest(int accountID, int cref, String from);

	/**
	 * A contact's subscription to this account's status ended
	 * @param accountID
	 * @param cref
	 */
	public void onSubscriptionTerminated(int accountID, int cref);
}
