package valnorel;

/** Media direction in the engine's media negotiation callback. */
public enum MediaDirection {
}
