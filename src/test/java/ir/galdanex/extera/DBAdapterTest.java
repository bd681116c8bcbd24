/*
 * Robolectric tests of DBAdapter against the database shipped with the app, covering ids, fields,
 * subject filters, text search and the favourite flag. Each test opens a new adapter on the test
 * Application in @Before, and ParseReset clears Parse's state after it.
 */
package ir.galdanex.extera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.parse.ParseReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest extends ParseReset {

    private DBAdapter db;

    @Before
    public void open() {
        db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Reduces entries to their ids so order and membership compare as one list.
     */
    private static List<Integer> ids(List<Sh_Flower> items) {
        List<Integer> ids = new ArrayList<>();
        for (Sh_Flower item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void readsTheShippedBook() {
        List<Sh_Flower> all = db.getAllItms();
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), ids(all));
        Sh_Flower rose = all.get(1);
        assertEquals("گل محمدی", rose.getTitle());
        assertEquals("img_flower", rose.getImg_adrs());
        assertEquals("گل محمدی بوی خوشی دارد.", rose.getContent());
        assertEquals("از گلبرگ آن گلاب می‌گیرند.", rose.getMore());
        assertEquals(0, rose.getfav());

        // A subject constant keeps only that subject's entries, still in id order.
        assertEquals(Arrays.asList(2, 3), ids(db.getAllItms(DBAdapter.SUB_FLOWER)));

        // The same word matches entries 6 and 7; adding SUB_khoon narrows it to 7, so the subject
        // filter applies on top of the text match.
        assertEquals(Arrays.asList(6, 7), ids(db.findSh_Flower("خون")));
        assertEquals(Arrays.asList(7), ids(db.findSh_Flower("خون", DBAdapter.SUB_khoon)));
        // A word found nowhere gives an empty list, not null.
        assertTrue(db.findSh_Flower("نیست").isEmpty());

        Sh_Flower item = db.getItm(7);
        assertEquals(7, item.getId());
        assertEquals("گروه خونی", item.getTitle());
        assertEquals("img_khoon", item.getImg_adrs());
    }

    @Test
    public void keepsFavourites() {
        // The shipped book starts with no favourites, so the one update below decides the whole
        // result.
        assertTrue(db.getFavItms().isEmpty());
        Sh_Flower item = db.getItm(3);
        item.setfav(1);
        assertTrue(db.updateFavItem(item));
        assertEquals(Arrays.asList(3), ids(db.getFavItms()));
        assertEquals(1, db.getItm(3).getfav());

        // An id with no row updates nothing, and updateFavItem reports that by returning false.
        item.setId(99);
        assertFalse(db.updateFavItem(item));
    }
}
