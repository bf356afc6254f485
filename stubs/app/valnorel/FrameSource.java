// Stand-in for the video frame sources of the native media engine and the device camera, which
// can't be had here: it keeps the geometry and state the renderer gives it and asks for a redraw
// when a frame arrives; once started it has a plain placeholder frame to show (a grey fill).
package valnorel;

abstract class FrameSource
{
  final VideoCallRenderer renderer;
  RenderTarget target;
  int surfaceWidth;
  int surfaceHeight;
  float offsetX;
  float offsetY;
  float distance;
  boolean running = false;
  boolean framePending = false;
  private int requestedWidth;
  private int requestedHeight;
  private float requestedScale;

  FrameSource(VideoCallRenderer renderer)
  {
    this.renderer = renderer;
  }

  public final void setSize(int width, int height)
  {
    this.surfaceWidth = width;
    this.surfaceHeight = height;
  }

  public final void setViewOffset(float offsetX, float offsetY, float distance)
  {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.distance = distance;
  }

  /** Records the wanted frame size on the owning target, whether the owner is set before or after. */
  public final void configure(int width, int height, float scale)
  {
    this.requestedWidth = width;
    this.requestedHeight = height;
    this.requestedScale = scale;
    applyRequest();
  }

  public final void setOwner(RenderTarget target)
  {
    this.target = target;
    applyRequest();
  }

  private void applyRequest()
  {
    if (this.target != null)
    {
      this.target.requestedFrame.width = this.requestedWidth;
      this.target.requestedFrame.height = this.requestedHeight;
      this.target.requestedFrame.scale = this.requestedScale;
    }
  }

  public void start()
  {
    this.running = true;
    this.framePending = true;
  }

  public void stop()
  {
    this.running = false;
  }

  /** Called on the GL thread for each frame; consumes the pending frame. */
  public void render()
  {
    if (this.running && this.framePending)
    {
      this.framePending = false;
      android.opengl.GLES20.glClearColor(0.5F, 0.5F, 0.5F, 1.0F);
      android.opengl.GLES20.glClear(android.opengl.GLES20.GL_COLOR_BUFFER_BIT);
      if (this.target != null)
        this.target.displayFrame.timestamp = System.currentTimeMillis();
    }
  }

  final void frameArrived()
  {
    if (this.running)
    {
      this.framePending = true;
      this.renderer.requestRender();
    }
  }
}
