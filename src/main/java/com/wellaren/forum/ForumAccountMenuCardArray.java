/*
 * Builds the forum account card: a header plus a list of menu rows whose contents depend on the
 * owning fragment's forum session. The card library calls initCardHeader for the title,
 * initChildren for the rows, and setupChildView to bind each row into the layout chosen by
 * getChildLayoutId. Signed-out users get sign-in, plus sign-up when the forum config allows
 * registration. Signed-in users get messages and conversations when the session enables them, then
 * profile and sign-out. Each row carries an action string naming what it stands for.
 */
package com.wellaren.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trucos.para.geometry.dash.R;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.ListObject;

import java.util.ArrayList;
import java.util.List;

public final class ForumAccountMenuCardArray extends CardWithList {

    /**
     * Holds the rows from the latest initChildren call; each call replaces it with a new list
     * rather than appending to it.
     */
    private List<ListObject> cards;
    /**
     * Every builder method reads the forum session, string resources and app config through this
     * fragment; it is set once in the constructor.
     */
    final ForumAccountFragment owner;

    public ForumAccountMenuCardArray(ForumAccountFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    /**
     * Binds one row. Every card built in initChildren() is an AccountMenuCard, so the cast holds for
     * them; any other card type would throw ClassCastException.
     */
    public final View setupChildView(ListObject card, View view) {
        TextView textViewLabel = (TextView) view.findViewById(R.id.row_label);
        TextView textViewValue = (TextView) view.findViewById(R.id.row_value);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        
        AccountMenuCard menuCard = (AccountMenuCard)card;
        
        textViewLabel.setText(menuCard.label);
        textViewValue.setText(menuCard.value);
        imageView.setImageResource(menuCard.iconResId);
        // Every icon gets the same semi-transparent blue tint (alpha 200 of 255), whether the row
        // layout is dark or light.
        imageView.setColorFilter(Color.argb(200, 60, 178, 239));
        return view;
    }


    protected final CardHeader initCardHeader() {
        AccountHeaderCard accountHeaderCard = new AccountHeaderCard(this, context);
        
        // The user's name and avatar are used only when signed in with a non-empty name; otherwise
        // the generic account title is shown and no image URL is set.
        if (owner.forumSession.isSignedIn() && !TextUtils.isEmpty(owner.forumSession.user.userName)) {
            accountHeaderCard.title = owner.forumSession.user.userName;
            accountHeaderCard.imageUrl = owner.forumSession.user.avatarUrl;
        } else {
        	accountHeaderCard.title = owner.getString(R.string.account);
        }
        
        return accountHeaderCard;
    }
    

    /**
     * Delegates to the list-card prototype's init(), which builds the header and rows through the
     * overrides in this class.
     */
    protected final void initCard() {
        init();
    }

    /**
     * Row order follows the order of these checks: sign in, sign up, messages, conversations,
     * profile, sign out. For example, signed out with registration allowed yields two rows, and
     * signed in with both features enabled yields four.
     */
    protected final List<ListObject> initChildren() {
        cards = new ArrayList<ListObject>();

        if (!owner.forumSession.isSignedIn()) {
            AccountMenuCard menuCard = new AccountMenuCard(this, this);
            menuCard.label = owner.getString(R.string.sign_in);
            menuCard.action = "SIGNIN";
            menuCard.iconResId = R.drawable.ic_person_grey600_18dp;
            cards.add(menuCard);
        }

        if (!owner.forumSession.isSignedIn()) {
        	// Registration shows only when the config exists and its flag is exactly the string
        	// "1"; a missing config, a null flag or any other value such as "0" hides the row.
        	if(owner.forumSession.forumConfig != null && owner.forumSession.forumConfig.allowRegistration != null && owner.forumSession.forumConfig.allowRegistration.equals("1")) {
	            AccountMenuCard menuCard = new AccountMenuCard(this, this);
	            menuCard.label = owner.getString(R.string.sign_up);
	            menuCard.action = "SIGNUP";
	            menuCard.iconResId = R.drawable.ic_person_grey600_18dp;
	            cards.add(menuCard);
        	}
        }

        if (owner.forumSession.isSignedIn() && owner.forumSession.isMessageEnabled()) {
            AccountMenuCard menuCard = new AccountMenuCard(this, this);
            menuCard.label = owner.getString(R.string.messages);
            menuCard.action = "MESSAGE";
            menuCard.iconResId = R.drawable.ic_message_grey600_18dp;
            cards.add(menuCard);
        }

        if (owner.forumSession.isSignedIn() && owner.forumSession.isConversationEnabled()) {
            AccountMenuCard menuCard = new AccountMenuCard(this, this);
            menuCard.label = owner.getString(R.string.conversations);
            menuCard.action = "CONVERSATION";
            menuCard.iconResId = R.drawable.ic_message_grey600_18dp;
            cards.add(menuCard);
        }
        
        if (owner.forumSession.isSignedIn()) {
            AccountMenuCard menuCard = new AccountMenuCard(this, this);
            menuCard.label = owner.getString(R.string.profile);
            menuCard.action = "PROFILE";
            menuCard.iconResId = R.drawable.ic_account_circle_grey600_48dp;
            cards.add(menuCard);
        }
        

        if (owner.forumSession.isSignedIn()) {
            AccountMenuCard menuCard = new AccountMenuCard(this, this);
            menuCard.label = owner.getString(R.string.sign_out);
            menuCard.action = "SIGNOUT";
            menuCard.iconResId = R.drawable.ic_person_grey600_18dp;
            cards.add(menuCard);
        }

        return cards;
    }

    /**
     * Only a primary background of exactly "DARK" selects the dark row layout; any other value
     * gets the light one. The config value must be non-null or equals throws.
     */
    public final int getChildLayoutId() {
        if(owner.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
        	return R.layout.forum_account_cardwithlist_item_dark;
        } else {
        	return R.layout.forum_account_cardwithlist_item_light;
        }
    }
}
