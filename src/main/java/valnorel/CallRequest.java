package valnorel;

/**
 * An engine event as the in-call screen gets it: the event's text (such as the ZRTP SAS) in number,
 * the connection it belongs to, and the media channel it concerns (LineManager does not set it).
 */
public class CallRequest
{
  public String number;
  public ChannelType channel;
  public SipConnection connection;
}
