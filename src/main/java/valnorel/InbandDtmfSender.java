/*
 * Sends each tone as in-band audio through the engine after converting it to a code, and ignores
 * certificate-server exceptions.
 */
package valnorel;

public class InbandDtmfSender extends DtmfSender
{
  public InbandDtmfSender(VoipContextBase voipContext)
  {
    super(voipContext);
  }

  @Override
  protected final void sendTone(char tone)
  {
    try
    {
      voipContext.sendInbandDtmf(QualityUtils.toDtmfCode(tone));
    }
    catch (CertServerException ignored)
    {
    }
  }
}
