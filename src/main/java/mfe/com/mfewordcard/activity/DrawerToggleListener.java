/*
 * Drawer switch listener that stores its checked state through WordCardUtils.setShowDictButton,
 * passing MainActivity as the context; it changes no view itself.
 */
package mfe.com.mfewordcard.activity;

import android.widget.CompoundButton;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class DrawerToggleListener implements com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener {

    final MainActivity activity;

    DrawerToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void onCheckedChanged(com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem, CompoundButton button, boolean checked) {
        WordCardUtils.setShowDictButton(activity, checked);
    }
}
