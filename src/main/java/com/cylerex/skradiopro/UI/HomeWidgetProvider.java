/*
 * Home-screen widget receiver for the small layout. It passes broadcasts and updates to a
 * WidgetUpdater built with this class name, the flag false and widget_home.
 */
package com.cylerex.skradiopro.UI;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.cylerex.roradiopro.R;

import widget.WidgetUpdater;

/**
 * Implementation of App Widget functionality.
 */
public class HomeWidgetProvider extends AppWidgetProvider {

    private WidgetUpdater widgetUpdater;

    /**
     * The updater is built on first use and shared by later calls on the same instance.
     */
    private void ensureWidgetUpdater() {
        if (widgetUpdater == null) {
            widgetUpdater = new WidgetUpdater(HomeWidgetProvider.class.getName(), false, R.layout.widget_home);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ensureWidgetUpdater();
        // Without a super call, AppWidgetProvider's built-in dispatch is skipped and the updater
        // handles the intent.
        widgetUpdater.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ensureWidgetUpdater();
        widgetUpdater.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
