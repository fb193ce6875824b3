/*
 * Lists saved accounts, each with a portrait, nickname, occupation, a current-user mark and an
 * optional delete button. The user list starts null and is supplied by setUsers, which must run
 * before the list view asks for a count. Each getView inflates a fresh row and compares the row's
 * user id with TrainHelper.getUserId, and that current-user check overrides delete mode. Each
 * delete button carries its User as a tag for the shared click listener passed to the constructor.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.util.ImageUtils;
import org.quatetra.youyan.util.TrainHelper;

public class UserAdapter extends BaseAdapter {
    private Context context;
    public List<User> users;

    /**
     * Shared by every delete button, and receives the button, whose tag is the row's User.
     */
    public View.OnClickListener clickListener = null;

    /**
     * A public flag read on each getView, so the caller must refresh the list after changing it.
     */
    public boolean deleteMode = false;

    public UserAdapter(Context context,View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    @Override
    public int getCount()
    {
        return users.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return users.get(pos);
    }


    @Override
    public long getItemId(int pos)
    {
        return pos;
    }

    public void setUsers(List<User> users)
    {
        this.users = users;
    }

    public List<User> getUsers()
    {
        return this.users;
    }

    @Override
    public View getView(int pos, View convertV, ViewGroup group)
    {
        final User user = users.get(pos);
        UserViewHolder holder = new UserViewHolder();
        View view = View.inflate(context, R.layout.adapter_account, null);
        holder.deleteButton = (Button) view.findViewById(R.id.imgView_del);
        holder.portraitView = (ImageView) view.findViewById(R.id.cimg_portrait);
        holder.nickNameView = (TextView) view.findViewById(R.id.txt_nick_name);
        holder.occupationView = (TextView) view.findViewById(R.id.txt_occupation_name);
        holder.selectedView = (ImageView) view.findViewById(R.id.imgView_selected);
        view.setTag(holder);

        holder.nickNameView.setText(user.nick_name);
        holder.occupationView.setText(ResourceHelper.getString(R.string.prefix_profession)+user.occupation);

        //设置头像
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo2);
        // The bundled default portrait decoded just above is replaced only when portrait_data
        // holds more than 10 bytes.
        if (user.portrait_data != null && user.portrait_data.length > 10) {
            bitmap = ImageUtils.bytesToBitmap(user.portrait_data);
        }
        holder.portraitView.setImageBitmap(bitmap);

        //判断是否为当前用户
        long currentUid = TrainHelper.getUserId(context);

        //是否显示删除按钮，有当前用户时，不显示
        if (deleteMode)
        {
            // Delete mode shows the delete button and hides the selected mark on every row, but
            // the current-user check below runs afterwards and wins.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.selectedView.setVisibility(View.GONE);
        } else
        {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The current account shows the selected mark and no delete button in either mode. In
        // delete mode with three users, the current user's row has no delete button and the other
        // two do.
        if (currentUid == user.id)
        {
            holder.selectedView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        }else{
            holder.selectedView.setVisibility(View.GONE);
        }
        // 将bean绑定到删除按钮，在监听器中获取
        holder.deleteButton.setTag(user);
        // The listener is set even when the button is hidden, and it reads the User from the tag.
        holder.deleteButton.setOnClickListener(clickListener);
        return view;
    }

    public class UserViewHolder{
        public Button deleteButton;//删除按钮
        public ImageView portraitView;//用户头像
        public TextView nickNameView;//用户昵称
        public TextView occupationView;//用户职业
        public ImageView selectedView;//选中
    }

}
