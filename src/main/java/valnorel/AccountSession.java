/*
 * Declares the call control that one account's session provides: answering, rejecting and hanging
 * up, mute, hold and resume, blind and attended transfer, conferences, DTMF, outgoing call
 * creation, and access to the current, background and ringing calls along with the account's
 * AccountConfig.
 */
package valnorel;

/**
 * Per-account call control. Only mute, unmute, startConference, endConference, transfer, hold, holdCall,
 * resumeCall, attendedTransfer, createCall and start declare CallException.
 */
public interface AccountSession {
	void hangUp();
	void answer();
	void reject();
	void mute() throws CallException;
	void unmute() throws CallException;
	boolean isMuted();
	PhoneState getState();
	AccountConfig getConfig();
	void update();
	void completeTransfer();
	void setTransferTarget(String uri);
	boolean isConferenceActive();
	void startConference() throws CallException;
	void endConference() throws CallException;
	void release();
	
	void sendDtmf(char dtmf);
	void transfer(Connection connection1, Connection connection2) throws CallException;
	
	void hold(Connection connection) throws CallException;
	void holdCall(SipConnection call) throws CallException;
	void resumeCall(SipConnection call) throws CallException;
	void attendedTransfer(Connection connection) throws CallException;
	/**
	 * Returns the new Connection for the destination string.
	 */
	Connection createCall(String destination) throws CallException;
	void setRemoteUri(String uri);
	void setDisplayName(String displayName);
	void start() throws CallException;
	Call getCurrentCall();
	
	Call getBackgroundCall();
	Call getRingingCall();
}
