/*
 * One bar of a bar chart, made of a placeholder view, a bar view and a label, inflated into this
 * layout with fields bound by ButterKnife. Callers set the label, weight, value and status through
 * setters, which only store them. Nothing changes on screen until redrawView, refreshStatus or
 * refreshAlpha is called.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;

public class ChartItemView extends LinearLayout {
	private View view;
	
	@Bind(R.id.view_placeholder)
	public TextView view_placeholder;
	@Bind(R.id.view_bar)
	public TextView view_bar;
	@Bind(R.id.txt_label)
	public TextView txt_label;

	private Context context;
	
	public static int 
		StatusNormal = 0, 
		StatusSelected = 1;
	
	private int status = StatusNormal;
	
	private String labelShowText = "";
	/** 占比0-1 */
	private float weight = 0;
	/** 展示数据 */
	private float value  = 0;
	/** 是否展示数据文本 */
	private boolean isShowValue = false;
	
	private static float MaxAlpha = 0.8f, MinAlpha = 0.3f;

	public ChartItemView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}
	public ChartItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}
	
	public void initLayout(){
		// Passing this as root with attach set to true adds the layout's views as children of this
		// view, and ButterKnife then finds them in it.
		view = LayoutInflater.from(context).inflate(R.layout.view_chart_item, this, true);
		ButterKnife.bind(this, view);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLabelShowText() {
		return labelShowText;
	}
	public void setLabelShowText(String labelShowText) {
		this.labelShowText = labelShowText;
	}
	public float getWeight() {
		return weight;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}
	public boolean isShowValue() {
		return isShowValue;
	}

	public void setShowValue(boolean isShowValue) {
		this.isShowValue = isShowValue;
	}
	
	/**
	 * 刷新视图
	 */
	public void redrawView(){
		txt_label.setText(labelShowText);
		// The placeholder and the bar split the space by weights 1 − weight and weight + 0.001;
		// e.g. weight 0.6 gives 0.4 and 0.601, and weight 0 still leaves the bar a small nonzero
		// share.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1 - weight);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 0,  weight + 0.001f);
		
		view_placeholder.setLayoutParams(params);
		view_bar.setLayoutParams(params2);
		
		//置顶TextView
		if(isShowValue){
			// Below 0.2 the value text goes in the placeholder, otherwise in the bar; an empty
			// label then clears both texts.
			if(weight < 0.2f){
				view_placeholder.setText(String.valueOf(value));
				view_bar.setText("");
			}else{
				view_placeholder.setText("");
				view_bar.setText(String.valueOf(value));
			}
			if(labelShowText.equals("")){
				view_placeholder.setText("");
				view_bar.setText("");
			}
		}else {
			view_placeholder.setText("");
			view_bar.setText("");
		}
	}
	
	/**
	 * 刷新透明度
	 * @param animatedValue 0-1
	 */
	public void refreshAlpha(float animatedValue){
		// Maps 0..1 linearly onto 0.3..0.8; e.g. 0.5 gives 0.55.
		float alpha  = animatedValue * (MaxAlpha - MinAlpha) + MinAlpha ;
		view_bar.setAlpha(alpha);
	}
	
	
	/** 刷新状态 */
	public void refreshStatus() {	
		Resources res = context.getResources();
		// Selected items get alpha 0.8 and the global label color, others get 0.3 and the chart
		// label color, and the bar color is the same in both cases.
		if(status == StatusSelected){
			view_bar.setBackgroundColor(ResourceHelper.getColor(R.color.chart_item_select_color));
			view_placeholder.setAlpha(MaxAlpha);
			view_bar.setAlpha(MaxAlpha);
			txt_label.setTextColor(ResourceHelper.getColor(R.color.global));
		}else {
			view_bar.setBackgroundColor(res.getColor(R.color.chart_item_select_color));
			view_placeholder.setAlpha(MinAlpha);
			view_bar.setAlpha(MinAlpha);
			txt_label.setTextColor(res.getColor(R.color.chart_label_color));
		}
	}
	
}
