/*
 * Shows one forum private message in a WebView that is created in code and placed in a frame from
 * the inflated layout. onCreate reads the module, box and message ids from the arguments and looks
 * up the forum session. onViewCreated tears down any earlier WebView and calls setupWebView, which
 * themes, configures and attaches a fresh WebView and starts a WebPageLoadTask to fill it. The
 * chrome client, web view client, touch listener and download listener all receive this fragment
 * and use its fields. The options menu refreshes by rebuilding the WebView, and opens a reply, or
 * sign-in when the user is signed out.
 */
package com.wellaren.forum;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.explore.BaseFragment;
import com.wellaren.manager.BrowserManager;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.model.forum.UserSession;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.trucos.para.geometry.dash.R;

import java.io.File;
import java.lang.reflect.Method;

public final class ForumMessageFragment extends BaseFragment {

    /**
     * Forum session for moduleId, looked up in onCreate and checked before a reply is started.
     */
    private UserSession account;
    String boxId;
    String messageId;
    
    WebView webView;
    TextView errorView;

    private WebPageLoadTask loadTask;
    Long moduleId;
    /**
     * Message whose sender and subject fill the reply screen; the reply action does nothing while
     * this is null or has an empty sender name.
     */
    ForumMessage message;
  
    private FrameLayout webContainer;
    
    String baseUrl = "http://localbase.example";
    private String imageFolder = "IMG_LOCAL";
    
    ProgressBar progressBar;

    /**
     * Taken from the activity's application context in onCreate; later callbacks use it for
     * config, managers and the user agent.
     */
    ApplicationContext appContext;

    /**
     * Needs errorView and webContainer to be set, which onViewCreated does before calling it. Each
     * call creates a new WebView and a new load task and replaces the previous references.
     */
    private void setupWebView() {

        webView = new WebView(getActivity());
        

        // Only the exact value "DARK" selects dark colors; the error text color is set here too so
        // it matches the page background.
        if (appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
            errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
        } else {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
            errorView.setTextColor(getResources().getColor(R.color.main_text_light));
        }

        
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnTouchListener(new ForumTouchListener(this));

        
        // DOM storage
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setDomStorageEnabled(true);
        };

    
        // Hide Horizontal Scroll Bar
        webView.setHorizontalScrollBarEnabled(false);

        // WebChromeClient for fullscreen video
        webView.setWebChromeClient(new ForumVideoChromeClient(this, (AppCompatActivity)getActivity()));

        // WebViewClient
        webView.setWebViewClient(new ForumWebViewClient(this, (AppCompatActivity)getActivity()));

        // DownloadListener for downloads
        webView.setDownloadListener(new ForumDownloadListener(this));

        webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);

        // Scripts run but cannot open windows; saved form data, saved passwords, plugins, zoom,
        // wide viewport and geolocation are all turned off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setUserAgentString(appContext.userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setGeolocationEnabled(false);
        
        // Storage
        try {
        	// External cache storage is preferred, and internal cache is used when
        	// getExternalCacheDir returns null. Pages are cached in an "http" subfolder capped at
        	// 100 MB (100 x 1024 x 1024 bytes).
        	File cacheDir = null;
            File externalCacheDir = getActivity().getApplicationContext().getExternalCacheDir();
            if(externalCacheDir != null) {
            	cacheDir = externalCacheDir;
            } else {
            	cacheDir = getActivity().getApplicationContext().getCacheDir();
            }
            
            webSettings.setAppCachePath(new File(cacheDir, "http").getAbsolutePath());
            webSettings.setAppCacheMaxSize(100L * 1024L * 1024L);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAllowFileAccess(true);
        } catch (Exception ex) {
            // Storage not available or other error
            webSettings.setAppCacheEnabled(false);
            // If this fails, app cache stays disabled, but the WebView is still attached and
            // loaded below.
            ErrorLogger.log(ex);
        }

        // Cache Policy
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
  
        // Replace Container View
        webContainer.removeAllViews();
        // Clearing the container first ensures only the newest WebView is ever attached to it.
        webContainer.addView(webView);
        
        // Start loading
        loadTask = new WebPageLoadTask(this, webView);
        // The task is kept in loadTask so that refresh can cancel it.
        loadTask.execute();
    }

    /**
     * Returns true when some installed activity resolves an ACTION_VIEW intent for the URL.
     */
    public static boolean canOpenUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager packageManager = context.getPackageManager();
        return packageManager.resolveActivity(intent, 0) != null;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The WebView is built in onViewCreated, which runs before this callback, so saved history
        // can be restored into the new instance.
        if (savedInstanceState != null) {
            try {
                if (webView != null) {
                    webView.restoreState(savedInstanceState);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // appContext is assigned before the arguments are read because the session lookup below
        // needs it.
        appContext = (ApplicationContext) getActivity().getApplicationContext();

        setHasOptionsMenu(true);
        
        // Get data from arguments
        try {
            Bundle b = getArguments();
            // getLong returns 0 when the key is absent. Missing arguments throw and are only
            // logged, which leaves the ids and account unset.
            moduleId = b.getLong("ARG_MODULE_ID");
            boxId = b.getString("ARG_BOX_ID");
            messageId = b.getString("ARG_MESSAGE_ID");
            account = appContext.forumManager.getSession(moduleId.longValue());
            
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.forum_message_option_menu, menu);

        try {
            MenuItem refreshMenu = menu.findItem(R.id.menu_refresh);
            MenuItem newMessageMenu = menu.findItem(R.id.menu_new_message);
            
            // change icon color
            int fontColor = ColorUtils.getContrastColor(Color.parseColor(appContext.configManager.config.ActionBarBgColor));
            if (fontColor == Color.WHITE) {
            	refreshMenu.setIcon(R.drawable.ic_refresh_white_24dp);
            	newMessageMenu.setIcon(R.drawable.ic_mode_edit_white_24dp);
            } else {
            	refreshMenu.setIcon(R.drawable.ic_refresh_black_24dp);
            	newMessageMenu.setIcon(R.drawable.ic_mode_edit_black_24dp);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.forum_message, null);
        return v;
    }

    @Override
    public final void onDestroy() {
        // Releases the WebView's resources when the fragment is destroyed.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_refresh: {
        	// Refresh destroys the current WebView, cancels its load, and builds and loads a brand new
        	// WebView rather than reloading the current one.
        	loadTask.cancel(false);
        	webView.stopLoading();
        	webView.destroy();
        	setupWebView();
        	break;
        }
        case R.id.menu_new_message: {
        	// A signed-out user goes to sign-in for this module. A signed-in user opens the
        	// compose screen with the sender as recipient and the subject prefilled, but only once
        	// a message with a sender name is known.
        	if(!account.isSignedIn()) {
        		Intent startIntent = new Intent(appContext, ForumSignInActivity.class);
	            startIntent.putExtra("ARG_MODULE_ID", moduleId);
		        startActivity(startIntent);
		    } else if (message != null && !TextUtils.isEmpty(message.senderName)) {
        		Intent startIntent = new Intent(appContext, ForumNewMessageActivity.class);
                startIntent.putExtra("ARG_MODULE_ID", moduleId);
                startIntent.putExtra("ARG_USER_NAME", message.senderName);
                startIntent.putExtra("ARG_SUBJECT", message.subject);
                startActivityForResult(startIntent, 5);
        	}
        	break;
        }
        }
        // Both handled items still reach the superclass, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

	@Override
    public final void onPause() {
       super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Refresh is re-enabled each time the menu is prepared.
        MenuItem refreshMenu = menu.findItem(R.id.menu_refresh);

        refreshMenu.setEnabled(true);

        super.onPrepareOptionsMenu(menu);
    }

	@Override
    public final void onResume() {

        BrowserManager.onActivityResume(getActivity());
        if (webView != null) {
        	// WebView.onResume is public only from Honeycomb, so older devices call it through
        	// reflection and just print any failure.
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        		webView.onResume();
        	} else {
                try {
                    Class<?> webViewClass = Class.forName( "android.webkit.WebView" );
                    Method pauseResumeMethod = webViewClass.getMethod( "onResume" );
                	pauseResumeMethod.invoke( webView );
                } catch (Exception e) {
                    e.printStackTrace();
                }
        	}
        }
        
      
        
        super.onResume();
    }


    @Override
    public final void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Saves the WebView's back/forward state so onActivityCreated can restore it after
        // recreation.
        if(webView != null) {
        	webView.saveState(outstate);
        }
    }
    

	@Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
        	errorView = (TextView) view.findViewById(R.id.error);
        	errorView.setVisibility(View.GONE);
        	
	        // A WebView left over from an earlier view is paused, using the same Honeycomb or
	        // reflection split as onResume, then stopped and destroyed before setupWebView builds
	        // its replacement.
	        if (webView != null) {
	            if(webView != null) {
	            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            		webView.onPause();
	            	} else {
		                try {
		                    Class<?> webViewClass = Class.forName( "android.webkit.WebView" );
		                    Method pauseResumeMethod = webViewClass.getMethod( "onPause" );
		                	pauseResumeMethod.invoke( webView );
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
	            	}
	            }
	            webView.stopLoading();
	            webView.destroy();
	        }

	        // progressBar and webContainer must be found before setupWebView runs, because it
	        // attaches to the container and starts loading. Any exception here is only logged, and
	        // super.onViewCreated still runs.
	        progressBar = (ProgressBar) view.findViewById(R.id.progress);

			webContainer = (FrameLayout) view.findViewById(R.id.webview_content_frame);
	        setupWebView();
        } catch (Exception ex) {
        	ErrorLogger.log(ex);
        }

        super.onViewCreated(view, savedInstanceState);
    }
}
