/*
 * A BaseAdapter over a list of TextViews built once in the constructor, one per
 * AppUtils.contentLevels entry, each showing as many characters of content as fit in 85% of the
 * screen width at that level's text size. getView ignores convertView and returns the stored
 * instance, so each position always maps to the same view object.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.AppUtils;

// CheckPage item view adapter
public class CheckPageContentAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;

	public List<TextView> listViews;

	private int rowMinHeight = 0;
	private final int rowMinHeightBelongIndex = 11;

	// sample text shown in the rows
	public String content = "此地有崇山峻岭，茂林修竹；又有清流激湍，映带左右，引以为流觞曲水，列坐其次。" +
			"虽无丝竹管弦之盛，一觞一咏，亦足以畅叙幽情。" +
			"是日也，天朗气清，惠风和畅，仰观宇宙之大，俯察品类之盛，所以游目骋怀，" +
			"足以极视听之娱，信可乐也。" +
			"夫人之相与，俯仰一世，或取诸怀抱，悟言一室之内；或因寄所托，放浪形骸之外。" +
			"虽趣舍万殊，静躁不同，当其欣于所遇，暂得于己，快然自足，不知老之将至。" +
			"及其所之既倦，情随事迁，感慨系之矣。" +
			"向之所欣，俯仰之间，已为陈迹，犹不能不以之兴怀。" +
			"况修短随化，终期于尽。" +
			"古人云：“死生亦大矣。”岂不痛哉！";



	public CheckPageContentAdapter(Context cxt) {
		context = cxt;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	@Override
	public int getCount() {
		// Fixed when constructed, equal to the number of content levels.
		return listViews.size();
	}

	@Override
	public Object getItem(int position) {
		return listViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return listViews.get(position);
	}

	public void initViews() {
		listViews = new ArrayList<TextView>();
		for (int i = 0; i < AppUtils.contentLevels.length; i++) {
			TextView item = initTextView(i, AppUtils.contentLevels[i].getTextSize());
			listViews.add(item);
		}
	}

	/**
	 * Works out the characters per row as CheckPage does: 85% of the screen width divided by the
	 * measured width of one glyph at k_size sp.
	 */
	public TextView initTextView(int i, float k_size) {
		Resources resources = context.getResources();
		TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

		mTextPaint.density = resources.getDisplayMetrics().density;
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, k_size, resources.getDisplayMetrics()));

		int widthPx = resources.getDisplayMetrics().widthPixels;
		int per_row = (int) (widthPx * 0.85);
		float w = mTextPaint.measureText("一");
		int length = (int) (per_row / w);

		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;

		TextView view = (TextView) inflater.inflate(R.layout.my_list_item, null);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, k_size);
		view.setText(content.substring(0, length));
		if (i == rowMinHeightBelongIndex) {
			rowMinHeight = view.getMeasuredHeight();
		}
		// Levels past the threshold index get a fixed minimum height of 100 pixels.
		if (i > rowMinHeightBelongIndex) {
			view.setMinHeight(100);
		}
		return view;
	}


	public class ViewHolder {
		public TextView textView;
	}
}
