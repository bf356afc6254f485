/*
 * Timer task that restarts the owning controller's camera when its delay expires.
 */
package valnorel;

import java.util.TimerTask;

class CameraRestartTask extends TimerTask
{
  final CameraController owner;

  CameraRestartTask(CameraController controller)
  {
    this.owner = controller;
  }

  @Override
  public void run()
  {
    this.owner.restartCamera();
  }
}
