/*
 * Keeps one shared list of activities. Screens add themselves to it, and it can finish them all or
 * every one but the login screen.
 */
package app.ui;

import android.app.Activity;

import com.alvilor.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were created.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    /**
     * Entries are only ever added here. Callers get this live list, not a copy.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void finishAll() {
        // The loop runs over a copy, so the list may change while the activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void finishAllExceptLogin() {
        for (Activity activity : new ArrayList<>(activities)) {
            // The instanceof test also keeps subclasses of LoginActivity open.
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }
}
