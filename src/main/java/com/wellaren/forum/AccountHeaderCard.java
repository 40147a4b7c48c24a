/*
 * A header card whose view is cardslib's default unless imageUrl is set.
 */
package com.wellaren.forum;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * The account menu's header: its title, after the user's avatar when there is one.
 */
final class AccountHeaderCard extends CardHeader {
	/**
	 * Null keeps the default header; set it before getView is called.
	 */
	String imageUrl;

	AccountHeaderCard(ForumAccountMenuCardArray array, Context context) {
		super(context);
	}

	@Override
	public View getView() {
		if (imageUrl == null) {
			return super.getView();
		}
		LinearLayout header = new LinearLayout(context);
		SimpleDraweeView avatar = new SimpleDraweeView(context);
		avatar.setImageURI(Uri.parse(imageUrl));
		// The avatar is 96 by 96 pixels and sits before the title in the LinearLayout's default
		// horizontal row.
		header.addView(avatar, 96, 96);
		header.addView(super.getView());
		return header;
	}
}
