/*
 * Holds the Application instance and one AppDependencies object in static fields, set in the
 * constructor, so other code can reach them through the static getters.
 */
package com.cylerex.skradiopro;

import android.app.Application;
import android.content.Context;

import core.AppDependencies;

public class MyApplication extends Application {
    private static Context context;
    private static AppDependencies dependencies;

    public MyApplication() {
        context = this;
        dependencies = new AppDependencies(this);
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }

    public static AppDependencies getDependencies() {
        return dependencies;
    }
}
