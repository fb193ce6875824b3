/*
 * Runs a cloud bookshelf screen with three modes, held in viewState: a category grid (0), a paged
 * content list (1) and a single-item detail panel (2). updateViewState shows the matching panel
 * and title. Categories, content pages and single items come from HTTP requests on one Volley
 * queue. Each response or error goes to a small listener object that is built with a reference to
 * this activity and so reaches its shared fields such as category, page, trainingContents,
 * contentId and selectedContent. A download is stored locally through ActiveAndroid as a
 * TrainContent row tagged with the current user id, and that row is how isDownloaded later tells
 * whether the item was already fetched.
 */
package org.quatetra.youyan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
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
import org.quatetra.youyan.common.AppConstants;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.fragment.DeskFragment;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.DefaultImageLoadingListener;
import org.quatetra.youyan.util.GsonRequest;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.IDownloadTrainingContentFinish;
import org.quatetra.youyan.ui.widget.SwipeRefreshLayout;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;
import org.quatetra.youyan.ui.window.DeskWindow;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class CloudBookShelfActivity extends BaseActivity {
    /**
     * Screen mode read by updateViewState: 0 shows categories, 1 shows the content list, 2 shows
     * the detail panel; any other value leaves visibility as it was.
     */
    public int viewState = 0;
    @Bind(R.id.swip_category)
    public SwipeRefreshLayout swip_category;
    @Bind(R.id.swip_list_trainingContent)
    public SwipeRefreshLayout swip_list_trainingContent;
    @Bind(R.id.root)
    public LinearLayout llRoot;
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
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    /**
     * Currently open category: its id is sent as ParentID by loadCategories and as CategoryID by
     * loadContents, so it must be set before either request is made.
     */
    Category category;
    List<Category> categories;
    CategoryAdapter categoryAdapter;
    List<CloudBook> trainingContents;
    TrainingContentAdapter contentAdapter;
    /**
     * Id of the item acted on by download and loadContentDetail; it stays 0 until assigned
     * elsewhere.
     */
    private int contentId;
    private CloudBook selectedContent;
    //描述标题
    public String title = "云书架";
    private RequestQueue requestQueue;
    private DisplayImageOptions imageOptions;
    ProgressDialog progressDialog;
    /**
     * Zero-based page index sent with each content request; openCategory resets it to 0.
     */
    int page = 0;
    private Dialog dialog;
    DeskFragment deskFragment;
    public Stack<Category> titleStack = new Stack<Category>();
    private ImageLoadingListener imageLoadingListener = new DefaultImageLoadingListener();
    public OnRefreshListener refreshListener = new CategorySwipeRefreshListener(this);

    public IDownloadTrainingContentFinish downloadFinishListener = new DownloadFinishListener(this);
    private boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_bookshelf);
        ButterKnife.bind(this);
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        // Shared image options for the cover: placeholders for loading, empty URI and failure,
        // memory and disk caching, EXIF orientation and corners rounded with radius 20.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        // Every request from this screen goes through this one queue, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(this);
        // Root category with id 1, so the first loadCategories asks for the children of category
        // 1.
        category = new Category();
        category.id = 1;
        category.name = "云书架";
        categories = new ArrayList<Category>();

        categoryAdapter = new CategoryAdapter(this, categories);
        gridview_category.setAdapter(categoryAdapter);
        gridview_category.setOnItemClickListener(new CategoryItemClickListener(this));

        trainingContents = new ArrayList<CloudBook>();
        TextView emptyText = new TextView(this);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("空列表，下拉刷新");

        // The adapter gets the same list object that openCategory clears, so changes to
        // trainingContents show in the grid once the adapter is refreshed.
        contentAdapter = new TrainingContentAdapter(this, trainingContents, downloadFinishListener);
        gridview_trainingContent.setAdapter(contentAdapter);
        swip_category.setOnRefreshListener(new CategoryRefreshListener(this));
        swip_category.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        swip_list_trainingContent.setOnRefreshListener(new ContentSwipeRefreshListener(this));
        swip_list_trainingContent.setOnLoadListener(new ContentLoadMoreListener(this));
        // 加载目录
        loadCategories();

    }

    @OnClick(R.id.btn_download)
    public void download(View v) {
        // Checks the local database first, so an item already saved for this user triggers no
        // network request.
        boolean isDownloaded = isDownloaded(contentId);
        if (!isDownloaded)
            downloadContent(contentId);
        else
            AppUtils.showToast("已经下载过了", CloudBookShelfActivity.this);
    }

    /**
     * Matches on both the content ID and the current user's id, so the same item saved by another
     * user on this device still counts as not downloaded.
     */
    public boolean isDownloaded(int contentId) {
        long userId = AppUtils.getUserId(this);
        return new Select().from(TrainContent.class).
                where("ID=?", contentId).
                and("DownloadUserID=?", userId).
                exists();
    }

    /**
     * Copies every field of the server item into a new TrainContent row, with both ID and
     * cloudBookId set to content.id and DownloadUserID set to the current user. A failed save is
     * caught and reported by toast instead of crashing.
     */
    public void saveContent(CloudBook content) {
        TrainContent trainContent = new TrainContent();
        trainContent.ID = content.id;
        trainContent.Title = content.title;
        trainContent.CategoryID = content.category_id;
        trainContent.Breif = content.breif;
        trainContent.Content = content.content;
        trainContent.IsVisible = content.is_visible;
        trainContent.UserID = content.user_id;
        trainContent.DownloadAmount = content.download_amount;
        trainContent.CreateDate = content.create_date;
        trainContent.cloudBookId = content.id;
        trainContent.DownloadUserID = AppUtils.getUserId(this);
        try {
            trainContent.save();
            AppUtils.showToast("下载成功", CloudBookShelfActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showToast("下载保存失败", CloudBookShelfActivity.this);
        }
    }

    public void loadCategories() {
        // Builds the category query from category.id and the session token; with category id 1 the
        // query carries ParentID=1.
        String requestUrl = String.format("http://203.0.113.10:9090/api/Category?ParentID=%s&tk=%s",
                String.valueOf(category.id), AppConstants.token);
        StringRequest request = new StringRequest(requestUrl,
                new CategoryResponseListener(this), new CategoryErrorListener(this));
        requestQueue.add(request);
    }


    /**
     * The order matters: the content panel is shown first, then page and list are reset so that
     * page 0 results land in an empty list, and only then is the request sent.
     */
    public void openCategory() {
        viewState = 1;
        updateViewState();
        page = 0;
        trainingContents.clear();
        loadContents();
    }

    final void loadContents() {
        // Requests one page of ten items; for category 5 and page 2 the query reads
        // CategoryID=5&page=2&pageSize=10.
        String requestUrl = String.format(
                "http://203.0.113.10:9090/api/TrainingContent?CategoryID=%s&page=%s&pageSize=%s&tk=%s",
                String.valueOf(category.id), String.valueOf(page),
                String.valueOf(10), AppConstants.token);
        StringRequest request = new StringRequest(requestUrl,
                new ContentResponseListener(this), new ContentErrorListener(this));
        requestQueue.add(request);
    }

    private void downloadContent(int contentId) {
        String requestUrl = String.format("http://203.0.113.10:9090/api/TrainingContent/%s?tk=%s",
                String.valueOf(contentId), AppConstants.token);
        // A new progress dialog is created with its message on every call, replacing any earlier
        // one held in progressDialog.
        progressDialog = new ProgressDialog(this, R.style.LoginStyle);
        progressDialog.setMessage(getString(R.string.downloading));
        // GsonRequest parses the response body straight into a CloudBook and hands it to the
        // download listener.
        GsonRequest request = new GsonRequest<CloudBook>(requestUrl, CloudBook.class,
                new ContentDownloadResponseListener(this), new ContentDownloadErrorListener(this));
        requestQueue.add(request);

    }

    /**
     * Uses the same endpoint as downloadContent but different listeners, so the fetched item is
     * meant for display rather than for saving.
     */
    final void loadContentDetail() {
        String requestUrl = String.format("http://203.0.113.10:9090/api/TrainingContent/%s?tk=%s",
                String.valueOf(contentId), AppConstants.token);

        GsonRequest request = new GsonRequest<CloudBook>(requestUrl, CloudBook.class,
                new ContentDetailResponseListener(this), new ContentDetailErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Fills the detail panel from one item. The cover is loaded only when pic_url is non-null and
     * non-empty, and it is appended to a fixed host prefix; otherwise the image view keeps
     * whatever it showed before.
     */
    private void bindContent(CloudBook content) {
        txt_title.setText(content.title);
        txt_user_name.setText(content.user_nick_name);
        txt_download_amount.setText(String.valueOf(content.download_amount));
        txt_breif.setText(content.breif);

        if (content.pic_url != null && !content.pic_url.equals(""))
            ImageLoader.getInstance().displayImage("http://www.eyecare.example" + content.pic_url, imgView_cover,
                    imageOptions, imageLoadingListener);
    }


    /**
     * Modes 0 and 1 both title the bar with category.name, and mode 2 uses selectedContent.title,
     * so selectedContent must be set before viewState becomes 2 or this throws a
     * NullPointerException.
     */
    public void updateViewState() {
        switch (viewState) {
            case 0:
                // 显示分类列表
                swip_category.setVisibility(View.VISIBLE);
                swip_list_trainingContent.setVisibility(View.GONE);
                ll_one_view.setVisibility(View.GONE);
                title = category.name;
                getSupportActionBar().setTitle(title);
                break;
            case 1:
                // 显示内容列表
                swip_category.setVisibility(View.GONE);
                swip_list_trainingContent.setVisibility(View.VISIBLE);
                ll_one_view.setVisibility(View.GONE);
                title = category.name;
                getSupportActionBar().setTitle(category.name);
                break;
            case 2:
                // 显示详情页
                swip_category.setVisibility(View.GONE);
                swip_list_trainingContent.setVisibility(View.GONE);
                ll_one_view.setVisibility(View.VISIBLE);
                title = selectedContent.title;
                getSupportActionBar().setTitle(selectedContent.title);
                break;
            default:
                break;
        }
    }

    //当菜单选项被点击时调用
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        // The action bar's home button closes this screen outright rather than stepping back
        // through the modes.
        if (item.getItemId() == android.R.id.home) {
            finish();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @OnClick(R.id.ll_desk)
    public void onDesk(View view) {
        DeskWindow deskWindow = new DeskWindow(CloudBookShelfActivity.this);
        // The desk window is anchored to the bottom of the root layout.
        deskWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.ll_go_training)
    public void onGoTraining(View view) {
        // Posts a SELECT_TAB message, with 0 as its object, to MainActivity's static handler, so
        // that handler must already exist. It then sets result code 1001 before finishing, so the
        // caller sees both.
        MainActivity.appHelper.obtainMessage(MessageWhat.SELECT_TAB, 0).sendToTarget();
        setResult(1001);
        finish();
    }

    @Override
    public void dismissDialog() {
        // Dismisses only when a dialog exists and is showing, so calling it with nothing open is
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before the activity is torn down, so requests still waiting in the
        // queue are not started after this point.
        requestQueue.stop();
        super.onDestroy();
    }


}
