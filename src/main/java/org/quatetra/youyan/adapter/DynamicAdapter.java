/*
 * Renders a feed of posts, each with the author's name and avatar, a timestamp, text with
 * clickable @user and #topic# links, an optional photo, an optional place, and like and favorite
 * icons. Rows are recycled through a holder in the row tag, and each bind sets the post-specific
 * text, tags, visibility and drawables again. The constructor builds the click listeners once and
 * all rows share them. Each one reads the post or URL from the clicked view's tag and forwards it
 * to the single OnDynamicActionListener, doing nothing while none is set. Tapping a link in the
 * text starts a user or topic screen directly from the adapter's context.
 */
package org.quatetra.youyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.features.dynamic.topictweets.TopicTweetsActivity;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.util.Logger;

public class DynamicAdapter extends BaseAdapter {
    private static final String AVATAR_URL = "http://p5.gexing.com/GSF/touxiang/20160812/1324/57ad5d7df1db4.png@!200x200_3?recache=20131108";

    private List<Dynamic> dynamics;
    private Context context;

    /**
     * Set through setListener and may stay null, in which case every click listener below does
     * nothing.
     */
    private OnDynamicActionListener listener;
    public View.OnClickListener deleteClickListener;
    public View.OnClickListener favoriteClickListener;
    public View.OnClickListener photoClickListener;
    public View.OnClickListener likeClickListener;
    public View.OnClickListener nameClickListener;

    public DynamicAdapter(Context context, List<Dynamic> dynamics) {
        this.context = context;
        this.dynamics = dynamics;

        // The delete click passes no post to the listener.
        this.deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDeleteClick();
            }
        };

        this.favoriteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favorite, like and name views carry their Dynamic as the plain tag, which
                // getView sets on each bind.
                if (listener != null) listener.onFavoriteClick((Dynamic) v.getTag());
            }
        };

        this.photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo URL is stored under the R.id.iv_photo key rather than as the plain
                // tag, so this cast reads a String.
                if (listener != null) listener.onPhotoClick((String) v.getTag(R.id.iv_photo));
            }
        };

        this.likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLikeClick((Dynamic) v.getTag());
            }
        };

        this.nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNameClick((Dynamic) v.getTag());
            }
        };
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    /**
     * Appends to whichever list is currently held, which is the caller's own list after the
     * constructor or setDynamics, so that list must support addAll.
     */
    public void addDynamics(List<Dynamic> dynamics) {
        this.dynamics.addAll(dynamics);
    }

    /**
     * Replaces the reference only, so the caller must refresh the view.
     */
    public void setDynamics(List<Dynamic> dynamics) {
        this.dynamics = dynamics;
    }

    public void setListener(OnDynamicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    public Dynamic getDynamic(int pos) {
        return dynamics.get(pos);
    }

    @Override
    public Object getItem(int position) {
        return getDynamic(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the post's id field rather than from the position.
        return dynamics.get(position).id;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        DynamicViewHolder holder;
        // The post is looked up before the branch because the first-inflation branch also needs it
        // for the delete button's tag.
        Dynamic dynamic = getDynamic(position);
        if (convertview != null) {
            holder = DynamicViewHolder.class.cast(convertview.getTag());
        } else {
            holder = new DynamicViewHolder();
            convertview = View.inflate(context, R.layout.adapter_dynamic, null);
            holder.nameView = (TextView) convertview.findViewById(R.id.tv_name);
            holder.dateView = (TextView) convertview.findViewById(R.id.tv_date);
            holder.locationView = (TextView) convertview.findViewById(R.id.tv_location);
            holder.contentView = (TextView) convertview.findViewById(R.id.tv_content);
            holder.avatarView = (ImageView) convertview.findViewById(R.id.iv_head);
            holder.photoView = (ImageView) convertview.findViewById(R.id.iv_photo);
            holder.deleteButton = (ImageButton) convertview.findViewById(R.id.ib_delete);
            holder.deleteButton.setTag(dynamic);
            holder.deleteButton.setOnClickListener(deleteClickListener);
            holder.likeView = (TextView) convertview.findViewById(R.id.tv_like);
            holder.favoriteView = (TextView) convertview.findViewById(R.id.tv_favorite);
            holder.favoriteView.setOnClickListener(favoriteClickListener);
            holder.locationLayout = convertview.findViewById(R.id.ll_locations);
            convertview.setTag(holder);
        }
        holder.nameView.setText(dynamic.author.nick_name);
        holder.nameView.setTag(dynamic);
        holder.nameView.setOnClickListener(nameClickListener);
        com.bumptech.glide.Glide.with(context).load(dynamic.author.pic_url).into(holder.avatarView);
        // createTime is in seconds and Date wants milliseconds, so it is scaled by 1000 as a long:
        // 1,500,000,000 s becomes 1,500,000,000,000 ms, a value an int multiplication would
        // overflow.
        holder.dateView.setText(DateUtil.formatDate(new Date(dynamic.createTime * 1000L), DateUtil.DYNAMIC_DATE_PATTERN));

        String content = dynamic.content;
        SpannableString spannableString = new SpannableString(content);
        // The first alternative takes @ followed by word characters, and the second takes the
        // shortest #...# run containing no @. In "hi @bob see #fun day#" the matches are "@bob"
        // and then "#fun day#".
        Pattern pattern = Pattern.compile("([@][\\w]+)|([#][^@]+?[#])");
        Matcher matcher = pattern.matcher(content);
        // 正则表达式 匹配#词条# 或者 @用户名
        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            String matchValue = matcher.group();
            list.add(matchValue);
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "匹配的特殊字符: " + matchValue);
        }
        int from = 0;
        for (final String link : list) {
            // indexOf searches from the end of the previous match, so a repeated mention or topic
            // gets its spans at its own place in the text.
            int start = content.indexOf(link, from);
            int end = start + link.length();
            from = end;
            // Each link gets two spans over the same range: a blue foreground colour and the
            // clickable span below.
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new LinkClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    // Topic matches cannot contain @ under the pattern, so an @ here means a
                    // mention. The name extra has the @ removed and the topic extra has every #
                    // removed, so "#fun day#" becomes "fun day".
                    if (link.contains("@")) {
                        intent.setClass(context, UserTweetsActivity.class);
                        intent.putExtra("name", link.replace("@", ""));
                    } else if (link.contains("#")) {
                        intent.setClass(context, TopicTweetsActivity.class);
                        intent.putExtra("topic", link.replaceAll("#", ""));
                    }
                    context.startActivity(intent);
                    // The context is cast to Activity for the transition animation, so the adapter
                    // must be built with an Activity context or a link click throws
                    // ClassCastException.
                    Activity.class.cast(context).overridePendingTransition(R.anim.slide_openenter_left, R.anim.slide_openexit_left);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.contentView.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links would only be coloured.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // A null or empty photo hides the image view. Otherwise the view stores the URL for the
        // photo click listener and loads it with Glide.
        if (TextUtils.isEmpty(dynamic.photo)) {
            holder.photoView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setOnClickListener(photoClickListener);
            holder.photoView.setTag(R.id.iv_photo, dynamic.photo);
            com.bumptech.glide.Glide.with(context).load(dynamic.photo).into(holder.photoView);
        }
        // The location row is hidden when showPlace is null or empty.
        if (TextUtils.isEmpty(dynamic.showPlace)) {
            holder.locationLayout.setVisibility(View.GONE);
        } else {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationView.setText(dynamic.showPlace);
        }
        holder.favoriteView.setTag(dynamic);
        holder.favoriteView.setOnClickListener(favoriteClickListener);
        // isFavorited is an int flag where only 1 counts as favorited, while isLiked is a boolean.
        if (dynamic.isFavorited == 1) {
            holder.favoriteView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.collect), null, null, null);
        } else {
            holder.favoriteView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.uncollect), null, null, null);
        }
        holder.likeView.setTag(dynamic);
        holder.likeView.setOnClickListener(likeClickListener);
        if (dynamic.isLiked) {
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.social_tweet_like), null, null, null);
        } else {
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.social_tweet_unlike), null, null, null);
        }
        return convertview;
    }

    /**
     * Receives the row actions: onPhotoClick gets the photo URL string, onDeleteClick gets
     * nothing, and the others get the whole post.
     */
    public interface OnDynamicActionListener {
        void onDeleteClick();

        void onFavoriteClick(Dynamic dynamic);

        void onPhotoClick(String url);

        void onLikeClick(Dynamic dynamic);

        void onNameClick(Dynamic dynamic);
    }

    /**
     * Draws link text in a fixed colour without the default underline, and subclasses supply
     * onClick.
     */
    public static abstract class LinkClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFF2F5DA9);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Caches the row's child views and is stored as the row's tag on first inflation.
     */
    public static class DynamicViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView locationView;
        public TextView contentView;
        public ImageView avatarView;
        public ImageView photoView;
        public ImageButton deleteButton;
        public TextView likeView;
        public TextView favoriteView;
        public View locationLayout;
    }
}
