/*
 * Application subclass whose onCreate configures the Parse SDK once per process from string
 * resources, before any activity starts.
 */
package ir.galdanex.material;

import android.app.Application;

import ir.galdanex.material.MyApplication.R;

/**
 * Initializes the Parse SDK once, for the Parse splash's ParseAnalytics.trackAppOpened.
 */
public class BookApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity, so the splash finds Parse ready; Robolectric repeats this for
        // every test, which is why the tests extend ParseReset.
        com.parse.Parse.initialize(new com.parse.Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
