/*
 * Owns one Camera shared by CameraFrameSource instances and streams its preview into an external
 * OES texture through a SurfaceTexture, forwarding each frame-available callback to every
 * registered source. Adding a source restarts the camera at once; removing one schedules a restart
 * three seconds later, and the restart reopens the camera at the largest requested frame size or
 * releases it when no sources remain. switchCamera flips the facing and reopens on a separate
 * thread, with resetPending blocking overlapping switches. Opening, release and restart are
 * synchronized on the controller.
 */
package valnorel;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraController
  implements SurfaceTexture.OnFrameAvailableListener
{
  private SurfaceTexture surfaceTexture;
  private int[] textureIds;
  private Camera camera;
  private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
  private int orientation = 0;
  /**
   * Set by switchCamera and cleared by CameraRestartThread once the reopen finishes.
   */
  boolean resetPending = false;
  private Timer resetTimer;
  /**
   * Copy-on-write so onFrameAvailable can iterate without the lock while sources are added or
   * removed.
   */
  private List<CameraFrameSource> sources = new CopyOnWriteArrayList<>();
  /**
   * Hold the chosen preview size swapped: width is the preview height and height the preview
   * width.
   */
  public int width;
  public int height;
  public int rotation;

  public final synchronized void addSource(CameraFrameSource source)
  {
    this.sources.add(source);
    restartCamera();
  }

  public final synchronized void removeSource(CameraFrameSource source)
  {
    if (this.sources.contains(source))
    {
      this.sources.remove(source);
      // Any pending restart is cancelled so only the latest removal triggers one.
      if (null != this.resetTimer)
      {
        this.resetTimer.cancel();
        this.resetTimer = null;
      }
      this.resetTimer = new Timer();
      this.resetTimer.schedule(new CameraRestartTask(this), 3000L);
    }
  }

  public final SurfaceTexture getSurfaceTexture()
  {
    return this.surfaceTexture;
  }

  public final int[] getTextureIds()
  {
    return this.textureIds;
  }

  public final int getFacing()
  {
    return this.facing;
  }

  public final int getOrientation()
  {
    return this.orientation;
  }

  public final boolean isResetPending()
  {
    return this.resetPending;
  }

  public final void switchCamera()
  {
    if (Camera.CameraInfo.CAMERA_FACING_FRONT == this.facing)
      this.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    else
      this.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // A second switch while a restart is pending only flips facing; no new thread starts.
    if (!this.resetPending)
    {
      this.resetPending = true;
      new CameraRestartThread(this).start();
    }
  }

  @Override
  public void onFrameAvailable(SurfaceTexture texture)
  {
    for (CameraFrameSource source : this.sources)
    {
      source.onFrameAvailable(texture);
    }
  }

  final synchronized void openCamera(int requestedWidth, int requestedHeight, int rotation)
  {
    if (null == this.camera)
    {
      try
      {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        int cameraId = 0;
        // Picks the last camera whose facing matches; if none matches, camera 0 is used and facing
        // is reset below to its actual facing, so a back request on a front-only device ends up
        // front.
        for (int k = 0; k < numberOfCameras; k++)
        {
          Camera.getCameraInfo(k, info);
          if (info.facing == this.facing)
            cameraId = k;
        }
        this.camera = Camera.open(cameraId);
        if (this.camera != null)
        {
          Camera.getCameraInfo(cameraId, info);
          this.facing = info.facing;
          this.orientation = info.orientation;
        }
      }
      catch (RuntimeException e)
      {
        // An open failure leaves camera null, so the configuration below is skipped.
        this.camera = null;
      }
    }
    else
    {
      // An already open camera is only stopped and reconfigured, not reopened.
      this.camera.stopPreview();
    }
    if (this.camera != null)
    {
      Camera.Parameters parameters = this.camera.getParameters();
      List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
      Camera.Size size = chooseBestPreviewSize(supportedSizes, requestedWidth, requestedHeight);
      parameters.setPreviewSize(size.width, size.height);
      parameters.set("orientation", "portrait");
      this.camera.setParameters(parameters);
      // Swapped for portrait: a 640x480 preview gives width 480 and height 640.
      this.width = size.height;
      this.height = size.width;
      this.rotation = rotation;
      if (null != this.surfaceTexture)
      {
        try
        {
          // IOException is ignored and the preview starts regardless.
          this.camera.setPreviewTexture(this.surfaceTexture);
        }
        catch (IOException e)
        {
        }
        this.camera.startPreview();
      }
    }
  }

  final synchronized void releaseCamera()
  {
    try
    {
      // With no open camera this throws NullPointerException, which is caught, so release does
      // nothing.
      this.camera.stopPreview();
      this.camera.release();
    }
    catch (NullPointerException e)
    {
    }
    this.camera = null;
  }

  // Creates the external OES texture that receives the camera preview
  public final void setupTexture()
  {
    this.textureIds = new int[1];
    GLES20.glGenTextures(1, this.textureIds, 0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
        GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
        GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
        GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
        GLES20.GL_LINEAR);
    this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);
    this.surfaceTexture.setOnFrameAvailableListener(this);
    // A camera opened before the texture existed is attached and started here.
    if (this.camera != null)
    {
      try
      {
        this.camera.setPreviewTexture(this.surfaceTexture);
      }
      catch (IOException e)
      {
      }
      this.camera.startPreview();
    }
  }

  public final void teardownTexture()
  {
    this.camera.stopPreview();
    // The camera stays open; a later restartCamera creates a new texture because surfaceTexture is
    // null.
    this.surfaceTexture = null;
    GLES20.glDeleteTextures(1, this.textureIds, 0);
  }

  final synchronized void restartCamera()
  {
    // Cancels any delayed restart from removeSource, since this run supersedes it.
    if (null != this.resetTimer)
    {
      this.resetTimer.cancel();
      this.resetTimer = null;
    }
    if (this.surfaceTexture == null)
      setupTexture();
    if (this.sources.isEmpty())
    {
      releaseCamera();
    }
    else
    {
      int maxHeight = 0;
      int maxWidth = 0;
      for (CameraFrameSource source : this.sources)
      {
        // A source replaces both maxima when either dimension is larger, e.g. 640x480 then 320x720
        // yields 320x720, not 640x720.
        if ((source.target.requestedFrame.width > maxWidth) || (source.target.requestedFrame.height > maxHeight))
        {
          maxWidth = source.target.requestedFrame.width;
          maxHeight = source.target.requestedFrame.height;
        }
      }
      // Compared against the swapped stored size, so the camera is reopened whenever that differs
      // from the request.
      if ((this.camera == null) || (this.width != maxWidth) || (this.height != maxHeight))
      {
        releaseCamera();
        openCamera(maxWidth, maxHeight, 0);
      }
    }
  }

  // Prefers a size matching the requested aspect ratio and height, then relaxes the ratio, then the width limit
  private static Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes, int requestedWidth, int requestedHeight)
  {
    double targetRatio = (double) requestedWidth / requestedHeight;
    Camera.Size best;
    if (sizes == null)
    {
      best = null;
    }
    else
    {
      best = null;
      double minDiff = Double.MAX_VALUE;
      for (Camera.Size size : sizes)
      {
        double ratio = (double) size.width / size.height;
        // First pass: width at most 2.5 times the request and aspect ratio within 0.1, closest
        // height wins; e.g. a 640x480 request picks 640x480 over 1280x720, whose ratio 1.78
        // differs from 1.33.
        if (!((double) size.width / requestedWidth > 2.5D) && !(Math.abs(ratio - targetRatio) > 0.1D))
        {
          if (Math.abs(size.height - requestedHeight) < minDiff)
          {
            minDiff = Math.abs(size.height - requestedHeight);
            best = size;
          }
        }
      }
      if (best == null)
      {
        minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes)
        {
          // Second pass drops the ratio test but keeps the width limit.
          if (!((double) size.width / requestedWidth > 2.5D) && (Math.abs(size.height - requestedHeight) < minDiff))
          {
            minDiff = Math.abs(size.height - requestedHeight);
            best = size;
          }
        }
      }
      if (best == null)
      {
        minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes)
        {
          // Last pass takes the closest height of any size; a null list returns null.
          if (Math.abs(size.height - requestedHeight) < minDiff)
          {
            minDiff = Math.abs(size.height - requestedHeight);
            best = size;
          }
        }
      }
    }
    return best;
  }
}
