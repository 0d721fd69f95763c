/*
 * Forwards each toggle of the drawer's read-Chinese switch to WordCardUtils.setReadChinese, with
 * the activity as context. The drawer item and button arguments are ignored.
 */
package mfe.com.mfewordcard.activity;

import android.widget.CompoundButton;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class DrawerReadChineseToggleListener implements com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener {

    final MainActivity activity;

    DrawerReadChineseToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void onCheckedChanged(com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem, CompoundButton button, boolean checked) {
        WordCardUtils.setReadChinese(activity, checked);
    }
}
