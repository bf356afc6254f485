package valnorel;

public abstract interface Callback
{
  /**
   * Event ids are untyped integers; CallRegistry sends 102 with an empty payload.
   */
  public abstract void onEvent(int eventId, Object data);
}
