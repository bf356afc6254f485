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
    // Sends to the controller's current call; throws NullPointerException if there is none.
    int callId = session.getCallController().getCurrentCall().getId();
    session.sendDtmf(callId, QualityUtils.toDtmfCode(tone));
  }
}
