package valnorel;

public abstract interface Callback
{
  /**
   * Event ids are untyped integers; CallGroup sends 102 with an empty payload.
   */
  public abstract void onEvent(int eventId, Object data);
}
