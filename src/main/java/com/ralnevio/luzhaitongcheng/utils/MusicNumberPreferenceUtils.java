package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MusicNumberPreferenceUtils {

    private SharedPreferences preferences;
    static  MusicNumberPreferenceUtils instance;

    public MusicNumberPreferenceUtils(Context context){
        preferences = context.getSharedPreferences("MUSIC_NUMBER_INFO", Context.MODE_PRIVATE);
    }

    /**
     * Created on the first call; later calls reuse it and ignore their context.
     */
    public static MusicNumberPreferenceUtils getInstance(Context context){
        if(instance == null)instance = new MusicNumberPreferenceUtils(context);
        return instance;
    }

    public int getMusicNumber(){
      // Returns 1 when nothing is stored. Writers must use this exact key string.
      return   preferences.getInt("MUSIC_MUBER_KEY", 1);
    }
}
