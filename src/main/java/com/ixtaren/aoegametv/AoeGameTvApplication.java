package com.ixtaren.aoegametv;

import android.app.Application;

import com.dpteam.utility.utils.DPSharedPreferences;
import com.ixtaren.aoegametv.sao.VideoSAO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up, before any screen opens, the image loader, the preferences and the site address.
 */
public class AoeGameTvApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DPSharedPreferences.init(this);
        VideoSAO.setSiteUrl(getString(R.string.site_url));
    }
}
