/*
 * Robolectric tests of DetailActivity through its real views: title, text size, the screen-on
 * flag, the backdrop picture, the favourite button, the copy, share, SMS and mail actions, and the
 * up button. Each test starts MainActivity first so the static preferences exist, then opens the
 * detail screen for an entry id. Snackbar text is read after idling the main looper, and Glide and
 * Parse are reset after every test.
 */
package ir.galdanex.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GlideReset;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import ir.galdanex.extera.DBAdapter;
import ir.galdanex.material.MyApplication.R;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends ParseReset {

    /**
     * Expected text that copy, share, SMS and mail all carry for entry 2: the entry's title,
     * content and more from the shipped book, joined with fixed lines and a closing line.
     */
    private static final String TEXT = "گل محمدی\nدرباره \nگل محمدی بوی خوشی دارد.\nبیشتر\n"
            + "از گلبرگ آن گلاب می‌گیرند.\n سایت ما رو فراموش نکنید:\nbooksite.example";

    @After
    public void resetGlide() {
        // Runs after each test, alongside the @After method inherited from ParseReset.
        GlideReset.reset();
    }

    /** Starts the app, which sets MainActivity.shp, then the detail screen of this entry. */
    private static DetailActivity open(int id) {
        // setup() runs onCreate, which sets shp and starts the splash; clearing the recorded
        // starts keeps later getNextStartedActivity calls from returning that splash intent
        // instead of the detail screen's own.
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.EXTRA_ID, id);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static void click(DetailActivity detail, int word) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the string resource and clicks the first; a word shown
        // on no view makes get(0) throw.
        detail.getWindow().getDecorView().findViewsWithText(found, detail.getString(word), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String snackbar(DetailActivity detail) {
        // The snackbar only appears after posted work runs, so the main looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) detail.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private static void assertShows(DetailActivity detail, int sp, boolean screenOn) {
        assertEquals("گل محمدی", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        // getTextSize returns pixels, so the expected sp size is converted with the screen's
        // metrics; for example, 19 sp at a font scale of 1 is 19 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, detail.getResources().getDisplayMetrics());
        TextView content = detail.findViewById(R.id.txt_cnt);
        TextView more = detail.findViewById(R.id.txt_more);
        assertEquals("گل محمدی بوی خوشی دارد.", content.getText().toString());
        assertEquals("از گلبرگ آن گلاب می‌گیرند.", more.getText().toString());
        assertEquals(px, content.getTextSize(), 0.01);
        assertEquals(px, more.getTextSize(), 0.01);
        int flags = detail.getWindow().getAttributes().flags;
        // FLAG_KEEP_SCREEN_ON must be set exactly when SCREEN_ON is true.
        assertEquals(screenOn, (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void showsTheEntry() throws InterruptedException {
        DetailActivity detail = open(2);
        // 19 sp with the screen kept on is what appears when SLIDER_SIZE and SCREEN_ON have never
        // been saved.
        assertShows(detail, 19, true);
        ImageView backdrop = detail.findViewById(R.id.backdrop);
        // The picture loads off the main thread, so the loop polls up to 500 times, 10 ms apart
        // (about 5 s), idling the looper so the finished load is delivered.
        for (int i = 0; i < 500 && backdrop.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(backdrop.getDrawable());

        // apply() updates the in-memory preferences at once, so the second open reads 25 sp with
        // the screen allowed to turn off.
        MainActivity.shp.edit().putInt("SLIDER_SIZE", 25).putBoolean("SCREEN_ON", false).apply();
        assertShows(open(2), 25, false);
    }

    @Test
    public void opensEmptyForAnIdWithNoEntry() {
        // Id 99 has no row; the screen still opens and leaves the content text empty instead of
        // failing.
        DetailActivity detail = open(99);
        assertEquals("", ((TextView) detail.findViewById(R.id.txt_cnt)).getText().toString());
    }

    @Test
    public void favouriteButtonFlipsTheEntry() {
        DetailActivity detail = open(2);
        FloatingActionButton fab = detail.findViewById(R.id.fab_fav);
        // A separate adapter reads the stored flag, so the test shows the click writes to the
        // database and not only to the view.
        DBAdapter db = new DBAdapter(detail);
        fab.performClick();
        assertEquals(1, db.open().getItm(2).getfav());
        // getCreatedFromResId tells which drawable the button now shows: filled after adding,
        // outline after removing.
        assertEquals(R.drawable.ic_favorite_white_24dp, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertEquals("به نشاندارها افزوده شد!", snackbar(detail));
        fab.performClick();
        assertEquals(0, db.open().getItm(2).getfav());
        assertEquals(R.drawable.ic_favorite_outline_white_24dp, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertEquals("از نشاندارها حذف شد!", snackbar(detail));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        DetailActivity detail = open(2);
        click(detail, R.string.copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must be the whole composed TEXT.
        assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("متن کپی شد!", snackbar(detail));
    }

    @Test
    public void shareOffersAChooser() {
        DetailActivity detail = open(2);
        click(detail, R.string.share);
        // Share wraps an ACTION_SEND in a chooser, and the inner intent travels in EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("گل محمدی", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void smsOpensTheMessagingApp() {
        DetailActivity detail = open(2);
        click(detail, R.string.sms);
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The messaging app is picked by this MIME type, and the body goes in the sms_body extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(TEXT, sms.getStringExtra("sms_body"));
    }

    @Test
    public void mailOpensAMailAppOrSaysThereIsNone() {
        DetailActivity detail = open(2);
        click(detail, R.string.mail);
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A bare mailto leaves the recipient to the user; subject and body come as extras.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("گل محمدی", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(TEXT, mail.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, Robolectric refuses starts that no installed activity can
        // handle, so the second mail click finds no mail app: nothing starts and a snackbar says
        // so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(detail, R.string.mail);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("برنامه ای برای ارسال ایمیل یافت نشد", snackbar(detail));
    }

    @Test
    public void upClosesTheScreen() {
        DetailActivity detail = open(2);
        // The home item is the toolbar's up arrow; choosing it must finish the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}
