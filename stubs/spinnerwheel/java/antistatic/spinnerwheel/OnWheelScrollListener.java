/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), which no registry here
 * serves: a wheel picker, only the members this app calls.
 */
package antistatic.spinnerwheel;

/** Told when the user starts and stops turning the wheel. */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
