/*
 * Shows a three-page onboarding carousel, or skips it when the session already reports a login.
 * onCreate builds the pages into a ViewPager linked to a TabLayout of page dots. Selecting the
 * last tab swaps the Next button for a fading-in Get Started button, and any other tab swaps them
 * back. Next jumps to the last page. Get Started records that the intro was seen, then opens the
 * login screen and finishes this activity.
 */
package com.pririza.introscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.carousel.CarouselItem;
import app.carousel.ImagePagerAdapter;

import base.BaseActivity;

import com.pririza.activity.LoginPageActivity;
import com.pririza.secure.PinActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import payment.AppHelper;

// Activity to show introductory carousel screen
public class IntroActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView getStartedButton;
    public Animation fadeInAnimation;
    public int pageIndex = 0;
    public TextView nextButton;
    public Context activityContext;
    public AppHelper session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to run ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        activityContext = IntroActivity.this;

        session = new AppHelper(activityContext);
        // already signed in: go straight to the pin screen
        if (session.isLoggedIn()) {
            // finish() only schedules the close and does not return from onCreate, so the layout
            // and listeners below are still set up on this path.
            startActivity(new Intent(IntroActivity.this, PinActivity.class));
            ((Activity) activityContext).finish();
            ((Activity) activityContext).overridePendingTransition(app.res2.AnimIds.enterAnim, app.res2.AnimIds.exitAnim);
        }
        setContentView(app.res2.LayoutIds.activityIntro);
        getStartedButton = findViewById(app.res2.ResourceIds.getStartedButton);
        tabLayout = (TabLayout) findViewById(app.res2.ResourceIds.tabLayout);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), app.res2.AnimIds.fadeInAnim);
        nextButton = findViewById(app.res2.ResourceIds.nextButton);

        // initializing carouseItem for pagination
        final List<CarouselItem> mList = new ArrayList<>();
        // Three pages are added, so mList.size() is 3 and the last page index checked in the tab
        // listener is 2.
        mList.add(new CarouselItem(getResources().getString(app.res2.ResourceIds2.onboardingTitle1), getResources().getString(app.res2.ResourceIds2.onboardingDesc1), app.res2.DrawableIds.onboardingImage1));
        mList.add(new CarouselItem(getResources().getString(app.res2.ResourceIds2.onboardingTitle2), getResources().getString(app.res2.ResourceIds2.onboardingDesc2), app.res2.DrawableIds.onboardingImage2));
        mList.add(new CarouselItem(getResources().getString(app.res2.ResourceIds2.onboardingTitle3), getResources().getString(app.res2.ResourceIds2.onboardingDesc3), app.res2.DrawableIds.onboardingImage3));
        viewPager = findViewById(app.res2.ResourceIds.viewPager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getApplicationContext(), mList);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps the selected tab and the pager's current page
        // in step, so swipes also reach the tab listener below.
        tabLayout.setupWithViewPager(viewPager);

        // handle the last page screen with this listener;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, swiping to page 2 of 3 gives position 2 == 3 - 1 and shows the
                // final controls, and swiping back to page 1 restores Next.
                if (tab.getPosition() == mList.size() - 1) {
                    showFinalPage();
                } else {
                    getStartedButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // this button click to complete the intro and redirect to login page
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set intro seen to true
                session.setIntroSeen(true);
                Intent startIntent = new Intent(getApplicationContext(), LoginPageActivity.class);
                // finish() removes the intro from the back stack, so Back from the login screen
                // does not return here.
                startActivity(startIntent);
                ((Activity) activityContext).finish();
                ((Activity) activityContext).overridePendingTransition(app.res2.AnimIds.enterAnim, app.res2.AnimIds.exitAnim);
            }
        });

        // the next button jumps to the last carousel item
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mList.size() is 3, one past the last index. ViewPager clamps it to page 2, and
                // the linked TabLayout then selects tab 2, which fires onTabSelected and shows the
                // final page.
                viewPager.setCurrentItem(mList.size());
            }
        });
    }

    // show the final carousel screen;
    public final void showFinalPage() {
        // Called from the tab listener each time the last tab is selected. It shows Get Started
        // and hides Next, the reverse of what the listener's else branch does.
        getStartedButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        getStartedButton.setAnimation(fadeInAnimation);
    }
}
