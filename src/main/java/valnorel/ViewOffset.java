/*
 * Fixed placement for a rendered source: x and y offsets plus a distance, set at construction and
 * read by VideoCallRenderer when it configures a camera or library source.
 */
package valnorel;

class ViewOffset
{
  final VideoCallRenderer owner;
  private float offsetX;
  private float offsetY;
  private float distance;

  public ViewOffset(VideoCallRenderer renderer, float offsetX, float offsetY, float distance)
  {
    this.owner = renderer;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.distance = distance;
  }

  public final float getOffsetX()
  {
    return this.offsetX;
  }

  public final float getOffsetY()
  {
    return this.offsetY;
  }

  public final float getDistance()
  {
    return this.distance;
  }
}
