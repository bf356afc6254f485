package valnorel;

/** A DTMF digit the engine received on a call. */
public class DtmfInfo {
}
