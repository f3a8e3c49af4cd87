/*
 * Checks a game's splash subclass: the drawable it shows in portrait and in landscape, and that
 * onJHSplashFinish fires exactly 2000 ms after onCreate. The subclass records its creation time on
 * the looper clock and sets a flag when it finishes. The tests read the image view out of the
 * content root and advance Robolectric's paused main looper by hand.
 */
package com.privevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellaro.lib.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A game's splash shows the drawable for its orientation and finishes after 2000 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class JHSplashActivityTest {

    public static class GameSplash extends JHSplashActivity {
        long createdAt;
        boolean finished;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Recorded before super.onCreate runs, so the 2000 ms count from a moment no later
            // than anything super schedules.
            createdAt = SystemClock.uptimeMillis();
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onJHSplashFinish() {
            finished = true;
        }
    }

    private static int shownDrawable(GameSplash splash) {
        ViewGroup root = splash.findViewById(android.R.id.content);
        // Assumes the content root's first child is a group whose first child is the splash
        // ImageView.
        ImageView image = (ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void portraitShowsItsImageAndFinishesAfter2000ms() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        assertEquals(R.drawable.splash_portrait, shownDrawable(splash));
        // Stops one millisecond short of the deadline. With createdAt 100 and the clock at 150, it
        // advances 1949 ms to 2099, so the finish due at 2100 has not run.
        ShadowLooper.idleMainLooper(splash.createdAt + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(splash.finished);
        // One more millisecond reaches createdAt + 2000, and the finish runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(splash.finished);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeImage() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        assertEquals(R.drawable.splash_landscape, shownDrawable(splash));
    }
}
