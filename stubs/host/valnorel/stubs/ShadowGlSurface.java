// Stand-in for the GL thread and GPU behind a GLSurfaceView (not available under Robolectric): the
// surface is ready as soon as the renderer is set, and each render request draws one frame at once.
package valnorel.stubs;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGlSurface extends ShadowGLSurfaceView {

    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 480);
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    /**
     * Draws at once on the caller's thread, while GLSurfaceView only queues the frame for its GL
     * thread.
     */
    @Implementation
    protected void requestRender() {
        renderer.onDrawFrame(null);
    }
}
