package app.res2;

import com.pririza.R;

/** Animation resource ids, by name. */
public final class AnimIds {
    public static final int a = R.anim.a;
    public static final int activity_enter = R.anim.activity_enter;
    public static final int activity_exit = R.anim.activity_exit;
    public static final int anim_slide_in_left = R.anim.anim_slide_in_left;
    public static final int anim_slide_out_left = R.anim.anim_slide_out_left;
    public static final int d = R.anim.d;
    public static final int enter = R.anim.enter;
    public static final int enterAnim = R.anim.enter_anim;
    public static final int enterTransition = R.anim.enter_transition;
    public static final int enter_anim = R.anim.enter_anim;
    public static final int enter_transition = R.anim.enter_transition;
    public static final int exit = R.anim.exit;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int exitTransition = R.anim.exit_transition;
    public static final int exit_anim = R.anim.exit_anim;
    public static final int exit_transition = R.anim.exit_transition;
    public static final int fadeInAnim = R.anim.fade_in_anim;
    public static final int kyc_enter_transition = R.anim.kyc_enter_transition;
    public static final int slideInLeft = R.anim.slide_in_left;
    public static final int slideInRight = R.anim.slide_in_right;
    public static final int slideOut = R.anim.slide_out;
    public static final int transitionEnter = R.anim.transition_enter;
    public static final int transitionExit = R.anim.transition_exit;
}
