/*
 * Singleton that holds call start and stop timestamps, driven by CallController events, and a
 * separate integer state where -1 means inactive. Events never change that state; only setState
 * does.
 */
package app.core;

public class SessionTimer {
  private long firstMillis = 0;
  private long startMillis = 0;
  private long stopMillis = 0;
  private int state = -1;

  private static volatile SessionTimer instance = null;

  private SessionTimer() {
  }

  public static SessionTimer getInstance() {
    if (instance == null) {
      synchronized (SessionTimer.class) {
        if (instance == null) {
          instance = new SessionTimer();
        }
      }
    }
    return instance;
  }

  /**
   * Afterwards getInstance builds a new object, while callers holding the old reference keep this
   * zeroed one.
   */
  public void reset() {
    firstMillis = 0;
    startMillis = 0;
    stopMillis = 0;
    state = -1;

    instance = null;
  }

  /**
   * Start 1000 and stop 4500 give 3500. A new start without a later stop gives a negative value.
   */
  public long getElapsed() {
    return stopMillis - startMillis;
  }

  public int getState() {
    return state;
  }

  // 1 clears the timestamps, 2 marks the start, 3 marks the stop
  public void handleEvent(CallController.CallInfo event) {
    // Any other state value leaves the timestamps untouched.
    switch (event.getState()) {
      case 1:
        firstMillis = 0;
        startMillis = 0;
        stopMillis = 0;
        break;
      case 2:
        markStart();
        break;
      case 3:
        markStop();
        break;
    }
  }

  public boolean isActive() {
    return state != -1;
  }

  public void markStart() {
    startMillis = System.currentTimeMillis();
  }

  public void markStop() {
    stopMillis = System.currentTimeMillis();
  }

  public void setState(int state) {
    this.state = state;
  }
}
