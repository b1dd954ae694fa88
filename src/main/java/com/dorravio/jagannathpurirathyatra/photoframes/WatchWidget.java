/*
 * Home-screen widget provider that gives every widget instance the same layout on each update. Its
 * image view opens SplashScreen when tapped.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WatchWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget);

        Intent intent = new Intent(context, SplashScreen.class);
        // Request code 0 with this same intent yields one PendingIntent shared by all instances,
        // each of which opens the same screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.image, pendingIntent);
        // Passing the whole id array applies one RemoteViews to every instance in a single call.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
