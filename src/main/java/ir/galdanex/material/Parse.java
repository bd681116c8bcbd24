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
     * In milliseconds. At 20 ms the splash closes almost at once.
     */
    private int _splashTime = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse);
        ParseAnalytics.trackAppOpened(getIntent());

        Intent i;
        Intent newiIntent = getIntent();
        // The push payload is JSON under this extra. If it has no "uri" key, only a log is written
        // and the splash goes on.
        if (newiIntent != null && newiIntent.hasExtra("com.parse.Data")) {
            try {
                JSONObject json = new JSONObject(newiIntent.getExtras().getString("com.parse.Data"));
                String url_object = json.getString("uri");
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url_object));
                startActivity(i);
            } catch (JSONException e) {
                Log.d("TAG", "JSONException: " + e.getMessage());
            } catch (ActivityNotFoundException e) {
                Log.d("TAG", "ActivityNotFoundException: " + e.getMessage());
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The Thread is used only as a Runnable. The Handler runs it on the main thread, and no
        // thread is started.
        new Handler().postDelayed(new Thread() {

            @Override
            public void run() {

                finish();

            }
        }, _splashTime);

    }



}
