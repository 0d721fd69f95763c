/*
 * Click listener that closes its SpriteActivity through closeActivity on any click.
 */
package mfe.com.mfewordcard.activity;

import android.view.View;

class SpriteClickListener implements View.OnClickListener {

    final SpriteActivity activity;

    SpriteClickListener(SpriteActivity spriteActivity) {
        activity = spriteActivity;
    }

    @Override public void onClick(View v) {
        activity.closeActivity();
    }
}
