/*
 * Home-screen widget receiver for the large layout. It hands every broadcast and update to a
 * WidgetUpdater built from this class name, the flag true and the widget_home_big layout.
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
public class HomeWidgetBigProvider extends AppWidgetProvider {

    private WidgetUpdater widgetUpdater;

    /**
     * The updater is created on first use and reused for later calls on the same receiver
     * instance.
     */
    private void ensureWidgetUpdater() {
        if (widgetUpdater == null) {
            widgetUpdater = new WidgetUpdater(HomeWidgetBigProvider.class.getName(), true, R.layout.widget_home_big);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ensureWidgetUpdater();
        // super.onReceive is not called, so AppWidgetProvider's own intent dispatch does not run.
        // All intent handling goes to the updater.
        widgetUpdater.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ensureWidgetUpdater();
        widgetUpdater.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
