/*
 * Keeps one shared list of activities that register themselves, and can finish every registered
 * activity of a given class; the list lives in the singleton that getInstance creates lazily.
 */
package life.com.czc_jjq.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记住打开着的 Activity（由 Activity 自己 addActivity / removeActivity），以便按类关闭其中的某一个。
 */
public class ActivityUtil {

    private static ActivityUtil instance;
    private List<Activity> activityList = new ArrayList<Activity>();

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // A second add of the same activity is ignored, so a single removeActivity is enough to
        // drop it.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /*** 关闭所有该类的 Activity*/
    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy because it removes from activityList, and removing from a list
        // while iterating it directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            // The class must match exactly; an instance of a subclass of cls is neither finished
            // nor removed.
            if (activity.getClass().equals(cls)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }
}
