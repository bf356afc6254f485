package valnorel;

public class Rfc2833DtmfSender extends DtmfSender
{
  public Rfc2833DtmfSender(VoipContextBase voipContext)
  {
    super(voipContext);
  }

  @Override
  protected final void sendTone(char tone)
  {
    // Sends to the foreground call; throws NullPointerException if there is none.
    int callId = voipContext.callManager.getForegroundCall().getCallId();
    voipContext.sendDtmf(callId, QualityUtils.toDtmfCode(tone));
  }
}
