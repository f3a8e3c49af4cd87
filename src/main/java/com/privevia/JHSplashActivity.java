/*
 * Base splash screen that shows a full-screen image on white, without a title bar, then hands
 * control to the subclass through onJHSplashFinish. The drawable is picked by name from the app's
 * own package, depending on whether the device is in landscape. If the drawable is missing, the
 * subclass is called at once. Otherwise the handler posts the delayed call, and onDestroy cancels
 * it.
 */
package com.privevia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiuwan.sdk.utils.StatusUtils;

/**
 * Subclasses get onJHSplashFinish after 2000 ms unless destroyed first, or at once when there is no splash drawable for
 * the current orientation.
 */
public abstract  class  JHSplashActivity extends Activity {
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, and
     * the delayed finish runs on that thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        linearLayout.setBackgroundColor(Color.WHITE);
        ImageView backImageView = new ImageView(this);
        // getIdentifier returns 0 when no drawable with that name exists in this package.
        int id = StatusUtils.isLandscape(this) ? getId("splash_landscape") : getId("splash_portrait");
        if (id == 0) {
            onJHSplashFinish();
            // Returning here skips setContentView and the delayed post, so onJHSplashFinish runs
            // once, synchronously, inside onCreate.
            return;
        }
        backImageView.setImageDrawable(getResources().getDrawable(id, getTheme()));
        linearLayout.addView(backImageView, layoutParams);

        setContentView(linearLayout);



        // The finish call is queued for 2000 ms after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onJHSplashFinish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Clears the queued Runnable, so onJHSplashFinish is not called after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract   void  onJHSplashFinish();
    private int getId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
}
