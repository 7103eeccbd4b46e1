/*
 * Dialog styles that DialogBuilder2 switches on; HIDE has no branch in either show or showLoading.
 */
package app.dialog;

public enum DialogType {
    PROGRESS,
    IOS,
    ANDROID_DEFAULT,
    STANDARD,
    LOTTIE_ANIMATION,
    SUCCESS,
    FAILED,
    ALERT,
    HIDE;

    public static DialogType[] getAll() {
        return new DialogType[]{PROGRESS, IOS, ANDROID_DEFAULT, STANDARD, LOTTIE_ANIMATION, SUCCESS,
                FAILED, ALERT, HIDE};
    }

}
