package com.vallelor.voicechanger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.brinorio.xcynice.app.XMvp;

import app.ads.ToutiaoAdSdk;
import app.core.Logger;
import app.util.AppUtils;

public class MyApplication extends XMvp {

    public static final String[] REVERB_FILES = {"yushi.wav", "yinyueting.wav", "dongxue.wav", "senlin.wav", "pingyuan.wav"};

    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        ToutiaoAdSdk.initSdk(this);
        copyReverbFiles();
    }

    /**
     * TuningActivity.mixWithReverb reads the scene sounds from AppUtils.reverbDir.
     */
    public void copyReverbFiles() {
        File dir = new File(AppUtils.reverbDir);
        dir.mkdirs();
        byte[] buffer = new byte[8192];
        for (String name : REVERB_FILES) {
            File target = new File(dir, name);
            if (target.exists()) {
                continue;
            }
            try (InputStream in = getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                Logger.error("MyApplication", "copy " + name + " failed: " + e.getMessage());
            }
        }
    }
}
