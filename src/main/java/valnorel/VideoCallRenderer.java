/*
 * Draws a video call on a GLSurfaceView by rendering, for each RenderTarget in the
 * VideoController's shared map, the library source and then the camera source, so the camera image
 * is drawn last. Every read or change of that map is synchronized on the map itself, which keeps
 * drawing and source changes from overlapping. addSource replaces any existing source of the
 * requested type, sizes it to the view and places it with a fixed ViewOffset; camera sources are
 * also registered with the CameraController, which drives the preview. Surface size changes resize
 * every source.
 */
package valnorel;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.valnorel.android.video.VideoCallSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoCallRenderer
  implements GLSurfaceView.Renderer
{
  private VideoCallSurfaceView surfaceView;
  /**
   * Set on the GL thread in onSurfaceCreated and read from other threads, hence volatile.
   */
  private volatile boolean surfaceReady;
  /**
   * Camera sources are placed off centre at (-0.65, 0.75) and distance 25; library sources are
   * centred at distance 100.
   */
  private final ViewOffset cameraView = new ViewOffset(this, -0.65F, 0.75F, 25.0F);
  private final ViewOffset libraryView = new ViewOffset(this, 0.0F, -0.0F, 100.0F);

  public VideoCallRenderer(VideoCallSurfaceView surfaceView)
  {
    this.surfaceView = surfaceView;
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    synchronized (this)
    {
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glDisable(GLES20.GL_DEPTH_TEST);
      GLES20.glDisable(GLES20.GL_STENCIL_TEST);
      GLES20.glDisable(GLES20.GL_DITHER);
      GLES20.glClearColor(0.05F, 0.05F, 0.05F, 1.0F);
      this.surfaceReady = true;
    }
  }

  @Override
  public void onDrawFrame(GL10 gl)
  {
    synchronized (VideoController.getInstance().renderTargets)
    {
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      for (RenderTarget target : VideoController.getInstance().renderTargets.values())
      {
        if (target.librarySource != null)
          target.librarySource.render();
        if (target.cameraSource != null)
          target.cameraSource.render();
      }
    }
    // Flush happens after the lock is released, so source changes are not held up by it.
    GLES20.glFlush();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    GLES20.glViewport(0, 0, width, height);
    synchronized (VideoController.getInstance().renderTargets)
    {
      for (RenderTarget target : VideoController.getInstance().renderTargets.values())
      {
        if (target.cameraSource != null)
          target.cameraSource.setSize(width, height);
        if (target.librarySource != null)
          target.librarySource.setSize(width, height);
      }
    }
  }

  public final void requestRender()
  {
    this.surfaceView.requestRender();
  }

  public final boolean isSurfaceReady()
  {
    return this.surfaceReady;
  }

  public final void addSource(RenderTarget target, int width, int height, float scale, SourceType sourceType)
  {
    synchronized (VideoController.getInstance().renderTargets)
    {
      if (SourceType.SOURCE_CAMERA == sourceType)
      {
        // Replacing a camera source detaches the old one first; its removal schedules a delayed
        // camera restart, which the addSource below cancels by restarting at once.
        if (target.cameraSource != null)
        {
          target.cameraSource.stop();
          VideoController.getInstance().getCameraController().removeSource(target.cameraSource);
          target.cameraSource = null;
          target.cameraActive = false;
        }
        CameraFrameSource cameraSource = new CameraFrameSource(this, VideoController.getInstance().getCameraController());
        // Starts at the current view size; onSurfaceChanged updates it later.
        cameraSource.setSize(this.surfaceView.getWidth(), this.surfaceView.getHeight());
        cameraSource.setViewOffset(this.cameraView.getOffsetX(), this.cameraView.getOffsetY(), this.cameraView.getDistance());
        cameraSource.configure(width, height, scale);
        cameraSource.setOwner(target);
        cameraSource.start();
        target.cameraSource = cameraSource;
        // Registered after start, which makes the camera controller restart the camera for the new
        // size.
        VideoController.getInstance().getCameraController().addSource(target.cameraSource);
      }
      else if (SourceType.SOURCE_LIBRARY == sourceType)
      {
        if (target.librarySource != null)
        {
          target.librarySource.stop();
          target.librarySource = null;
          target.libraryActive = false;
        }
        LibraryFrameSource librarySource = new LibraryFrameSource(this);
        librarySource.setSize(this.surfaceView.getWidth(), this.surfaceView.getHeight());
        librarySource.setViewOffset(this.libraryView.getOffsetX(), this.libraryView.getOffsetY(), this.libraryView.getDistance());
        librarySource.configure(width, height, scale);
        librarySource.setOwner(target);
        librarySource.start();
        target.librarySource = librarySource;
      }
      else
      {
        // Any other type is only logged; the target is left unchanged.
        DebugLogger.debug("VideoCallRenderer", "addSource: Unknown source requested: " + sourceType.toString());
      }
    }
  }

  /**
   * Stops and drops one source type. Once a target has neither source, it is removed from
   * renderTargets by its callId.
   */
  public static void removeSource(RenderTarget target, SourceType sourceType)
  {
    synchronized (VideoController.getInstance().renderTargets)
    {
      if (SourceType.SOURCE_CAMERA == sourceType)
      {
        if (target.cameraSource != null)
          target.cameraSource.stop();
        // Runs even with no camera source; CameraController ignores a source it does not hold.
        VideoController.getInstance().getCameraController().removeSource(target.cameraSource);
        target.cameraSource = null;
      }
      else if (SourceType.SOURCE_LIBRARY == sourceType)
      {
        if (target.librarySource != null)
          target.librarySource.stop();
        target.librarySource = null;
      }
      // The target must still be in the map; removal then goes by callId, so the entry under that
      // id is dropped.
      if ((target.cameraSource == null) && (target.librarySource == null) && (VideoController.getInstance().renderTargets.containsValue(target)))
        VideoController.getInstance().renderTargets.remove(Integer.valueOf(target.callId));
    }
  }
}
