/*
 * Reads and writes app settings in the private app_prefs preferences file.
 */
package com.briviro.hindihdvideosongs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    public PrefsStore(Context context){
        preferences=context.getSharedPreferences("app_prefs",Context.MODE_PRIVATE);
        editor=preferences.edit();
    }
    public void setDisclaimerShown(boolean isShown){
        editor.putBoolean("show_disclainer",isShown);
        // commit writes synchronously before returning.
        editor.commit();
    }
    public boolean isDisclaimerShown(){
        // Returns true when nothing has been stored yet.
        return preferences.getBoolean("show_disclainer",true);
    }

    public String getDefaultQuality() {
        // Falls back to 240-Low quality when key_fname was never saved.
        return preferences.getString("key_fname","240-Low quality");
    }
}
