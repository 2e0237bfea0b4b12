package com.renreria.thaikeyboard.remoteConfig;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.concurrent.FirebaseExecutors$DirectExecutor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$ExternalSyntheticLambda1;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigContainer$Builder;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ConstructorConstructor$$ExternalSyntheticLambda2;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt__MapsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteDataConfig {
    /**
     * Shared ad settings, built with the same arguments as the default written to Remote Config
     * below.
     */
    public static RemoteAdSettings remoteAdSettings = new RemoteAdSettings(null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,8388607,null);

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Builds and caches the instance on first call. Later calls return the cached one without
     * reapplying the settings or defaults.
     */
    public final FirebaseRemoteConfig getInstance() {
        FirebaseRemoteConfig instance = this.remoteConfig;
        if (instance != null) {
            return instance;
        }
        FirebaseApp app = FirebaseApp.getInstance();
        RemoteConfigComponent component = (RemoteConfigComponent) app.get(RemoteConfigComponent.class);
        FirebaseRemoteConfig firebaseRemoteConfig = component.get();
        this.remoteConfig = firebaseRemoteConfig;

        // One hour. Fetches within an hour of the last successful one are answered from the cache.
        long minimumFetchIntervalInSeconds = 3600L;
        FirebaseRemoteConfigSettings settingsBuilder = new FirebaseRemoteConfigSettings();
        settingsBuilder.minimumFetchInterval = minimumFetchIntervalInSeconds;
        // Only this second settings object is applied; the first one only carries the interval
        // over.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings();
        firebaseRemoteConfigSettings.minimumFetchInterval = settingsBuilder.minimumFetchInterval;
        if (firebaseRemoteConfig != null) {
            // Settings are applied on the config's executor, and the returned task is not awaited.
            FirebaseRemoteConfig$$ExternalSyntheticLambda1 callable = new FirebaseRemoteConfig$$ExternalSyntheticLambda1(0, firebaseRemoteConfig, firebaseRemoteConfigSettings);
            Tasks.call(firebaseRemoteConfig.executor, callable);
        }

        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            Gson gson1 = new Gson();
            // Same arguments as the static field, so the stored default matches the in-app
            // default.
            RemoteAdSettings remoteAdConfig = new RemoteAdSettings(null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,8388607,null);
            StringWriter stringWriter = new StringWriter();
            try {
                JsonWriter jsonWriter = new JsonWriter(stringWriter);
                jsonWriter.setFormattingStyle(gson1.formattingStyle);
                jsonWriter.setHtmlSafe(gson1.htmlSafe);
                jsonWriter.setStrictness(com.google.gson.Strictness.LENIENT);
                // Null fields are left out, so the default JSON lists only non-null values.
                jsonWriter.setSerializeNulls(false);
                gson1.toJson(remoteAdConfig, RemoteAdSettings.class, jsonWriter);
            } catch (IOException e) {
                // Rethrown unchecked, so getInstance declares no checked exception.
                throw new JsonIOException(e);
            }
            String defaultAdConfig = stringWriter.toString();


            String defaultValue = defaultAdConfig;

            // One default, under the key "thai_simple_keyboard", holding the whole settings JSON
            // as a string.
            Pair[] pairs = new Pair[]{
                    new Pair("thai_simple_keyboard", defaultValue)
            };
            HashMap<String, String> defaults = new HashMap<>();

            Iterable entries = MapsKt__MapsKt.mapOf(pairs).entrySet();

            Map.Entry entry;
            for (Object o : entries) {
                entry = (Map.Entry) o;


                Object value = entry.getValue();
                // Byte arrays are decoded with the platform charset; other values are stored as
                // their toString.
                if (value instanceof byte[]) {
                    defaults.put((String) entry.getKey(), new String((byte[]) value));
                } else {

                    defaults.put((String) entry.getKey(), value.toString());
                }
            }

            ConfigContainer defaultsAsContainer;
            try {
                ConfigContainer$Builder builder = ConfigContainer.newBuilder();
                builder.builderConfigsJson = new JSONObject(defaults);
                defaultsAsContainer = builder.build();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);

                // On bad defaults the instance is returned without them, and the completed task is
                // discarded.
                Tasks.forResult((Void) null);
                return this.remoteConfig;
            }

            // Defaults are stored asynchronously; the continuation runs on whichever thread
            // completes the put.
            remoteConfig.defaultConfigsCache.put(defaultsAsContainer).onSuccessTask(FirebaseExecutors$DirectExecutor.INSTANCE, new ConstructorConstructor$$ExternalSyntheticLambda2(2));
        }
        return this.remoteConfig;
    }

}
