/*
 * Sets up Firebase Remote Config and keeps the keyboard's ad settings in a static field.
 * getInstance creates the config once, sets a one-hour fetch interval and registers a JSON copy of
 * a fresh RemoteAdSettings as the default for "thai_simple_keyboard". getSplashRemoteConfig then
 * fetches and activates remote values. onFetched parses that key back into RemoteAdSettings, so
 * remote and default values share one JSON shape.
 */
package com.renreria.thaikeyboard.remoteConfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RemoteDataConfig {
    /**
     * Starts as a fresh RemoteAdSettings and is replaced only by a successful parse in onFetched,
     * so readers always get a non-null object.
     */
    public static RemoteAdSettings remoteAdSettings = new RemoteAdSettings();

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Only the first call configures the instance. Later calls return the cached one without
     * applying the interval or the defaults again.
     */
    public final FirebaseRemoteConfig getInstance() {
        FirebaseRemoteConfig instance = this.remoteConfig;
        if (instance != null) {
            return instance;
        }
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = firebaseRemoteConfig;

        // 3600 seconds is one hour; fetches made within that window are served from Firebase's
        // cache.
        long minimumFetchIntervalInSeconds = 3600L;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds);
        // Only the built settings object is applied; the builder only carries the interval over.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = settingsBuilder.build();
        if (firebaseRemoteConfig != null) {
            firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
        }

        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            // Serializes a fresh RemoteAdSettings to JSON with null fields left out, so the
            // default string holds only fields that have values.
            Gson gson = new Gson();
            RemoteAdSettings remoteAdConfig = new RemoteAdSettings();
            StringWriter stringWriter = new StringWriter();
            try {
                // Gson's own writer settings (formatting, HTML safety).
                JsonWriter jsonWriter = gson.newJsonWriter(stringWriter);
                jsonWriter.setStrictness(Strictness.LENIENT);
                jsonWriter.setSerializeNulls(false);
                gson.toJson(remoteAdConfig, RemoteAdSettings.class, jsonWriter);
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            // Until a fetch succeeds, getString for the key returns this JSON, which parses back
            // to the same values a fresh RemoteAdSettings starts with.
            String defaultAdConfig = stringWriter.toString();

            Pair<String, Object>[] pairs = new Pair[]{
                    new Pair<>("thai_simple_keyboard", defaultAdConfig)
            };
            HashMap<String, Object> defaults = new HashMap<>();

            // Remote Config defaults here are strings: byte arrays are decoded with the platform
            // charset and other values use toString. The single value here is already a String.
            for (Map.Entry<String, Object> entry : MapsKt.mapOf(pairs).entrySet()) {
                Object value = entry.getValue();
                if (value instanceof byte[]) {
                    defaults.put(entry.getKey(), new String((byte[]) value));
                } else {
                    defaults.put(entry.getKey(), value.toString());
                }
            }

            // Defaults are stored asynchronously, and the returned task is not awaited; defaults
            // that can't be processed are logged by Firebase and left out.
            remoteConfig.setDefaultsAsync(defaults);
        }
        return this.remoteConfig;
    }

    public static RemoteAdSettings getRemoteAdSettings() {
        return remoteAdSettings;
    }

    /**
     * Fetches and activates the remote values. On success the JSON under "thai_simple_keyboard"
     * replaces remoteAdSettings and onSuccess runs; a failed fetch or a value that does not parse
     * keeps the settings and runs onFailure.
     */
    public final void getSplashRemoteConfig(Runnable onSuccess, Runnable onFailure) {
        getInstance().fetchAndActivate().addOnCompleteListener(task -> onFetched(task, onSuccess, onFailure));
    }

    /**
     * Reads the remoteConfig field, which getInstance set before the fetch began. A successful
     * task whose result is false (nothing new activated) is still parsed from the cached or
     * default values.
     */
    final void onFetched(Task<Boolean> task, Runnable onSuccess, Runnable onFailure) {
        if (task.isSuccessful()) {
            try {
                RemoteAdSettings settings = new Gson().fromJson(
                        remoteConfig.getString("thai_simple_keyboard"), RemoteAdSettings.class);
                // Gson gives null for an empty string, which leads to onFailure, the same path as
                // an unsuccessful fetch.
                if (settings != null) {
                    remoteAdSettings = settings;
                    onSuccess.run();
                    return;
                }
            } catch (JsonParseException e) {
                Log.e("RemoteDataConfig", "The remote ad settings could not be parsed.", e);
            }
        }
        onFailure.run();
    }

}
