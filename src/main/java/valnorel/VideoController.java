package valnorel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one RenderTarget per video call and attaches the remote (engine) and local (camera)
 * streams to the renderer of the on-screen video view. Access to renderTargets is synchronized on
 * the map.
 */
public class VideoController
{
  private static VideoController instance;

  public final Map<Integer, RenderTarget> renderTargets = new HashMap<Integer, RenderTarget>();
  private final CameraController cameraController = new CameraController();
  private VideoCallRenderer renderer;

  /**
   * Every source, camera or engine stream, is registered at this fixed 640x480 size.
   */
  private static final int FRAME_WIDTH = 640;
  private static final int FRAME_HEIGHT = 480;

  public static synchronized VideoController getInstance()
  {
    if (instance == null)
      instance = new VideoController();
    return instance;
  }

  public final CameraController getCameraController()
  {
    return cameraController;
  }

  /** Set by the video view once it has made its renderer. */
  public final void setRenderer(VideoCallRenderer renderer)
  {
    this.renderer = renderer;
  }

  public final void switchCamera()
  {
    cameraController.switchCamera();
  }

  /**
   * Attaches the call's incoming stream from the engine. False until the video surface is ready,
   * so the caller polls.
   */
  public final boolean setupRemoteVideo(int callId)
  {
    return setup(callId, SourceType.SOURCE_LIBRARY);
  }

  /** Attaches the local camera to the call; false until the video surface is ready. */
  public final boolean setupLocalVideo(int callId)
  {
    return setup(callId, SourceType.SOURCE_CAMERA);
  }

  private boolean setup(int callId, SourceType type)
  {
    // Read once, so a setRenderer during setup cannot swap the renderer between the check and its
    // use.
    VideoCallRenderer current = this.renderer;
    if (current == null || !current.isSurfaceReady())
      return false;
    synchronized (renderTargets)
    {
      RenderTarget target = renderTargets.get(Integer.valueOf(callId));
      // The first stream to set up makes the call's target; the other stream reuses it, so both
      // share one RenderTarget.
      if (target == null)
      {
        target = new RenderTarget();
        target.callId = callId;
        target.active = true;
        renderTargets.put(Integer.valueOf(callId), target);
      }
      current.addSource(target, FRAME_WIDTH, FRAME_HEIGHT, 1.0F, type);
    }
    // Asked for after the lock is released, so the map is not held while rendering is requested.
    current.requestRender();
    return true;
  }

  /** Detaches both streams of the call and tells the engine to stop sending video. */
  public final void stopVideo(int callId)
  {
    synchronized (renderTargets)
    {
      RenderTarget target = renderTargets.get(Integer.valueOf(callId));
      if (target != null)
      {
        // The target stays in the map after this; only its flag and sources change.
        target.active = false;
        VideoCallRenderer.removeSource(target, SourceType.SOURCE_CAMERA);
        VideoCallRenderer.removeSource(target, SourceType.SOURCE_LIBRARY);
      }
    }
    // The engine is told even when the call had no target; a failure is logged, not thrown.
    try
    {
      VoipContext.getInstance().callDisableVideo(callId);
    }
    catch (CertServerException e)
    {
      DebugLogger.warn("VideoController", "stopVideo: callDisableVideo failed", e);
    }
  }
}
