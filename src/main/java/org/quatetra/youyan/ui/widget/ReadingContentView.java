/*
 * Shows text as a scrolling list of fixed-width rows placed around a reading position.
 * computeRowLetterCount derives characters per row from the screen width and rows per screen from
 * its height. resizeData splits the text with AppUtils.splitPage, given nowPos and that row width,
 * and pads blank rows above and below. redraw runs both in that order, installs the adapter and
 * scrolls to the row holding nowPos; tapping a row turns its position back into a character offset
 * in nowPos and notifies the listener.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.model.ReadingPageListener;

/**
 * 含有初始化时的预加载,初始化各个组件
 */
public class ReadingContentView extends LinearLayout {
    @Bind(R.id.mylistview)
    public ListView mylistview;
    private View view;
    private String content = "";
    int nowPos = 0;
    private int levelIndex = 0;
    private float textSize;
    private int rowLetterCount = 1;
    private int maxRowCount = 100;
    /**
     * Defaults to 100 / 2 + 1, matching the default maxRowCount; resizeData recomputes it.
     */
    int halfRowCount = 51;
    private Context context;
    public ReadingPageListener mListener;
    List<String> listContent;

    public ReadingContentView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public ReadingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initLayout();
    }

    public void setmListener(ReadingPageListener mListener) {
        this.mListener = mListener;
    }

    public void initLayout() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_reading_content, this, true);
        ButterKnife.bind(this, view);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获得这个位置之前的汉字总长度
                int length = 0;
                // Rows before halfRowCount are padding, so summing the lengths of real rows before
                // the tapped one gives the characters preceding it; a tap on a top padding row
                // gives 0.
                for(int i=halfRowCount;i<position;i++){
                    length += listContent.get(i).length();
                }
                nowPos = length;
                mListener.onClick();
            }
        });
    }

    public void setNowPos(int pos) {
        nowPos = pos;
    }

    public void setContent(String con) {
        content = con;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
        // The size is in millimetres; computeRowLetterCount converts it to pixels and redraw
        // passes it to the adapter.
        this.textSize = AppUtils.textLevels[this.levelIndex].getTextSize();
    }

    public void computeRowLetterCount(){
        this.textSize = AppUtils.textLevels[levelIndex].getTextSize();

        Resources resources = getResources();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = resources.getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_MM, textSize,
                resources.getDisplayMetrics())); // 把mm转换成像素

        //根据一行中的中文字的个数来划分每一行最多多少个汉字
        int ziWidth = (int) (resources.getDisplayMetrics().widthPixels*0.85);
        // Example: a 1080 px wide screen gives 918 px; if "一" measures 60 px a row holds 15
        // characters, the fraction being dropped.
        rowLetterCount = (int) ((int)ziWidth/textPaint.measureText(
                "一"));

        Paint.FontMetrics fm = textPaint.getFontMetrics(); // 获取字体度量
        float fontHeight = fm.bottom - fm.top;
        //获取屏幕高度
        int zongHeight = resources.getDisplayMetrics().heightPixels;
        // One extra row covers a partly visible line: 1920 px over a 70 px line height gives 27,
        // so 28.
        maxRowCount = (int) (zongHeight/fontHeight)+1;
    }

    public List<String> resizeData() {
        //将内容展开,添指定行数的空行上面下面,方便居中显示
        halfRowCount = maxRowCount / 2 + 1;
        List<String> content = AppUtils.splitPage(this.content,nowPos,rowLetterCount);
        //在最上面添halfRowCount空行，在最下面添halfRowCount空行
        for(int i=0;i<halfRowCount;i++){
            content.add(0," ");
        }
        for(int i=0;i<halfRowCount;i++){
            content.add(" ");
        }
        return content;
    }
    /*
    重新计算并刷新显示
     */
    public void redraw() {
        Log.i("ReadingContentView","content:"+content);
        computeRowLetterCount();
        List<String> content = resizeData();
        listContent = content;
        final ReadingContentAdapter myAdapter = new ReadingContentAdapter(context,
                content);
        myAdapter.setTextSize(textSize);
        mylistview.setAdapter(myAdapter);
        mylistview.invalidate();
        // Rounds up: nowPos 32 with 15 characters per row gives row 3, and the padding offset then
        // selects list item 18.
        int nowRow = nowPos/rowLetterCount;
        if(nowPos%rowLetterCount != 0){
            nowRow++;
        }
        mylistview.setSelection(nowRow+halfRowCount);
    }
}
