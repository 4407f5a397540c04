/*
 * Stand-in for the wheel picker library's scroll listener, under the names the project calls.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
  void onScrollingStarted(WheelView wheel);

  void onScrollingFinished(WheelView wheel);
}
