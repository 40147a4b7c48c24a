/*
 * Fields of one account-menu row: text, value, icon resource, and the action string that
 * ForumAccountFragment.onClick switches on.
 */
package com.wellaren.forum;

import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.ListObject;

/**
 * One row of the account menu; action tells ForumAccountFragment what a click on it does.
 */
final class AccountMenuCard extends ListObject {
	String label;
	String value;
	String action;
	int iconResId;

	AccountMenuCard(ForumAccountMenuCardArray array, CardWithList card) {
	}
}
