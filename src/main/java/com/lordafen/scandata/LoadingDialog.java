/*
 * Shows a dialog fragment with a single text message that the user cannot dismiss. The message
 * travels in the fragment's arguments bundle under the key "message", which Companion.newInstance
 * sets and onCreateView reads.
 */
package com.lordafen.scandata;

import com.pririza.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public final class LoadingDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    private View root;

    public static LoadingDialog newInstance(String message) {
        return Companion.newInstance(message);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View inflate = getLayoutInflater().inflate(R.layout.sf_dialog_loading, viewGroup, false);
        this.root = inflate;
        View findViewById = inflate.findViewById(R.id.loadingTextView);
        TextView textView = (TextView) findViewById;
        // Back presses and outside taps no longer close the dialog, so the code that shows it must
        // also dismiss it.
        setCancelable(false);
        // requireArguments throws IllegalStateException if the fragment was built without
        // arguments, so create it through newInstance.
        textView.setText(requireArguments().getString("message"));
        View view = this.root;
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public final LoadingDialog newInstance(String message) {
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.setArguments(bundle);
            return loadingDialog;
        }
    }
}
