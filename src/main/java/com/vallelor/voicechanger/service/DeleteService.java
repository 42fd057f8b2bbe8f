/*
 * A started service that deletes one file or folder on a worker thread and then stops itself for
 * that start id.
 */
package com.vallelor.voicechanger.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import app.util.FileUtils;

/**
 * 后台删除文件："path" 为路径，"isWenjianjia" 为 true 时删除整个文件夹；删完即停
 */
public class DeleteService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String path = intent != null ? intent.getStringExtra("path") : null;
        // With a null intent the path is also null, so the thread deletes nothing and only calls
        // stopSelf.
        final boolean isFolder = intent != null && intent.getBooleanExtra("isWenjianjia", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    if (isFolder) {
                        FileUtils.deleteFile(path);
                    } else {
                        new File(path).delete();
                    }
                }
                // stopSelf(startId) stops the service only if no later start has arrived. A delete
                // requested in the meantime is therefore not cut off.
                stopSelf(startId);
            }
        }).start();
        // Not restarted after the process is killed, so a delete still pending at that moment is
        // dropped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
