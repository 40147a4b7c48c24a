/*
 * Lets HTML5 video in the message WebView go fullscreen by moving the video view into the
 * activity's custom frame. onShowCustomView hides the content frame and action bar, locks
 * landscape and sets the fullscreen window flag. onHideCustomView reverses each step and notifies
 * the WebView through the saved callback. The customView field records whether a video is
 * currently shown.
 */
package com.wellaren.forum;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.trucos.para.geometry.dash.R;

final class ForumVideoChromeClient extends WebChromeClient {
    final ForumMessageFragment owner;
    /**
     * The video fills the whole custom frame and is centered.
     */
    private final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    private AppCompatActivity activity;
    private ApplicationContext appContext;

    private FrameLayout contentFrame;
    private FrameLayout customFrame;


    public ForumVideoChromeClient(ForumMessageFragment fragment, AppCompatActivity appCompatActivity) {
        super();
        owner = fragment;
        activity = appCompatActivity;
        appContext = (ApplicationContext) activity.getApplicationContext();
    }

    private View customView;
    private CustomViewCallback customViewCallback;
    private ProgressBar loadingProgress;

    /**
     * Created on the first request and reused afterwards.
     */
    public final View getVideoLoadingProgressView() {
        if (loadingProgress == null) {
            loadingProgress = new ProgressBar(appContext);
        }
        return loadingProgress;
    }

    public final void onHideCustomView() {
        // Restores the content frame and action bar, unlocks orientation and clears fullscreen.
        if (customView != null) {
            customView.setVisibility(View.GONE);
            customFrame.removeView(customView);
            customView = null;
            customFrame.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            contentFrame.setVisibility(View.VISIBLE);
            activity.getSupportActionBar().show();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final void onShowCustomView(View view, CustomViewCallback viewCallback) {
        // A second show request while a video is already shown is refused at once by signalling
        // its callback that the view is hidden.
        if (customView != null) {
            viewCallback.onCustomViewHidden();
        } else {

            // Both frames are looked up on every show, so the activity must contain
            // main_content_frame and main_custom_frame.
            contentFrame = (FrameLayout) activity.findViewById(R.id.main_content_frame);
            customFrame = (FrameLayout) activity.findViewById(R.id.main_custom_frame);
            customFrame.addView(view, fullscreenParams);

            customView = view;
            customViewCallback = viewCallback;
            contentFrame.setVisibility(View.GONE);
            activity.getSupportActionBar().hide();
            // Locks landscape and goes fullscreen while the video is shown.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
 
            customFrame.setVisibility(View.VISIBLE);
            customFrame.bringToFront();
        }
    }
}
