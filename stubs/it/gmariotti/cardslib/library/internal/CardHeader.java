package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the card library's card header: its title in a text row.
 */
public class CardHeader {
	protected final Context context;
	public String title;

	public CardHeader(Context context) {
		this.context = context;
	}

	public View getView() {
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(20);
		titleView.setPadding(16, 16, 16, 16);
		return titleView;
	}
}
