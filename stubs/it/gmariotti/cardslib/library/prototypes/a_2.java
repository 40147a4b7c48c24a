package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

/**
 * Stands in for the card library's card with a list: a header from a() over the children of c(), each
 * inflated from d() and bound by a(g, View).
 */
public abstract class a_2 {
	protected final Context v;
	private e_2 header;
	private List<g> children;

	public a_2(Context context) {
		v = context;
	}

	protected abstract e_2 a();

	protected abstract void b();

	protected abstract List<g> c();

	public abstract int d();

	public abstract View a(g child, View view);

	protected final void o() {
		header = a();
		children = c();
	}

	/**
	 * Sets the card up with b() and builds its view. A click on a child reaches onChildClick with the
	 * child as the view's tag.
	 */
	public final View getView(View.OnClickListener onChildClick) {
		b();
		LinearLayout card = new LinearLayout(v);
		card.setOrientation(LinearLayout.VERTICAL);
		card.addView(header.getView());
		for (g child : children) {
			View view = a(child, LayoutInflater.from(v).inflate(d(), card, false));
			view.setTag(child);
			view.setOnClickListener(onChildClick);
			card.addView(view);
		}
		return card;
	}
}
