package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the card library's card header: its title A in a text row.
 */
public class e_2 {
	protected final Context context;
	public String A;

	public e_2(Context context) {
		this.context = context;
	}

	public View getView() {
		TextView title = new TextView(context);
		title.setText(A);
		title.setTextSize(20);
		title.setPadding(16, 16, 16, 16);
		return title;
	}
}
