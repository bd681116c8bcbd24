/*
 * Shows one book entry, chosen by an id passed in the launching intent. The title goes in the
 * collapsing toolbar, the content and "more" text fill two text views, and the backdrop is a
 * drawable looked up by the entry's img_adrs. The entry is read once in onCreate into this_flower,
 * which every handler then uses, and the database is opened only around each read or write. Text
 * size and keep-screen-on come from MainActivity.shp. The copy, share, SMS and mail handlers all
 * send the same text, built by getCopyTxt.
 */
package ir.galdanex.material;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ir.galdanex.extera.CustomTxtView;
import ir.galdanex.extera.DBAdapter;
import ir.galdanex.extera.Sh_Flower;
import ir.galdanex.material.MyApplication.R;

public class DetailActivity extends AppCompatActivity {

    public static final String EXTRA_ID = "flower_name";
     DBAdapter db;
     Sh_Flower this_flower;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // A missing extra gives id 0. If no row has that id, getItm returns an entry with no
        // fields set.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        db = new DBAdapter(this);
        db.open();
        this_flower = db.getItm(id);
        // The row is held in this_flower, so the database can be closed here. The fab listener
        // reopens it for each toggle.
        db.close();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(this_flower.getTitle());
        CustomTxtView txtContent = findViewById(R.id.txt_cnt);
        txtContent.setText(this_flower.getContent());
        // SLIDER_SIZE falls back to 19 when unset, and both text views use the same size.
        txtContent.setTextSize(MainActivity.shp.getInt("SLIDER_SIZE",19));
        CustomTxtView txtMore = findViewById(R.id.txt_more);
        txtMore.setText(this_flower.getMore());
        txtMore.setTextSize(MainActivity.shp.getInt("SLIDER_SIZE",19));
        // The screen stays on unless SCREEN_ON has been stored as false.
        if(MainActivity.shp.getBoolean("SCREEN_ON",true))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.d(DBAdapter.TAG,"Safhe Rushan Mimanad!");
        }


        loadBackdrop();
        SetFab_fav();

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadBackdrop() {
        // getIdentifier turns the stored name into a drawable id and returns 0 when no drawable
        // has that name. A null img_adrs becomes the name "null".
        final int ImageResource =
                getResources().getIdentifier(String.valueOf(this_flower.getImg_adrs()), "drawable", getPackageName());
        final ImageView imageView = findViewById(R.id.backdrop);
        Glide.with(this).load(ImageResource).centerCrop().into(imageView);
    }

    private void SetFab_fav() {
        final FloatingActionButton fab_fav = findViewById(R.id.fab_fav);
        // Non-favourites keep the layout's default icon; only a favourite gets the filled heart
        // here.
        if (this_flower.getfav() == 1)//is fav
        {
            fab_fav.setImageResource(R.drawable.ic_favorite_white_24dp);
        }

        fab_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.open();
                // The toggle branches on the in-memory flag and then writes it. updateFavItem's
                // result is not checked, so the icon and this_flower flip whether or not a row was
                // updated.
                if (this_flower.getfav() == 1)//is fav
                {
                    fab_fav.setImageResource(R.drawable.ic_favorite_outline_white_24dp);
                    this_flower.setfav(0);
                    db.updateFavItem(this_flower);
                    Snackbar.make(view, "از نشاندارها حذف شد!", Snackbar.LENGTH_SHORT).show();

                } else {
                    fab_fav.setImageResource(R.drawable.ic_favorite_white_24dp);
                    this_flower.setfav(1);
                    db.updateFavItem(this_flower);
                    Snackbar.make(view, "به نشاندارها افزوده شد!", Snackbar.LENGTH_SHORT).show();
                }
                db.close();
            }
        });
    }

    public void OnCopyClick(View v) {
        // Before Honeycomb only the older text ClipboardManager exists, and it takes the text
        // without a label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(this_flower.getTitle(), getCopyTxt());
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(getCopyTxt());
        }
        Snackbar.make(v, "متن کپی شد!", Snackbar.LENGTH_SHORT).show();

    }


    public void OnShareClick(View v) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getCopyTxt());
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this_flower.getTitle());
        startActivity(Intent.createChooser(shareIntent, "اشتراک ..."));

    }

    public void OnSmsClick(View v) {
        Intent sendSms = new Intent(Intent.ACTION_VIEW);
        sendSms.putExtra("sms_body", getCopyTxt());
        sendSms.setType("vnd.android-dir/mms-sms");
        startActivity(sendSms);

    }

    public void OnMailClick(View v) {
        try {
            // setData below clears the type set here, so the intent resolves through the mailto:
            // scheme alone. If no app handles it, startActivity throws and the catch shows a
            // snackbar instead.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, this_flower.getTitle());
            emailIntent.putExtra(Intent.EXTRA_TEXT, getCopyTxt());
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(emailIntent);
        } catch (Exception e) {
            Snackbar.make(v, "برنامه ای برای ارسال ایمیل یافت نشد", Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * Joins title, content and more with labelled lines and ends with a fixed closing line. A null
     * field appears as the text "null".
     */
    private String getCopyTxt() {
        return this_flower.getTitle() + "\nدرباره \n" + this_flower.getContent() +
                "\nبیشتر\n" + this_flower.getMore() + "\n سایت ما رو فراموش نکنید:\nbooksite.example";
    }


}
