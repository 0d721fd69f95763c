/*
 * Shows the sprite layout and hands a SpriteClickListener this activity for the sprite view's
 * taps. onResume and onPause report each visible span to MobclickAgent.
 */
package mfe.com.mfewordcard.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import mfe.com.mfewordcard.R;

/**
 * The sprite screen that every toolbar opens: it shows the sprite and closes on a tap.
 */
public class SpriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sprite);
        // The listener gets the activity itself, so closeActivity below is its way to close the
        // screen.
        this.findViewById(R.id.sprite).setOnClickListener(new SpriteClickListener(this));
    }

    /**
     * Package-private, so listeners in this package can call it without a public API.
     */
    void closeActivity() {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent's resume and pause calls are paired here so that each visible span of the
        // screen is counted once.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
