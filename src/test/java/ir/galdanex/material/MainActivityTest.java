/*
 * Checks the launcher path end to end. It finds the activity the manifest registers for MAIN and
 * LAUNCHER and starts it with a push-style extra. The test then expects that extra forwarded to
 * the Parse splash, all eight titles listed, and DetailActivity opened with the right id on a
 * click.
 */
package ir.galdanex.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.parse.ParseReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ir.galdanex.material.MyApplication.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ParseReset {

    @Test
    public void launcherStartsTheSplashAndListsTheBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The class comes from a manifest query rather than a class literal, so the test covers
        // whichever activity is actually registered as the launcher.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // com.parse.Data is the extra a push payload arrives in; an empty JSON object is enough to
        // see it copied.
        launch.setClassName(app, launcher.activityInfo.name).putExtra("com.parse.Data", "{}");
        Activity main = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        ShadowActivity shadow = shadowOf(main);
        // The splash start, made in onCreate, is the first one recorded, so it is read before the
        // click's start below.
        Intent splash = shadow.getNextStartedActivity();
        assertEquals(Parse.class.getName(), splash.getComponent().getClassName());
        assertEquals("{}", splash.getStringExtra("com.parse.Data"));

        ListView list = main.findViewById(R.id.list);
        assertEquals(8, list.getCount());
        assertEquals("گل بابونه", list.getItemAtPosition(2));

        // Position 2 is the third row, whose entry has id 3, as checked next.
        shadowOf(list).performItemClick(2);
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra(DetailActivity.EXTRA_ID, 0));
    }
}
