/*
 * One frame's size, scale, orientation and timestamp for a RenderTarget; every field starts at
 * zero.
 */
package valnorel;

class FrameState
{
  final RenderTarget owner;
  public int width;
  public int height;
  public float scale;
  public int orientation;
  public long timestamp;

  FrameState(RenderTarget target)
  {
    this.owner = target;
    this.width = 0;
    this.height = 0;
    this.scale = 0.0F;
    this.orientation = 0;
    this.timestamp = 0L;
  }
}
