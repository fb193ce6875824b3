/*
 * Adapter for at most one product comment. setComments stores the comment and redraws, and
 * getCount reports 0 or 1. getView fills in the comment text and an info line formatted from a
 * string resource using colour, type, score and creation time.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.model.ProductDetail;

/**
 * 商品评论: 商品详情只带一条评论 (ProductDetail.comment), 有则显示为一行
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private ProductDetail.Comment comment;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(ProductDetail.Comment comment) {
        this.comment = comment;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null comment gives an empty list, so getView is never asked to bind a missing comment.
        return comment == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return comment;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, then reused through convertView on later calls.
            convertView = View.inflate(context, R.layout.adapter_comment, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_comment)).setText(comment.p_com);
        ((TextView) convertView.findViewById(R.id.tv_comment_info)).setText(context.getString(
                R.string.product_comment_info, comment.p_color, comment.p_type, comment.p_score, comment.created_at));
        return convertView;
    }
}
