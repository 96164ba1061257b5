package com.brarenor.base;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric (which picks "Test" + the manifest's application class): the
 * app's own start, with SoLoader told that no native libraries are to be found, since Robolectric
 * gives the application no native library folder and Fresco's start would fail on that.
 */
public class TestAppInitializer extends AppInitializer {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
