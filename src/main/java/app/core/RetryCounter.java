/*
 * Counts attempts against a limit of 4. shouldRetry is true only while the counter is enabled and
 * fewer than 4 attempts have been counted. reset disables the counter and zeroes the count.
 */
package app.core;

public class RetryCounter {
  private boolean enabled;
  private int count;
  private int maxCount;

  public RetryCounter() {
    reset();
  }

  public void reset() {
    enabled = false;
    maxCount = 4;
    clearCount();
  }

  public void increment() {
    count++;
  }

  public void clearCount() {
    count = 0;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean shouldRetry() {
    return enabled && count < maxCount;
  }
}
