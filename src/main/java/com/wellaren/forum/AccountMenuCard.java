package com.wellaren.forum;

import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

/**
 * One row of the account menu; action tells ForumAccountFragment what a click on it does.
 */
final class AccountMenuCard extends g {
	String label;
	String value;
	String action;
	int iconResId;

	AccountMenuCard(ForumAccountMenuCardArray array, a_2 card) {
	}
}
