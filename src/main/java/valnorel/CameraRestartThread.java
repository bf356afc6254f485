package valnorel;

/**
 * Reopens the camera at its last size and rotation, then clears resetPending so switchCamera can
 * start another restart.
 */
class CameraRestartThread extends Thread
{
  final CameraController owner;

  CameraRestartThread(CameraController controller)
  {
    this.owner = controller;
  }

  @Override
  public void run()
  {
    this.owner.releaseCamera();
    // width and height are stored portrait-swapped, so they are swapped back for the request
    this.owner.openCamera(this.owner.height, this.owner.width, this.owner.rotation);
    this.owner.resetPending = false;
  }
}
