/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), which no registry here
 * serves: a wheel picker, only the members this app calls.
 */
package antistatic.spinnerwheel;

/** Told when an item is tapped. */
public interface OnWheelClickedListener {
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
