// Stand-in for the remote-video frame source fed by the native media engine (not available
// here); see FrameSource.
package valnorel;

public class LibraryFrameSource extends FrameSource
{
  public LibraryFrameSource(VideoCallRenderer renderer)
  {
    super(renderer);
  }

  @Override
  public void start()
  {
    super.start();
    if (this.target != null)
      this.target.libraryActive = true;
  }

  @Override
  public void stop()
  {
    super.stop();
    if (this.target != null)
      this.target.libraryActive = false;
  }
}
