// Stand-in for dhaval2404 ImagePicker DismissListener (not served here): the stand-in shows no chooser dialog, so it is never dismissed.
package com.github.dhaval2404.imagepicker.listener;

public interface DismissListener {
    void onDismiss();
}
