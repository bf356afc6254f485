package valnorel;

/** Media type in the engine's media negotiation callback. */
public enum MediaType {
}
