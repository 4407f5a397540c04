/*
 * Stand-in for the wheel picker library's scroll listener, under the names the project calls.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
  /** Scrolling started. */
  void a(WheelView wheel);

  /** Scrolling finished. */
  void b(WheelView wheel);
}
