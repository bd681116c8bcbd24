/*
 * Launcher screen: it stores the default preferences in a static field, forwards the launching
 * intent's extras to the Parse splash activity, and lists every entry's title. Entries are read
 * through DBAdapter once, in onCreate. The same list backs the click handler, so a row's position
 * maps straight to the entry whose id is sent to DetailActivity.
 */
package ir.galdanex.material;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ir.galdanex.extera.DBAdapter;
import ir.galdanex.extera.Sh_Flower;
import ir.galdanex.material.MyApplication.R;

public class MainActivity extends AppCompatActivity {

    /**
     * The app's settings. DetailActivity reads SLIDER_SIZE and SCREEN_ON from it.
     */
    public static SharedPreferences shp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before DetailActivity opens, because that screen reads this static field;
        // the tests start this activity first for that reason.
        shp = PreferenceManager.getDefaultSharedPreferences(this);

        // A push that opens the launcher carries its payload in the extras, which the splash reads.
        Intent splash = new Intent(this, Parse.class);
        splash.putExtras(getIntent());
        startActivity(splash);

        DBAdapter db = new DBAdapter(this);
        db.open();
        final List<Sh_Flower> items = db.getAllItms();
        // Closed right after reading; the list keeps the loaded objects, so no open database is
        // needed afterwards.
        db.close();
        List<String> titles = new ArrayList<>();
        for (Sh_Flower item : items) {
            titles.add(item.getTitle());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detail = new Intent(MainActivity.this, DetailActivity.class);
                // Titles were added in the same order as items, so position 2 gives the third
                // entry, id 3 in the shipped book.
                detail.putExtra(DetailActivity.EXTRA_ID, items.get(position).getId());
                startActivity(detail);
            }
        });
    }
}
