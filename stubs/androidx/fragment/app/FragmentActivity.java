// Stand-in for AndroidX FragmentActivity (not served here): owns the support FragmentManager and hands fragments their resume and activity results.
package androidx.fragment.app;

import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    final SparseArray<Fragment> fragmentRequests = new SparseArray<>();
    boolean resumed;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        fragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = fragmentRequests.get(requestCode);
        if (fragment != null) {
            fragmentRequests.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
