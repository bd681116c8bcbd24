/*
 * Short splash activity that records the app open with ParseAnalytics and opens the uri from a
 * push payload when the intent carries one. It then finishes itself after a brief delay.
 */
package ir.galdanex.material;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.parse.ParseAnalytics;

import ir.galdanex.material.MyApplication.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Parse extends Activity {

    /**
     * Delay before finish(), in milliseconds as postDelayed takes it, so 20 closes the screen
     * almost at once.
     */
    private int _splashTime = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse);
        ParseAnalytics.trackAppOpened(getIntent());

        Intent intent = getIntent();
        // A payload without a "uri" key, or a uri that no app can open, is only logged, and the
        // splash still finishes.
        if (intent != null && intent.hasExtra("com.parse.Data")) {
            try {
                JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
                String uri = json.getString("uri");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(uri));
                startActivity(i);
            } catch (JSONException e) {
                Log.d("TAG", "JSONException: " + e.getMessage());
            } catch (ActivityNotFoundException e) {
                Log.d("TAG", "ActivityNotFoundException: " + e.getMessage());
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The Thread serves only as a Runnable. The Handler calls run() on this thread's looper
        // and never starts a new thread.
        new Handler().postDelayed(new Thread() {

            @Override
            public void run() {

                finish();

            }
        }, _splashTime);

    }



}
