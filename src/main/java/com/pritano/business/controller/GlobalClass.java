package com.pritano.business.controller;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;
import com.pritano.business.model.NewBookingModels.GetConfigModel;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkManager;

/**
 * The application. It keeps what the screens share while the process lives: the merchant's
 * landing template, the order and reservation settings, the booking config, and an image loader
 * on NetworkManager's request queue.
 */
public class GlobalClass extends Application {

    /* Bitmaps kept in memory by the image loader, counted in entries. */
    private static final int IMAGE_CACHE_ENTRIES = 20;

    private static GlobalClass instance;

    private ImageLoader imageLoader;

    private GetLandingTemplate landingTemplate;
    private Settings settingsModel;
    private GetConfigModel configModel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The running application; set in onCreate, which runs before any activity or service.
     */
    public static GlobalClass getInstance() {
        return instance;
    }

    /**
     * Created on first use, so NetworkManager's queue is made on the application context only when
     * an image is first loaded.
     */
    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(NetworkManager.getInstance(this).getRequestQueue(),
                    new ImageLoader.ImageCache() {
                        private final LruCache<String, Bitmap> cache = new LruCache<>(IMAGE_CACHE_ENTRIES);

                        @Override
                        public Bitmap getBitmap(String url) {
                            return cache.get(url);
                        }

                        @Override
                        public void putBitmap(String url, Bitmap bitmap) {
                            cache.put(url, bitmap);
                        }
                    });
        }
        return imageLoader;
    }

    public GetLandingTemplate getLandingTemplate() {
        return landingTemplate;
    }

    public void setLandingTemplate(GetLandingTemplate landingTemplate) {
        this.landingTemplate = landingTemplate;
    }

    public Settings getSettingsModel() {
        return settingsModel;
    }

    /**
     * Set by Landing from /api/BrandSetting/getOrderandReservation/.
     */
    public void setSettingsModel(Settings settingsModel) {
        this.settingsModel = settingsModel;
    }

    /**
     * The booking screens load the same /api/BrandSetting/getOrderandReservation/ answer, which
     * holds the order settings as well as the reservation settings, so it replaces the stored
     * model: the order screens then read the newer order settings.
     */
    public void setSettingsModelFromBooking(Settings settingsModel) {
        this.settingsModel = settingsModel;
    }

    public GetConfigModel getConfigModel() {
        return configModel;
    }

    public void setConfigModel(GetConfigModel configModel) {
        this.configModel = configModel;
    }
}
