/*
 * Shows a cloud bookshelf in three modes inside one layout: a grid of categories, a paged grid of
 * training content for the current category, and one item's details. Category and content requests
 * go over HTTP through a single Volley queue created in onCreateView. Their responses are handled
 * by listener objects that each receive this fragment. The download button checks the local
 * database and, if the item is not already stored for the current user, fetches it and saves it as
 * a TrainContent row. viewMode together with updateViewMode decides which container is visible and
 * what the action bar title shows.
 */
package org.quatetra.youyan.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.CategoryAdapter;
import org.quatetra.youyan.adapter.TrainingContentAdapter;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.DefaultImageLoadingListener;
import org.quatetra.youyan.util.GsonRequest;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.ui.widget.IDownloadTrainingContentFinish;
import org.quatetra.youyan.ui.widget.SwipeRefreshLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class CloudBookShelfFragment extends Fragment {

    // 视图模式，0表示展示分类，1表示展示列表，2表示展示一个详情
    public int viewMode = 0;
    /**
     * Replaced by the category or item name each time updateViewMode runs.
     */
    public String title = "云书架";

    @Bind(R.id.swip_category)
    public SwipeRefreshLayout swip_category;

    @Bind(R.id.swip_list_trainingContent)
    public SwipeRefreshLayout swip_list_trainingContent;

    @Bind(R.id.gridview_category)
    public GridView gridview_category;

    @Bind(R.id.gridview_trainingContent)
    public GridView gridview_trainingContent;

    @Bind(R.id.ll_one_view)
    public LinearLayout ll_one_view;

    @Bind(R.id.imgView_cover)
    public ImageView imgView_cover;

    @Bind(R.id.txt_title)
    public TextView txt_title;

    @Bind(R.id.txt_user_name)
    public TextView txt_user_name;

    @Bind(R.id.txt_download_amount)
    public TextView txt_download_amount;

    @Bind(R.id.txt_breif)
    public TextView txt_breif;

    CategoryAdapter categoryAdapter;
    TrainingContentAdapter trainingContentAdapter;
    Category currentCategory;
    List<Category> categories;
    List<CloudBook> trainingContents;
    /**
     * The zero-based page index sent with each list request; refreshTrainingContents resets it to
     * 0.
     */
    int page = 0;

    public Stack<Category> categoryStack = new Stack<>();

    private RequestQueue requestQueue;

    /**
     * Read by download and reloadSelectedContent, so it must hold the chosen item's id before
     * either runs.
     */
    private int selectedContentId;
    /**
     * Read by updateViewMode in mode 2, so it must be non-null before viewMode is set to 2.
     */
    private CloudBook selectedContent;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener = new DefaultImageLoadingListener();
    ProgressDialog progressDialog;

    /**
     * Built at field initialisation with this fragment, before any view exists.
     */
    public OnRefreshListener onRefreshListener = new TrainingContentRefreshListener(this);
    public IDownloadTrainingContentFinish downloadFinishListener = new DownloadFinishListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because a fragment returns its view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_cloud_bookshelf, container, false);
        // Must run before any of the bound fields below are used, or they are still null.
        ButterKnife.bind(this, view);

        // Covers show a stub while loading, placeholders for an empty URI or a failure, and are
        // cached in memory and on disk. They are drawn with corners rounded by 20.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();

        // One queue per created view; onDestroyView stops it and the next onCreateView makes a new
        // one.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Starts at category id 1, so the first category request asks for the children of ParentID
        // 1.
        currentCategory = new Category();
        currentCategory.id = 1;
        currentCategory.name = "云书架";
        categories = new ArrayList<>();
        // The adapter holds the same list instance as categories, so filling that list changes
        // what the grid can show.
        categoryAdapter = new CategoryAdapter(getActivity(), categories);


        gridview_category.setAdapter(categoryAdapter);
        gridview_category.setOnItemClickListener(new CategoryItemClickListener(this));

        trainingContents = new ArrayList<>();
        TextView emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        emptyView.setText("空列表，下拉刷新");
        // The adapter is handed downloadFinishListener as its download callback.
        trainingContentAdapter = new TrainingContentAdapter(getActivity(), trainingContents, downloadFinishListener);

        gridview_trainingContent.setAdapter(trainingContentAdapter);


        // Only pull-from-start is enabled for categories; the content list has both a refresh
        // listener and a load-more listener.
        swip_category.setOnRefreshListener(new CategorySwipeRefreshListener(this));
        swip_category.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        swip_list_trainingContent.setOnRefreshListener(new TrainingContentSwipeRefreshListener(this));
        swip_list_trainingContent.setOnLoadListener(new TrainingContentLoadMoreListener(this));
        // Issued last, so the adapters and listeners exist before a response can arrive.
        loadCategories();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers, so requests still waiting are not sent after the view is
        // destroyed.
        requestQueue.stop();
    }

    @OnClick(R.id.btn_download)
    public void download(View view) {
        // The local check comes first, so an item already saved for this user is not requested
        // again.
        if (!isDownloaded(selectedContentId)) {
            downloadContent(selectedContentId);
        } else {
            AppUtils.showToast("已经下载过了", getActivity());
        }

    }

    /**
     * True when a TrainContent row has this ID and the current user's id as DownloadUserID. The
     * same content can therefore be stored once for each user.
     */
    public boolean isDownloaded(int contentId) {
        long curUsrID = AppUtils.getCurrentUserId(getActivity());
        return new Select().from(TrainContent.class)
                .where("ID=?", contentId).and("DownloadUserID=?", curUsrID).exists();
    }

    public void saveTrainingContent(CloudBook web) {
        TrainContent content = new TrainContent();
        content.ID = web.id;
        content.Title = web.title;
        content.CategoryID = web.category_id;
        content.Breif = web.breif;
        content.Content = web.content;
        content.IsVisible = web.is_visible;
        content.UserID = web.user_id;
        content.DownloadAmount = web.download_amount;
        content.CreateDate = web.create_date;
        // This is the value isDownloaded matches against, so both must read the same current user
        // id.
        content.DownloadUserID = AppUtils.getCurrentUserId(getActivity());
        // A failed save is printed and reported with a toast; it is not rethrown to the caller.
        try {
            content.save();
            AppUtils.showToast("下载成功", getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast("下载保存失败", getActivity());
        }

    }


    public void loadCategories() {


        // The current category's id becomes the parent filter; for example, id 1 requests the
        // categories whose ParentID is 1.
        StringRequest jsObjRequest = new StringRequest(
                "http://www.cloudshelf.example/api/Category?ParentID=" + String.valueOf(currentCategory.id),
                new CategorySuccessListener(this),
                new CategoryErrorListener(this));

        requestQueue.add(jsObjRequest);

    }


    /**
     * Switches to list mode and clears the old rows before loading, so the list restarts at page 0
     * instead of appending.
     */
    public void refreshTrainingContents() {
        viewMode = 1;
        updateViewMode();
        page = 0;
        trainingContents.clear();
        loadTrainingContents();
    }


    final void loadTrainingContents() {

        // The page size is fixed at 10; for example, category 5 on page 2 requests
        // CategoryID=5&page=2&pageSize=10.
        String url = "http://www.cloudshelf.example/api/TrainingContent?CategoryID=" + String.valueOf(currentCategory.id) + "&page=" + String.valueOf(page) + "&pageSize=" + String.valueOf(10);
        StringRequest jsObjRequest = new StringRequest(
                url,
                new TrainingContentSuccessListener(this),
                new TrainingContentErrorListener(this));

        requestQueue.add(jsObjRequest);

    }

    private void downloadContent(int contentId) {
        String url = "http://www.cloudshelf.example/api/TrainingContent/" + String.valueOf(contentId);
        // The dialog is indeterminate and cannot be cancelled by the user. It is kept in a field
        // so code can dismiss it once the request finishes.
        progressDialog = ProgressDialog.show(getActivity(), "正在下载...", "正在下载请稍后...", true, false);
        // The response is parsed into a CloudBook and passed to SelectedContentSuccessListener.
        GsonRequest<CloudBook> gsonRequest = new GsonRequest<CloudBook>(
                url,
                CloudBook.class,
                new SelectedContentSuccessListener(this),
                new SelectedContentErrorListener(this));

        requestQueue.add(gsonRequest);
    }

    /**
     * Uses the same URL as downloadContent but different listeners and no progress dialog.
     */
    final void reloadSelectedContent() {

        String url = "http://www.cloudshelf.example/api/TrainingContent/" + String.valueOf(selectedContentId);
        GsonRequest<CloudBook> gsonRequest = new GsonRequest<CloudBook>(
                url,
                CloudBook.class,
                new SelectedContentReloadSuccessListener(this),
                new SelectedContentReloadErrorListener(this));
        requestQueue.add(gsonRequest);
    }


    private void showContent(CloudBook web) {
        txt_title.setText(web.title);
        txt_user_name.setText(web.user_nick_name);
        txt_download_amount.setText(String.valueOf(web.download_amount));
        txt_breif.setText(web.breif);

        // pic_url is a path appended to the site host. When it is null or empty, no load starts
        // and the cover keeps whatever image it already had.
        if (web.pic_url != null && !web.pic_url.equals("")) {
            ImageLoader.getInstance().displayImage("http://www.cloudshelf.example" + web.pic_url, imgView_cover,
                    displayOptions, imageLoadingListener);
        }


    }


    /**
     * Each handled mode makes exactly one container visible and sets the action bar title; any
     * other viewMode value changes nothing. The host activity must be an AppCompatActivity with a
     * support action bar, because of the cast.
     */
    public void updateViewMode() {
        switch (viewMode) {
            case 0: {
                swip_category.setVisibility(View.VISIBLE);
                swip_list_trainingContent.setVisibility(View.GONE);
                ll_one_view.setVisibility(View.GONE);
                title = currentCategory.name;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
            }
            break;
            case 1: {
                swip_category.setVisibility(View.GONE);
                swip_list_trainingContent.setVisibility(View.VISIBLE);
                ll_one_view.setVisibility(View.GONE);
                title = currentCategory.name;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(currentCategory.name);
            }
            break;
            case 2: {
                swip_category.setVisibility(View.GONE);
                swip_list_trainingContent.setVisibility(View.GONE);
                ll_one_view.setVisibility(View.VISIBLE);
                // Mode 2 titles the page with the selected item rather than the category.
                title = selectedContent.title;
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(selectedContent.title);
            }
            break;
        }
    }
}
