/*
 * Fills a grid with one cell per wearing-way name from the string array, pairing each name with
 * the icon at the same index.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;

/**
 * 视力检测---->佩戴方式
 * 
 */
public class WearingWayAdapter extends BaseAdapter {
	private Context context;
	private final String[] wearingWayNames = ResourceHelper.getStringArray(R.array.wearingway);
	/**
	 * Order must follow R.array.wearingway, and getCount uses the name count, so the array may
	 * hold at most these six names.
	 */
	private final int[] wearingWayIcons = new int[]{R.drawable.check_head_naked,R.drawable.check_head_yopia,R.drawable.check_head_yopia_plus_ast,R.drawable.check_head_hyperopia,R.drawable.check_head_hyperopia_plus_ast,R.drawable.check_head_single_ast};
	
	public WearingWayAdapter(Context context) {
		this.context = context;
	}
	
	public int getCount() {
		return wearingWayNames.length;
	}

	/**
	 * Every position gives a null item and id 0, so callers tell cells apart only by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on each call and convertView is not reused.
		View gridviewItem = View.inflate(context,
				R.layout.adapter_vision_check, null);
		
		TextView vwWearingWayName = (TextView) gridviewItem.findViewById(R.id.tv_name);
		vwWearingWayName.setText(wearingWayNames[position]);
		
		ImageView vwWearingWayIcon = (ImageView) gridviewItem.findViewById(R.id.iv_icon);
		vwWearingWayIcon.setImageResource(wearingWayIcons[position]);
		return gridviewItem;
	}	
	
}
