/*
 * Builds the rows of the explore list from ExploreItem objects. Each row keeps its views in a
 * holder stored in the view tag, so recycled rows skip the lookups. Every call sets the icon, the
 * title text and colour, and the checkbox state, so no state carries over from a row's previous
 * item.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.util.ErrorLogger;
import com.wellaren.util.TextHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trucos.para.geometry.dash.R;

public final class ExploreAdapter  extends ArrayAdapter<ExploreItem> {
	final ExploreFragment owner;
    private Context context;
    
    public ExploreAdapter(ExploreFragment owner, final Context context) {
		// The resource id is 0 because getView inflates its own row layout and never uses the base
		// class's.
		super(context, 0);
		this.owner = owner;
		this.context = context;
	}

	/**
	 * Populate new items in the list.
	 */
	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {


		final ExploreItem item = getItem(position);
		ExploreViewHolder holder;

		// Inflation and view lookups happen only when no recycled view is passed in; otherwise the
		// cached holder is reused.
		if (view == null) {
			view = LayoutInflater.from(this.getContext()).inflate(
					R.layout.explore_podcast_row, null);
			holder = new ExploreViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.icon = (SimpleDraweeView) view.findViewById(R.id.icon);
			holder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
			view.setTag(holder);
		} else {
			holder = (ExploreViewHolder) view.getTag();
		}

        // Set logo
		if (holder.icon != null) {
			// A null URL and a URL that throws while being set both fall back to the feed icon, so
			// a recycled row never keeps the previous item's image.
			if (item.iconUrl != null) {
				try {
					Uri myURI = Uri.parse(item.iconUrl);
					holder.icon.setImageURI(myURI);
				} 
				catch (Exception ex)
				{
					ErrorLogger.log(ex);
					holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
				}

			}
			else {
				holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
			}
		}
		
		// Set text and text color
		holder.title.setText(TextHelper.formatText(this.context, item.title));

		// Only the exact string "DARK" selects dark text; any other value gets the light colour.
		if (owner.appContext.configManager.config.PrimaryBgColor.equals("DARK"))
		{
			holder.title.setTextColor(owner.getResources().getColor(R.color.main_text_dark));
		}
		else {
			holder.title.setTextColor(owner.getResources().getColor(R.color.main_text_light));
		}


		// Checked
		if (item.checked) {
			holder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
			holder.checkbox.setColorFilter(android.graphics.Color.argb(200, 60, 178, 239));
		}
		else {
			holder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
			holder.checkbox.setColorFilter(android.graphics.Color.argb(200, 200, 200, 200));
		}
		
		return view;
	}
}
