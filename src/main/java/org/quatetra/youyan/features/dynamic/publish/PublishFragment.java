/*
 * Collects a post's text, one optional photo and an optional location, and hands them to the
 * presenter when publish is called. The follower, topic and location pickers are opened for a
 * result, and onActivityResult inserts a follower name or a coloured topic tag into the text, or
 * shows the chosen location, then raises the keyboard. The photo path is kept as the image view's
 * tag and the location in public fields, and publish reads both from there. Success closes the
 * hosting activity; errors show a toast.
 */
package org.quatetra.youyan.features.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actionsheet.ActionSheetBuilder;

import org.quatetra.youyan.BaseFragment2;
import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.Location;
import org.quatetra.youyan.bean.Topic;
import org.quatetra.youyan.features.dynamic.fans.FansActivity;
import org.quatetra.youyan.features.dynamic.location.LocationActivity;
import org.quatetra.youyan.features.dynamic.topic.TopicActivity;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ResizeLayout;

/**
 * View of the publish screen. The presenter arrives through setPresenter rather than injection, so
 * publish() works only after that call.
 */
public class PublishFragment extends BaseFragment2 implements PublishContract.PublishView {
    @Bind(R.id.et_content)
    EditText editView;
    @Bind(R.id.rl_content)
    ResizeLayout rl_content;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.rl_photos)
    RelativeLayout rl_photos;
    @Bind(R.id.iv_photo)
    ImageView iv_photo;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.iv_location)
    ImageView iv_location;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.line)
    View line;

    private PublishContract.PublishPresenter presenter;

    private int visibleTop;

    private int titleHeight;
    private int editHeight;

    /**
     * Set by the location picker's result and reset to null by clearLocation; publish sends its id
     * and name as loc_id and show_place.
     */
    public Location location;

    /**
     * Coordinates as one string from the location result, sent as Point and cleared together with
     * the location.
     */
    public String coordinates;

    public static PublishFragment newInstance() {
        PublishFragment fragment = new PublishFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_publish, container, false);
        ButterKnife.bind(this, view);

        rl_content.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {

            }
        });

        // cap the edit box height to the space left above the bottom bar and the photos
        rl_content.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers these reads until after layout, when getHeight returns measured
                // sizes instead of zero.
                Rect r1 = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r1);
                visibleTop = r1.top;
                titleHeight = getActivity().findViewById(R.id.titleView).getHeight();
                editHeight = editView.getHeight();

                // Example: a 1200 px content area with a 150 px bottom bar and a 300 px photo row
                // leaves 750 px as the edit box's maximum height.
                int allBottom = rl_content.getHeight() - ll_bottom.getHeight() - rl_photos.getHeight();

                editView.setMaxHeight(allBottom);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are chosen by result code, because every picker is started with request code 0:
        // 1001 carries a follower name, 1000 a topic and 1003 a location.
        if(resultCode == 1001){
            editView.append(data.getStringExtra("fans"));
        } else if(resultCode == 1000){
            Topic topic = data.getParcelableExtra(TopicActivity.EXTRA_TOPIC);
            // Example: a topic named foo becomes "#foo#", and the blue span covers all 5
            // characters; exclusive-exclusive means text typed right after the tag is not
            // coloured.
            SpannableString ss = new SpannableString("#" + topic.name + "#");
            ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editView.append(ss);
        } else if(resultCode == 1003) {
            coordinates = data.getStringExtra("经纬度");
            location = data.getParcelableExtra(LocationActivity.EXTRA_LOCATION);

            showLocation(location.name);
        }

        // Runs after every return, including a result code that matches no branch.
        showKeyboard();
    }

    @Override
    public void showPhoto(Bitmap bitmap, String path){
        iv_photo.setImageBitmap(bitmap);
        iv_photo.setTag(path);

        rl_photos.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ib_at, R.id.ib_photo, R.id.ib_topic, R.id.rl_location, R.id.iv_delete, R.id.rl_states})
    public void onViewClick(View v){
        int id = v.getId();
        if(id == R.id.ib_at){
            startActivityForResult(new Intent(getContext(), FansActivity.class),0);
        } else if(id == R.id.ib_photo || id == R.id.iv_photo){
            showPhotoPicker();
        } else if(id == R.id.ib_topic){
            startActivityForResult(new Intent(getContext(), TopicActivity.class), 0);
        } else if(id == R.id.rl_location){
            startActivityForResult(new Intent(getContext(), LocationActivity.class), 0);
        } else if(id == R.id.iv_delete){
            clearLocation();
        } else if(id == R.id.rl_states){
            MyToast.show(getContext(),getString(R.string.deving));
        }

    }

    /**
     * A missing location, coordinates or photo becomes an empty string, and the last two arguments
     * are fixed at "0". Example: text "hi" with nothing chosen sends photoPath, Point, loc_id and
     * show_place as "".
     */
    public void publish(){
        String content = editView.getText().toString();
        String loc_id = location != null? location.id  : "";
        String show_place = location != null? location.name  : "";
        String Point = coordinates != null? coordinates : "";
        String photoPath = iv_photo.getTag() != null ? (String) iv_photo.getTag() : "";
        presenter.publish(photoPath, content, Point, loc_id, show_place, String.valueOf(0), String.valueOf(0));
    }

    private void showLocation(String location){
        line.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.VISIBLE);
        iv_location.setImageResource(R.drawable.social_location_light);
        tv_location.setText(location);
        tv_location.setTextColor(ContextCompat.getColor(getContext(), R.color.dy_text_blue));
    }

    /**
     * Restores the unchosen look and nulls both fields, so the next publish sends empty strings
     * for them.
     */
    public void clearLocation(){
        tv_location.setText(getString(R.string.dy_display_location));
        tv_location.setTextColor(Color.BLACK);
        iv_delete.setVisibility(View.GONE);
        iv_location.setImageResource(R.drawable.social_location_dark);
        line.setVisibility(View.GONE);
        location = null;
        coordinates = null;
    }

    /**
     * toggleSoftInput switches the keyboard's current state and does not force it open.
     */
    public void showKeyboard(){
        editView.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The two sheet entries hand off to takePhoto and pickPhoto; the sheet closes on cancel or on
     * a touch outside it.
     */
    private void showPhotoPicker() {
        new ActionSheetBuilder(getActivity())
                .create()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .addActionSheet(getString(R.string.take_photo), ActionSheetBuilder.ActionSheetColor.Blue,
                        new ActionSheetBuilder.ActionSheetListener() {
                            @Override
                            public void onClick(int which) {
                                PublishFragment.this.takePhoto();
                            }
                        })
                .addActionSheet(getString(R.string.pick_photo), ActionSheetBuilder.ActionSheetColor.Blue,
                        new ActionSheetBuilder.ActionSheetListener() {
                            @Override
                            public void onClick(int which) {
                                PublishFragment.this.pickPhoto();
                            }
                        }).show();
    }

    @Override
    public void onPublishSuccess() {
        MyToast.show(getContext(), "发布动态成功!");
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {
        MyToast.show(getContext(), msg);
    }

    @Override
    public void setPresenter(PublishContract.PublishPresenter resultData) {
        presenter = resultData;
    }

}
