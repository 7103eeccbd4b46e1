// Stand-in for AndroidX FragmentManager (not served here): adds fragments to their containers and removes them, running their lifecycle.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(Fragment fragment, ViewGroup container, int containerId, String tag) {
        fragment.containerId = containerId;
        fragment.tag = tag;
        fragments.add(fragment);
        fragment.performAttach(activity, this, container);
        if (activity.resumed) {
            fragment.performResume();
        }
    }

    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) {
            fragment.performDetach();
        }
    }

    void replace(int containerId, Fragment fragment, String tag) {
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.containerId == containerId && containerId != 0) {
                remove(old);
            }
        }
        add(fragment, activity.findViewById(containerId), containerId, tag);
    }

    void dispatchResume() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.performResume();
        }
    }

    void dispatchPause() {
        for (Fragment fragment : fragments) {
            fragment.resumed = false;
        }
    }
}
