package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

/**
 * Stands in for the card library's card with a list: a header from initCardHeader() over the
 * children of initChildren(), each inflated from getChildLayoutId() and bound by setupChildView.
 */
public abstract class CardWithList {
	protected final Context context;
	private CardHeader header;
	private List<ListObject> children;

	public CardWithList(Context context) {
		this.context = context;
	}

	protected abstract CardHeader initCardHeader();

	protected abstract void initCard();

	protected abstract List<ListObject> initChildren();

	public abstract int getChildLayoutId();

	public abstract View setupChildView(ListObject child, View view);

	/**
	 * The library's init() also calls initCard(); here getView() does that on every call and needs
	 * init() to have run first.
	 */
	protected final void init() {
		header = initCardHeader();
		children = initChildren();
	}

	/**
	 * Sets the card up with initCard() and builds its view. A click on a child reaches onChildClick
	 * with the child as the view's tag.
	 */
	public final View getView(View.OnClickListener onChildClick) {
		initCard();
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.addView(header.getView());
		for (ListObject child : children) {
			View view = setupChildView(child, LayoutInflater.from(context).inflate(getChildLayoutId(), card, false));
			view.setTag(child);
			view.setOnClickListener(onChildClick);
			card.addView(view);
		}
		return card;
	}
}
