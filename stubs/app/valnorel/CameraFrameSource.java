// Stand-in for the camera frame source (the device camera can't be had here): it marks a preview
// frame as pending and asks the renderer to draw; see FrameSource.
package valnorel;

import android.graphics.SurfaceTexture;

public class CameraFrameSource extends FrameSource
{
  final CameraController cameraController;

  public CameraFrameSource(VideoCallRenderer renderer, CameraController cameraController)
  {
    super(renderer);
    this.cameraController = cameraController;
  }

  public final void onFrameAvailable(SurfaceTexture texture)
  {
    frameArrived();
  }

  @Override
  public void start()
  {
    super.start();
    if (this.target != null)
      this.target.cameraActive = true;
  }

  @Override
  public void stop()
  {
    super.stop();
    if (this.target != null)
      this.target.cameraActive = false;
  }
}
