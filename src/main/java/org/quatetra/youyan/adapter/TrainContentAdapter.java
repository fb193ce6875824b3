/*
 * Shows training contents as tiles with a cover, a title, a selected mark and a delete button,
 * where one tile can be an "add" placeholder. Each getView inflates a fresh tile. Delete buttons
 * appear only while editable is true, and never on the add tile or on contents with a negative id.
 * All delete buttons share one listener, which finds its TrainContent in the button's tag. The
 * tile whose real id equals selectedId shows the selected mark.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.GlobalURL;

/**
 * Describe:添加训练
 */
public class TrainContentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    public List<TrainContent> contents;

    /** 是否能删除 */
    private boolean editable = false;

    //删除按钮监听
    private View.OnClickListener clickListener;

    //选中的ID，会显示
    private long selectedId = 0L;
    /**
     * selectedId is set only here, so the marked tile is fixed for the adapter's lifetime.
     */
    public TrainContentAdapter(Context context,List<TrainContent> list,long selectedId) {
        this.context = context;
        this.contents = list;
        inflater = LayoutInflater.from(context);
        this.selectedId = selectedId;
    }

    @Override
    public int getCount()
    {
        return contents.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return getContent(pos);
    }

    public TrainContent getContent(int pos)
    {
        return contents.get(pos);
    }

    @Override
    public long getItemId(int pos)
    {
        // The position serves as the item id.
        return pos;
    }

    public void setContents(List<TrainContent> list)
    {
        this.contents = list;
    }

    /**是否能删除 */
    public boolean isEditable()
    {
        return editable;
    }

    /**
     * Takes effect on the next getView, so the caller must refresh the list.
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public View.OnClickListener getClickListener()
    {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener listener)
    {
        this.clickListener = listener;
    }


    @Override
    public View getView(int pos, View convertV, ViewGroup group)
    {
        final TrainContent trainContent = contents.get(pos);
        TrainContentViewHolder holder = new TrainContentViewHolder();
        // A new tile is inflated on every call, and the recycled convertV is not used.
        View view = inflater.inflate(R.layout.adapter_desk, null);
        holder.deleteView = (ImageView) view.findViewById(R.id.view_del);
        holder.coverView = (ImageView) view.findViewById(R.id.imgView_cover);
        holder.selectedView = (ImageView) view.findViewById(R.id.imgView_selected);
        holder.titleView = (TextView) view.findViewById(R.id.txt_title);
        view.setTag(holder);

        //删除按钮 Tag
        holder.deleteView.setTag(trainContent);

        //是否显示删除按钮
        if(editable)
        {
            holder.deleteView.setVisibility(View.VISIBLE);
        }else{
            holder.deleteView.setVisibility(View.GONE);
        }

        holder.titleView.setText(trainContent.Title);

        //---------是否是添加按钮--------
        if(trainContent.getRealID() == DefaultTrainingContent.Add.getValue())
        {
            // The add placeholder is recognised by a real id equal to DefaultTrainingContent.Add.
            // Its cover is hidden, its title blanked and its delete button hidden, even in edit
            // mode.
            holder.coverView.setImageResource(R.drawable.btn_books_local_add);
            holder.titleView.setText("");
            holder.coverView.setVisibility(View.GONE);
            //添删除按钮GONE
            holder.deleteView.setVisibility(View.GONE);
        }else {
            //设置封面
            if (trainContent.PicUrl != null && !trainContent.PicUrl.equals("")) {
                // A non-empty PicUrl is a path appended to GlobalURL.DOMAIN, and otherwise the
                // bundled cover image is used.
                com.bumptech.glide.Glide.with(context).load(GlobalURL.DOMAIN+trainContent.PicUrl).into(holder.coverView);
                holder.titleView.setText(trainContent.Title);
            } else {
                //自带资源封面
                holder.coverView.setImageResource(R.drawable.cover_txt);
                holder.titleView.setText(trainContent.Title);
            }

            //已选
            if (trainContent.getRealID() == selectedId)
            {
                holder.selectedView.setVisibility(View.VISIBLE);
            }else
            {
                holder.selectedView.setVisibility(View.GONE);
            }
            //ID小于0时不显示删除按钮
            if(trainContent.getRealID()<0){
                // This check runs after the editable check, so a negative id hides the delete
                // button even in edit mode.
                holder.deleteView.setVisibility(View.GONE);
            }
        }

        //编辑、删除状态,删除按钮点击事件
        holder.deleteView.setOnClickListener(clickListener);
        // The listener is set even when the button is hidden, and it reads the TrainContent from
        // the tag set above.
        return view;
    }

    public class TrainContentViewHolder{

        public ImageView deleteView;
        public ImageView coverView;
        public ImageView selectedView;
        public TextView titleView;
    }
}
