package globaldata;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Refreshes the owning bar's options menu each time the drawer settles open or closed.
 */
class CustomActionBarDrawerToggle extends ActionBarDrawerToggle {
    final CustomActionBar customActionBar;

    /**
     * The two resource ids are accessibility descriptions for the open and close actions.
     */
    CustomActionBarDrawerToggle(CustomActionBar customActionBar, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.customActionBar = customActionBar;
    }

    /** Called when a drawer has settled in a completely closed state. */
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        customActionBar.invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }
    /** Called when a drawer has settled in a completely open state. */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        customActionBar.invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
        // The soft keyboard is hidden only on opening; closing leaves it as it is.
        customActionBar.hideSoftKeyboardBase();
    }

}
