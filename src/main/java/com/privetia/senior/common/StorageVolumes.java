/*
 * Lists the storage volume paths whose state is reported as mounted, using the StorageManager of
 * the given activity.
 */
package com.privetia.senior.common;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageVolumes {

    public static List listMountedVolumes(Activity act){

        StorageManager storageManager =  (StorageManager)
                act.getSystemService(Context.STORAGE_SERVICE);

        List stateMountedPath = new ArrayList();
        try {
            // getVolumePaths and getVolumeState are hidden APIs, so they are called by reflection
            Method method = storageManager.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);
            for(int i=0;i<paths.length;i++){
                String vpath = paths[i];
                Method methodStorageState = storageManager.getClass().getMethod("getVolumeState",String.class);
                String storageState = (String) methodStorageState.invoke(storageManager, vpath);
                // A volume mounted read-only is left out, because its state string differs from
                // MEDIA_MOUNTED.
                if(storageState.equals(Environment.MEDIA_MOUNTED)){
                    stateMountedPath.add(vpath);
                }
            }
        } catch (Exception e) {
            // Any reflection failure, or a null state, stops the scan; paths already added are
            // still returned, so the list may be partial or empty but is never null.
            e.printStackTrace();
        }
        return stateMountedPath;
    }

}
