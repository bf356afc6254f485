package valnorel;

/**
 * Per-account call control. Only mute, unmute, transfer, hold, attendedTransfer, createCall and
 * start declare CallException.
 */
public interface AccountSession {
	void hangUp();
	void answer();
	void reject();
	void mute() throws CallException;
	void unmute() throws CallException;
	boolean isMuted();
	PhoneState getState();
	AccountConfig getMediaInfo();
	void release();
	
	void sendDtmf(char dtmf);
	void transfer(Connection connection1, Connection connection2) throws CallException;
	
	void hold(Connection connection) throws CallException;
	void attendedTransfer(Connection connection) throws CallException;
	Connection createCall(String destination) throws CallException;
	void setRemoteUri(String uri);
	void setDisplayName(String displayName);
	void start() throws CallException;
	Call2 getCurrentCall();
	
	Call2 getActiveCall();
	Call2 getHeldCall();
}
