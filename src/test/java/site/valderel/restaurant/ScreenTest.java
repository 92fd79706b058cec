package site.valderel.restaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** What the screen tests share: a tall screen, the looper clock, the back key and the database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public abstract class ScreenTest {

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The screen that activity opened last, checked to be of the given class. */
    static Intent opened(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static dbHelper db() {
        return new dbHelper(RuntimeEnvironment.getApplication());
    }

    /** One integer that a query returns, such as a count or a stored quantity. */
    static int number(String sql) {
        dbHelper helper = db();
        Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        helper.close();
        return value;
    }

    static int quantity(int itemId) {
        return number("select NoOfItems from OrderItem where ItemId = " + itemId);
    }
}
