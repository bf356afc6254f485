package valnorel;

/**
 * Dial request: number, channel and the call it belongs to.
 */
public class CallRequest
{
  public String number;
  public ChannelType channel;
  public SipConnection account;
}
