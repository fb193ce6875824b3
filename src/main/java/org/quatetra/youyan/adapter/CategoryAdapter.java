/*
 * Shows categories as rows of a name and a preview image fetched with Glide. Each getView call
 * inflates a fresh row and ignores the recycled view, so scrolling rebuilds each row and its
 * holder. setCategories swaps the backing list without calling notifyDataSetChanged, so the caller
 * has to do that.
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
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.content.GlobalURL;

/**
 * Describe:类别
 */
public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    public List<Category> categories;

    public CategoryAdapter(Context context,List<Category> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        categories = list;
    }

    @Override
    public int getCount()
    {
        return categories.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return categories.get(pos);
    }


    @Override
    public long getItemId(int pos)
    {
        // The position doubles as the row id.
        return pos;
    }

    public void setCategories(List<Category> list)
    {
        this.categories = list;
    }

    @Override
    public View getView(int pos, View convertV, ViewGroup group)
    {
        final Category category = categories.get(pos);
        CategoryViewHolder holder = new CategoryViewHolder();
        // The recycled convertV is not used, so a new row is inflated on each call.
        View view = inflater.inflate(R.layout.adapter_category, null);
        holder.nameView = (TextView) view.findViewById(R.id.txt_name);
        holder.picView = (ImageView) view.findViewById(R.id.iv_pic);

        view.setTag(holder);
        holder.nameView.setText(category.name);

        // pic_url is a path appended to GlobalURL.DOMAIN, and a null or empty path loads nothing,
        // leaving the image as the layout defines it.
        if(category.pic_url!=null&&!category.pic_url.equals("")){
            com.bumptech.glide.Glide.with(context).load(GlobalURL.DOMAIN+category.pic_url).into(holder.picView);
        }

        return view;
    }

    public class CategoryViewHolder{
        public TextView nameView;//类别名称
        public ImageView picView;//预览图

    }
}
