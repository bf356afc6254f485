/*
 * Per-call rendering state: requested and displayed frame state plus the optional camera and
 * library sources drawn for that call.
 */
package valnorel;

public class RenderTarget
{
  public boolean active = false;
  public int callId = 0;
  public FrameState displayFrame = new FrameState(this);
  public FrameState requestedFrame = new FrameState(this);
  public boolean cameraActive = false;
  public boolean libraryActive = false;
  public CameraFrameSource cameraSource;
  public LibraryFrameSource librarySource;
}
