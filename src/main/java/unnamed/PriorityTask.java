/*
 * TaskBase subclass that adds a fixed priority set at construction.
 */
package unnamed;

public final class PriorityTask extends TaskBase {
  public final int priority;
  
  public PriorityTask(int priority) {
    super();
    this.priority = priority;
  }
}
