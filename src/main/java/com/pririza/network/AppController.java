/*
 * Application subclass that runs once per process. Its static block enables vector drawables
 * loaded from resources before any activity starts. onCreate publishes the instance through a
 * static field, copies a request flag from config and tags the crash logger with app name, id and
 * package. clearAppData uses deleteRecursive to wipe the app's data folder, keeping only its lib
 * entry.
 */
package com.pririza.network;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.config2.ApiConfig;

import java.io.File;

import log.Logger2;

import request.RequestManager;

import app.res2.ResourceIds2;

public class AppController extends Application {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete removes only
     * empty directories. It returns false at the first child that fails and leaves the rest in
     * place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteRecursive(File directory) {
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return directory.delete();
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    // Deletes everything in the app's data directory except the "lib" folder.
    public void clearAppData() {
        File cacheDirectory = getCacheDir();
        // The cache folder's parent is the app's data folder, so every entry there except lib is
        // deleted, the cache folder included.
        File applicationDirectory = new File(cacheDirectory.getParent());

        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (int i = 0; i < fileNames.length; i++) {

                if (!fileNames[i].equals("lib")) {
                    deleteRecursive(new File(applicationDirectory, fileNames[i]));
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else here, and getInstance returns null until it runs.
        instance = this;
        RequestManager.enabled = ApiConfig.enabledFlag;
        Logger2 logger = Logger2.getInstance();
        logger.setCustomKey("app_name", getString(ResourceIds2.app_name));
        logger.setCustomKey("app_id", "1.5");
        logger.setCustomKey("package", "com.pririza");
    }

    public static AppController instance;
}
