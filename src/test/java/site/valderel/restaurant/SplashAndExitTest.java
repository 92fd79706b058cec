/*
 * Tests the splash screen and the double-back exit from Categories. The splash tests mix real time
 * with the Robolectric looper: the progress worker sleeps on its own thread. The test therefore
 * waits with Thread.sleep, then idles the main looper to deliver what the worker posted. The exit
 * tests use only the looper clock, idling either within or past a two-second window between back
 * presses.
 */
package site.valderel.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SplashAndExitTest extends ScreenTest {

    @Test
    public void splashClimbsToHundredWhileTheLogoBlinksThenOpensCategories() throws Exception {
        Main2Activity splash = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        Animation blink = splash.findViewById(R.id.logo2).getAnimation();
        assertTrue(blink instanceof AlphaAnimation);
        assertEquals(Animation.INFINITE, blink.getRepeatCount());

        // After one real second the bar is part way and moves in steps of five, since 20 steps of
        // 5 reach 100.
        Thread.sleep(1000);
        idle(0);
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);
        assertEquals(0, bar.getProgress() % 5);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The worker thread really sleeps 20 x 200 ms; wait for it, at most 10 s.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        idle(0);
        assertEquals(100, bar.getProgress());
        assertEquals("100%", ((TextView) splash.findViewById(R.id.text)).getText().toString());
        opened(splash, Categories.class);
    }

    @Test
    public void aSplashClosedBeforeItEndsOpensNothing() throws Exception {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        // Back and destroy end the splash before its 20 × 200 ms = 4 s run, so after a 5 s wait
        // nothing may have been started.
        pressBack(controller.get());
        controller.pause().stop().destroy();
        Thread.sleep(5000);
        idle(0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void secondBackWithinTwoSecondsAsksTheSplashToExit() {
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        // The first back only toasts and starts nothing.
        pressBack(categories);
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(categories).getNextStartedActivity());

        idle(1000);
        // One second later is inside the window, so the second press starts Main2Activity with
        // exit set and CLEAR_TOP, and Categories is not finishing.
        pressBack(categories);
        Intent exit = opened(categories, Main2Activity.class);
        assertTrue(exit.getBooleanExtra("exit", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertFalse(categories.isFinishing());
    }

    @Test
    public void aBackPressAfterTheTwoSecondWindowStartsCountingAgain() {
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        pressBack(categories);
        // 2100 ms passes the window, so the next press counts as a first press again.
        idle(2100);
        // Reset clears the first toast so the assertion sees only the new one.
        ShadowToast.reset();
        pressBack(categories);
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(categories).getNextStartedActivity());
    }
}
