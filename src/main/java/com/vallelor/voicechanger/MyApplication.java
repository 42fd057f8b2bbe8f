/*
 * Application entry point that publishes itself as a static singleton, starts the ad SDK and then
 * makes sure each bundled reverb WAV asset exists under AppUtils.reverbDir. Copying happens on
 * every start but skips names already present, so normally it only does work on the first launch.
 * A failed copy is logged and the loop goes on with the next name.
 */
package com.vallelor.voicechanger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.brinorio.xcynice.app.XMvp;

import app.ads.ToutiaoAdSdk;
import app.core.Logger;
import app.util.AppUtils;
import app.util.FileUtils;

public class MyApplication extends XMvp {

    public static final String[] REVERB_FILES = {"yushi.wav", "yinyueting.wav", "dongxue.wav", "senlin.wav", "pingyuan.wav"};

    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that anything running inside XMvp's onCreate already gets a
        // non-null getInstance().
        instance = this;
        super.onCreate();
        ToutiaoAdSdk.initSdk(this);
        copyReverbFiles();
    }

    /**
     * TuningActivity.mixWithReverb reads the scene sounds from AppUtils.reverbDir.
     */
    public void copyReverbFiles() {
        for (String name : REVERB_FILES) {
            String target = AppUtils.reverbDir + File.separator + name;
            if (FileUtils.isFileExists(target)) {
                continue;
            }
            // try-with-resources closes the asset stream whether the copy returns false or throws.
            try (InputStream in = getAssets().open(name)) {
                if (!FileUtils.copyStream(in, target)) {
                    Logger.error("MyApplication", "copy " + name + " failed");
                }
            } catch (IOException e) {
                Logger.error("MyApplication", "copy " + name + " failed: " + e.getMessage());
            }
        }
    }
}
