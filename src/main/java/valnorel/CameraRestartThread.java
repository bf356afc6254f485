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
    this.owner.openCamera(this.owner.width, this.owner.height, this.owner.rotation);
    this.owner.resetPending = false;
  }
}
