/*
 * Stores and reads app settings, a preset timer length and numbered presets through Android
 * SharedPreferences, and maps noise names to their positions in the noise_list resource. Each
 * getter or setter opens its named preferences file into mPref before touching it, so no call
 * order is needed between them. Setters write with apply(), which saves in the background. Each
 * preset n has its own file "presetplaylist"+n, which holds the playlist under a key of the same
 * name, plus "volumelist" and "name". The name-to-index map is built once, in the constructor.
 */
package com.tallador.whitenoise.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallador.whitenoise.R;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {
    private Context mContext;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mPrefEditor;
    private Map<String, Integer> mIndexFromNoiseName;

    public PreferenceHelper(Context context) {
        mContext = context;
        mIndexFromNoiseName = initializeNoiseMap();
    }

    public String getSetting(String key) {
        mPref = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

        String defaultValue;
        // Only enableStatusBarIcon has a non-empty default ("true"); every other key that was
        // never set yields the empty string.
        switch (key) {
            case "enableStatusBarIcon":
                defaultValue = "true";
                break;
            default:
                defaultValue = "";
        }

        return mPref.getString(key, defaultValue);
    }

    public void setSetting(String key, String value) {
        mPref = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        mPrefEditor = mPref.edit();
        mPrefEditor.putString(key, value);
        mPrefEditor.apply();
    }

    public int getPresetTimerTime() {
        mPref = mContext.getSharedPreferences("preset_timer", Context.MODE_PRIVATE);
        // Returns 0 when no timer length has been saved.
        return mPref.getInt("preset_timer", 0);
    }

    public void setPresetTimerTime(int timer_minutes) {
        mPref = mContext.getSharedPreferences("preset_timer", Context.MODE_PRIVATE);
        mPrefEditor = mPref.edit();
        mPrefEditor.putInt("preset_timer", timer_minutes);
        mPrefEditor.apply();
    }

    public String getPresetPlaylist(int preset_number) {
        mPref = mContext.getSharedPreferences("presetplaylist" + preset_number, Context.MODE_PRIVATE);
        // preset_number is appended to both the file name and the key, so preset 2 reads key
        // presetplaylist2 in file presetplaylist2. A preset that was never saved yields the empty
        // string.
        return mPref.getString("presetplaylist" + preset_number, "");
    }

    public void setPresetPlaylist(int preset, String value) {
        mPref = mContext.getSharedPreferences("presetplaylist" + preset, Context.MODE_PRIVATE);
        mPrefEditor = mPref.edit();
        mPrefEditor.putString("presetplaylist" + preset, value);
        mPrefEditor.apply();
    }

    public String getPresetVolumeList(int preset_number) {
        mPref = mContext.getSharedPreferences("presetplaylist" + preset_number, Context.MODE_PRIVATE);
        return mPref.getString("volumelist", "");
    }

    public void setPresetVolumeList(int preset, String value) {
        mPref = mContext.getSharedPreferences("presetplaylist" + preset, Context.MODE_PRIVATE);
        mPrefEditor = mPref.edit();
        mPrefEditor.putString("volumelist", value);
        mPrefEditor.apply();
    }

    public String getPresetName(int preset_number) {
        mPref = mContext.getSharedPreferences("presetplaylist" + preset_number, Context.MODE_PRIVATE);
        // preset_number is 1-based: preset 1 takes element 0 of preset_item as its default name. A
        // number below 1 or past the array length throws ArrayIndexOutOfBoundsException, even when
        // a name has been saved, because the array is indexed before the lookup.
        String defaultName = mContext.getResources().getStringArray(R.array.preset_item)[preset_number - 1];
        return mPref.getString("name", defaultName);
    }

    public void setPresetName(int preset_number, String value) {
        mPref = mContext.getSharedPreferences("presetplaylist" + preset_number, Context.MODE_PRIVATE);
        mPrefEditor = mPref.edit();
        mPrefEditor.putString("name", value);
        mPrefEditor.apply();
    }

    private Map<String, Integer> initializeNoiseMap() {
        Map<String, Integer> map = new HashMap<>();

        String[] noiseArray = mContext.getResources().getStringArray(R.array.noise_list);
        for (int i = 0; i < noiseArray.length; i++) {
            // put overwrites, so if noise_list holds a name twice, the later index wins.
            map.put(noiseArray[i], i);
        }

        return map;
    }

    public int getNoiseIndexFromName(String name) {
        // name must be an entry of noise_list; otherwise get returns null and unboxing it to int
        // throws NullPointerException.
        return mIndexFromNoiseName.get(name);
    }
}
