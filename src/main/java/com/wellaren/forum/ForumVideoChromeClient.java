package com.wellaren.forum;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.trucos.para.geometry.dash.R;

/**
 * Shows WebView fullscreen video in the activity's custom frame, hiding the content frame and
 * action bar meanwhile.
 */
final class ForumVideoChromeClient extends WebChromeClient {
    final ForumMessageFragment owner;
    /**
     * MATCH_PARENT in both directions (-1), centred (gravity 17).
     */
    private final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(-1, -1, 17);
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

    public final View getVideoLoadingProgressView() {
        if (loadingProgress == null) {
            loadingProgress = new ProgressBar(appContext);
        }
        return loadingProgress;
    }

    public final void onHideCustomView() {
        // 8 is View.GONE and 0 is View.VISIBLE. This restores the content frame and action bar,
        // unlocks orientation (-1, unspecified) and clears FLAG_FULLSCREEN (1024).
        if (customView != null) {
            customView.setVisibility(8);
            customFrame.removeView(customView);
            customView = null;
            customFrame.setVisibility(8);
            customViewCallback.onCustomViewHidden();
            contentFrame.setVisibility(0);
            activity.getSupportActionBar().show();
            activity.setRequestedOrientation(-1);
            activity.getWindow().clearFlags(1024);
        }
    }

    public final void onShowCustomView(View view, CustomViewCallback viewCallback) {
        // Only one custom view is shown at a time. A second request is declined at once through
        // its own callback.
        if (customView != null) {
            viewCallback.onCustomViewHidden();
        } else {

            // The frames are looked up here, so hiding depends on an earlier show having set them.
            // The customView check in onHideCustomView ensures that.
            contentFrame = (FrameLayout) activity.findViewById(R.id.main_content_frame);
            customFrame = (FrameLayout) activity.findViewById(R.id.main_custom_frame);
            customFrame.addView(view, fullscreenParams);

            customView = view;
            customViewCallback = viewCallback;
            contentFrame.setVisibility(View.GONE);
            activity.getSupportActionBar().hide();
            // Locks landscape (0) and sets FLAG_FULLSCREEN (1024) while the video is shown.
            activity.setRequestedOrientation(0);
            activity.getWindow().addFlags(1024);
 
            customFrame.setVisibility(View.VISIBLE);
            customFrame.bringToFront();
        }
    }
}
