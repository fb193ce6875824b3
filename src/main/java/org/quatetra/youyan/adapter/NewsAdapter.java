/*
 * Fills list rows with News items, each showing title, brief, source name and a date formatted by
 * TrainHelper.formatNewsDate. A view holder kept in each row's tag lets a recycled row skip
 * inflation and child lookups. The news field is public, so callers may swap or edit the list
 * directly, just as setNews does.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.util.TrainHelper;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Built once in the constructor and reused for every newly inflated row.
     */
    private LayoutInflater inflater = null;
    public List<News> news;

    public NewsAdapter(Context context, List<News> news) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids stay stable only while the list order does
        // not change.
        return position;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before the recycle check so both branches bind from the same entry.
        News mNews = news.get(position);
        NewsViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new NewsViewHolder();
            convertView = inflater.inflate(R.layout.adapter_news, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txt_news_title);
            viewHolder.brief = (TextView) convertView.findViewById(R.id.txt_news_brief);
            viewHolder.source = (TextView) convertView.findViewById(R.id.txt_source_name);
            viewHolder.date = (TextView) convertView.findViewById(R.id.txt_news_date);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, set when the row was first
            // inflated.
            viewHolder = (NewsViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(mNews.news_title);
        viewHolder.brief.setText(mNews.news_brief);
        viewHolder.source.setText(mNews.source_name);
        viewHolder.date.setText(TrainHelper.formatNewsDate(mNews.news_date));
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class NewsViewHolder {
        public TextView title;
        public TextView brief;
        public TextView source;
        public TextView date;
    }

}
