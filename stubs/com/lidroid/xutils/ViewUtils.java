/* Stand-in for xUtils (not served by any registry): annotation-driven setContentView and findViewById. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** setContentView(@ContentView), then every @ViewInject field of the class and its superclasses. */
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        for (Class<?> c = activity.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                // A missing id sets the field to null and a field of the wrong type throws,
                // whereas xUtils leaves the field unset and only logs such errors.
                View view = activity.findViewById(inject.value());
                try {
                    field.setAccessible(true);
                    field.set(activity, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("@ViewInject " + c.getSimpleName() + "." + field.getName()
                            + " cannot take " + (view == null ? null : view.getClass().getName()), e);
                }
            }
        }
    }
}
