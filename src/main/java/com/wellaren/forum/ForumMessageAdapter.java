/*
 * Fills message box rows from ForumMessage items, using the owner fragment's inflater and the
 * layout it passes in.
 */
package com.wellaren.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.trucos.para.geometry.dash.R;
import com.wellaren.model.forum.ForumMessage;

import java.util.List;

/**
 * Rows of a message box: subject and sender.
 */
final class ForumMessageAdapter extends ArrayAdapter<ForumMessage> {
	private final ForumMessageListFragment owner;
	private final int layoutId;

	ForumMessageAdapter(ForumMessageListFragment owner, Context context, List<ForumMessage> list, int layoutId) {
		super(context, layoutId, list);
		this.owner = owner;
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is refilled; only a new row is inflated.
		if (view == null) {
			// The parent supplies layout params, and attachToRoot is false because the list adds
			// the row itself.
			view = owner.getLayoutInflater().inflate(layoutId, parent, false);
		}
		ForumMessage message = getItem(position);
		((TextView) view.findViewById(R.id.subject)).setText(message.subject);
		((TextView) view.findViewById(R.id.sender)).setText(message.senderName);
		return view;
	}
}
