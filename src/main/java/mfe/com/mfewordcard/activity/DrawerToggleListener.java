package mfe.com.mfewordcard.activity;

import android.widget.CompoundButton;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class DrawerToggleListener implements com.mikepenz.materialdrawer.c.b_2 {

    final MainActivity activity;

    DrawerToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override public void a(com.mikepenz.materialdrawer.model.a.c drawerItem, CompoundButton button, boolean checked) {
        WordCardUtils.setShowDictButton(activity, checked);
    }
}
