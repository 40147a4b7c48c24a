/*
 * Handles downloads that the message WebView cannot show. Before Gingerbread it hands the URL to
 * any app that can view it. Otherwise it queues the file with the system DownloadManager, using
 * the app's storage manager for the file name and location and following the Wi-Fi-only setting,
 * then shows a toast with the file name.
 */
package com.wellaren.forum;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.trucos.para.geometry.dash.R;

final class ForumDownloadListener implements DownloadListener {

    final ForumMessageFragment owner;

    ForumDownloadListener(ForumMessageFragment fragment) {
        owner = fragment;
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // DownloadManager exists only from Gingerbread on, so older devices fall back to an
        // ACTION_VIEW intent.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            owner.startActivity(intent);
        } else {
            // The download directory is created first so that the destination URI built below
            // points into an existing folder.
            owner.appContext.storageManager.ensureDownloadDirectory();
            DownloadManager downloadManager = (DownloadManager) owner.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Request request = new Request(Uri.parse(url));
            String fileName = owner.appContext.storageManager.getDownloadFileName(null, url, mimeType);

            // Set Destination Path
        	request.setDestinationUri(owner.appContext.storageManager.getDownloadUri(fileName));

            // Notification
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            	request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setShowRunningNotification(true);
            }
            
            // Allowed Network
            if(owner.appContext.settingsManager.isWifiOnlyDownload()) {
            	request.setAllowedNetworkTypes(Request.NETWORK_WIFI);
            } else {
            	request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
            }
            // Roaming is excluded whichever network setting applies.
            request.setAllowedOverRoaming(false);

            // Other Options
            request.setTitle(fileName);
            request.setDescription(url);
            request.setMimeType(mimeType);

            // enqueue returns at once, so the toast reports only that the download was queued, not
            // that it finished.
            downloadManager.enqueue(request);
            
            Toast.makeText(owner.appContext, owner.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
        }
    }
}
