/*
 * Creates two widgets for the WatchWidget provider with the widget layout and clicks the image in
 * each. Every click must start SplashScreen, which shows the click intent is set on each widget
 * and not only the first.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchWidgetTest {
    @Test
    public void everyWidgetImageOpensTheSplashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        for (int id : shadowOf(manager).createWidgets(WatchWidget.class, R.layout.widget, 2)) {
            // getViewFor gives the widget's views as applied from its RemoteViews. performClick
            // fires the pending intent set on the image.
            shadowOf(manager).getViewFor(id).findViewById(R.id.image).performClick();
            assertEquals(SplashScreen.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
