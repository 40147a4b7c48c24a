/*
 * Loads one page of messages for a message box in the background and merges it into the owning
 * list fragment. onPreExecute hides the empty view and shows loading. doInBackground asks the
 * forum manager for the next page. onPostExecute advances pageIndex, creates or extends the
 * adapter, detects the last page and switches between the list and the empty view. The task reads
 * and writes the fragment's paging state, adapter, list view, footer and hasMore directly.
 */
package com.wellaren.forum;

import android.view.View;
import android.widget.Toast;

import com.wellaren.manager.ApiResult;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.task.AsyncTaskBase;
import com.wellaren.util.ErrorLogger;
import com.trucos.para.geometry.dash.R;

import java.util.Collection;
import java.util.List;

final class ForumMessageLoadTask extends AsyncTaskBase {
    final ForumMessageListFragment owner;

    ForumMessageLoadTask(ForumMessageListFragment fragment) {
        super();
        owner = fragment;
    }


    private ApiResult<List<ForumMessage>> fetchPage() {
        ApiResult<List<ForumMessage>> result = null;
        try {
            // Pages are requested one-based: with pageIndex 0 the call asks for page 1 with
            // owner.pageSize items. Any exception is logged and yields null, which onPostExecute
            // treats as a failure.
            result = owner.appContext.forumManager.getMessages(owner.moduleId, owner.boxId, owner.pageIndex + 1, owner.pageSize);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return result;
    }

    @Override
    protected final void onPreExecute() {
        owner.emptyView.setVisibility(View.GONE);
        owner.showLoading();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ApiResult result = (ApiResult) obj;
        // Results that arrive after the fragment is detached are dropped, since touching views and
        // calling getString need it attached.
        if (owner.isAdded()) {
            if (result != null && result.success && ((List) result.data).size() >= 0) {
                owner.pageIndex++;
                // The first successful page picks the dark or light row layout from the config and
                // sets a new adapter; later pages are appended to the existing adapter.
                if (owner.adapter == null) {
                	if(owner.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
                		owner.adapter = new ForumMessageAdapter(owner, owner.appContext, ((List) (result.data)), R.layout.forum_message_box_card_dark);
                	} else {
                		owner.adapter = new ForumMessageAdapter(owner, owner.appContext, ((List) (result.data)), R.layout.forum_message_box_card_light);
                	}
                    owner.listView.setAdapter(owner.adapter);
                } else {
                	owner.adapter.addAll(((Collection) (result.data)));
                    if (owner.listView.getAdapter() == null)
                        owner.listView.setAdapter(owner.adapter);
                }
                // A short page marks the end. For example, with pageSize 20 and 12 rows returned,
                // markLastPage runs. The footer is removed whenever hasMore is false.
                if (((List) (result.data)).size() < owner.pageSize)
                    owner.markLastPage();
                if (!owner.hasMore)
                    owner.listView.removeFooterView(owner.footerView);
                if (owner.adapter == null || owner.adapter.getCount() == 0) {
                    owner.listView.setVisibility(View.GONE);
                    owner.emptyView.setVisibility(View.VISIBLE);
                } else {
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.emptyView.setVisibility(View.GONE);
                }
                if (owner.pageIndex == 0)
                    owner.listView.setSelectionAfterHeaderView();
                owner.onPageLoaded();
                owner.hideLoading();
            } else {
            	owner.listView.setVisibility(View.GONE);
                owner.emptyView.setVisibility(View.VISIBLE);
                String message;
                // On failure the empty view is shown with a toast carrying the server's message,
                // or the standard error text when there is no result or its message is empty.
                if (result == null || result.message == null || result.message.length() <= 0)
                    message = owner.getString(R.string.standard_error_message);
                else
                    message = result.message;
                Toast.makeText(owner.getActivity(), message, Toast.LENGTH_LONG).show();
            }
            owner.hideLoading();
        }
    }

    @Override
    protected final Object doInBackground() {
        return fetchPage();
    }

    @Override
    protected final void onCancelled() {
    }

}
