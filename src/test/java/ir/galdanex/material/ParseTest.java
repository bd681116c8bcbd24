/*
 * Tests the Parse splash activity. Given a push payload in the com.parse.Data extra, it goes full
 * screen and opens the payload's uri with ACTION_VIEW when there is one. It finishes only after a
 * short delay run on the main looper.
 */
package ir.galdanex.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.parse.ParseReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ParseTest extends ParseReset {

    private static Parse start(String payload) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Parse.class)
                .putExtra("com.parse.Data", payload);
        return Robolectric.buildActivity(Parse.class, intent).setup().get();
    }

    private static void waitSplashTime() {
        // Advancing the paused main looper by 20 ms runs the splash's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void opensThePushUriAndCloses() {
        // The uri key in the payload JSON names the page to open.
        Parse splash = start("{\"uri\":\"https://booksite.example/x\"}");
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://booksite.example/x"), view.getData());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The finish waits on the looper, so right after setup the splash is still open.
        assertFalse(splash.isFinishing());
        waitSplashTime();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void payloadWithoutUriOnlyCloses() {
        Parse splash = start("{\"alert\":\"x\"}");
        // Without a uri key nothing is started, yet the splash still closes after the same delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        waitSplashTime();
        assertTrue(splash.isFinishing());
    }
}
