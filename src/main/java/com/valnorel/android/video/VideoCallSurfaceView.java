package com.valnorel.android.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import valnorel.VideoCallRenderer;
import valnorel.VideoController;

/**
 * The in-call video view: an OpenGL ES 2 surface drawn by a VideoCallRenderer on demand.
 */
public class VideoCallSurfaceView extends GLSurfaceView
{
  public VideoCallSurfaceView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Must come before setRenderer, which needs the client version already chosen.
    setEGLContextClientVersion(2);
    VideoCallRenderer renderer = new VideoCallRenderer(this);
    setRenderer(renderer);
    // Frames are drawn only when a render is requested, not continuously.
    setRenderMode(RENDERMODE_WHEN_DIRTY);
    VideoController.getInstance().setRenderer(renderer);
  }
}
