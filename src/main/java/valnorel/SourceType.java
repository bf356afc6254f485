package valnorel;

/**
 * Where a rendered video stream comes from: the local camera or the engine's decoded remote video.
 */
public enum SourceType
{
  SOURCE_CAMERA,
  /**
   * LIBRARY means the engine's decoded remote video.
   */
  SOURCE_LIBRARY
}
