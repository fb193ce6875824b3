/*
 * Drives a two-mode browser: a category grid that drills down level by level, and a paged book
 * grid shown once a category has no children. A click pushes the current category onto a stack and
 * asks the presenter for its children; an empty reply flips the mode and loads books page by page;
 * back navigation pops the stack to climb out. The UI listeners and the presenter callbacks share
 * currentCategory, mode, page and the two backing lists. setPresenter must be called before
 * onCreateView runs.
 */
package org.quatetra.youyan.features.custom.cloud;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.adapter.CategoryAdapter;
import org.quatetra.youyan.adapter.CloudBookAdapter;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.SwipeRefreshLayout;

/**
 * 云图书Fragment
 */
public class CloudBookFragment extends Fragment
        implements CloudBookContract.View2 {
    /**
     * Set only through setPresenter, which the presenter's constructor calls; null until then.
     */
    private CloudBookContract.Presenter presenter;

    //选择分类/具体图书
    public static final int MODE_CATEGORY = 0;
    public static final int MODE_LIST = 1;
    //训练类别/训练内容的显示模式。0:分类(GridView); 1:内容(训练内容）（GridView）
    public int mode = MODE_CATEGORY;
    public String title = ResourceHelper.getString(R.string.title_activity_yunbook);
    private Category currentCategory;
    /**
     * The adapters are built over these same list objects, so the code changes the lists in place
     * and then notifies the adapter instead of replacing them.
     */
    private List<Category> categories = new ArrayList();//训练类别列表资源
    private List<CloudBook> books = new ArrayList();//图书列表资源

    @Bind(R.id.swip_category)
    public SwipeRefreshLayout swip_category;//训练类别SwipeRefreshLayout
    @Bind(R.id.swip_list_trainingContent)
    public SwipeRefreshLayout swip_list_trainingContent;//训练内容SwipeRefreshLayout
    @Bind(R.id.gridview_category)
    public GridView gridview_category;//训练类别列表资源展示 GridView
    @Bind(R.id.gridview_trainingContent)
    public GridView gridview_trainingContent;//图书列表资源展示 GridView

    /**
     * Holds the parents of the current category, the latest on top. In category mode an empty
     * stack means the root level is shown.
     */
    private Stack<Category> categoryStack = new Stack();//记录选择过的类别

    private CategoryAdapter categoryAdapter;
    private CloudBookAdapter bookAdapter;

    /**
     * Index of the next book page to request; it counts only pages that returned at least one
     * book.
     */
    private int page;

    public static CloudBookFragment newInstance() {
        return new CloudBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_book, container, false);
        ButterKnife.bind(this, view);
        // The starting category uses id 1, the same id that the presenter's start loads, so a
        // pull-to-refresh at the root reloads the root list.
        currentCategory = new Category();
        currentCategory.id = 1;
        currentCategory.name = ResourceHelper.getString(R.string.title_activity_yunbook);

        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        gridview_category.setAdapter(categoryAdapter);
        gridview_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //当点击的时候把当前的类别向栈里压入
                Category copyCategory = currentCategory.clone();
                // The pushed value is a clone of the level being left, and back navigation
                // restores currentCategory from it.
                categoryStack.push(copyCategory);

                Category category = (Category) parent.getAdapter().getItem(position);//这是当前选中的
                currentCategory = category;
                // mode stays MODE_CATEGORY here, so this call only updates the title; whether the
                // grid or the book list shows depends on the reply to the request below.
                updateViewMode();
                //每次点击都要请求数据
                presenter.loadCategories(String.valueOf(currentCategory.id));
            }
        });
        TextView emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(ResourceHelper.getString(R.string.pull_to_refresh));
        bookAdapter = new CloudBookAdapter(getActivity(), books);
        gridview_trainingContent.setAdapter(bookAdapter);

        swip_category.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        swip_category.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip_category.setRefreshing(true);
                presenter.loadCategories(String.valueOf(currentCategory.id));
            }
        });
        swip_list_trainingContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip_list_trainingContent.setRefreshing(true);
                // A pull from the top restarts at page 0 and empties the list, so the results
                // replace the old books rather than being added after them.
                page = 0;
                books.clear();
                presenter.loadBooks(String.valueOf(currentCategory.id), String.valueOf(page), "10");
            }
        });
        swip_list_trainingContent.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                swip_list_trainingContent.setLoading(true);
                // Load-more reuses page, which showBooks advanced after the last non-empty page:
                // after two full pages page is 2, so this asks for page "2" with size 10.
                presenter.loadBooks(String.valueOf(currentCategory.id), String.valueOf(page), "10");
            }
        });


        // Kicks off the root load. setPresenter must already have been called, otherwise presenter
        // is null and this line throws.
        presenter.start();
        return view;
    }

    @Override
    public void setPresenter(CloudBookContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 显示云图书分类
     *
     * @param categories 相应出来的分类子集合
     */
    @Override
    public void showCategories(List<Category> categories) {
        // A non-empty reply replaces the shown children. An empty reply means the chosen category
        // is a leaf, so the fragment switches to its books.
        if (categories.size() > 0) {
            this.categories.clear();
            for (int i = 0; i < categories.size(); i++) {
                this.categories.add(categories.get(i));
            }
            this.categoryAdapter.notifyDataSetChanged();
            swip_category.setRefreshing(false);
        } else {
            switchToBooks();
        }
    }

    /**
     * 拿去分类错误
     */
    @Override
    public void showCategoryError() {
        MyToast.show(getContext(), ResourceHelper.getString(R.string.get_fail_try_again));
        swip_category.setRefreshing(false);
    }

    /**
     * 显示云图书列表
     *
     * @param books 图书列表
     */
    @Override
    public void showBooks(List<CloudBook> books) {

        // An empty page marks the end of the list. page is not advanced, so the next load-more
        // asks for the same page again.
        if (books.size() == 0) {
            MyToast.show(getActivity(), "已经全部加载完了");

            bookAdapter.notifyDataSetChanged();
            swip_list_trainingContent.setRefreshing(false);
            swip_list_trainingContent.setLoading(false);
        } else {

            for (int i = 0; i < books.size(); i++) {
                this.books.add(books.get(i));
            }
            // page advances only after a page has been added: loading page 0 makes page 1 the next
            // request.
            page++;
            bookAdapter.notifyDataSetChanged();
            swip_list_trainingContent.setRefreshing(false);
            swip_list_trainingContent.setLoading(false);

        }
    }

    /**
     * 拿去图书列表错误
     */
    @Override
    public void showBooksError() {
        MyToast.show(getActivity(), ResourceHelper.getString(R.string.get_fail_try_again));
        swip_list_trainingContent.setRefreshing(false);
        swip_list_trainingContent.setLoading(false);
    }

    /**
     * 切换到图书列表并从第一页重新请求
     */
    public void switchToBooks() {
        // Switching always starts over at page 0 with an empty list, so books from a category
        // opened earlier are not kept.
        mode = MODE_LIST;
        updateViewMode();
        //每次都走这预留的方法 请求 数据
        page = 0;
        books.clear();
        presenter.loadBooks(String.valueOf(currentCategory.id), String.valueOf(page), "10");
    }

    /**
     * 根据mode模式刷新显示
     */
    public void updateViewMode() {
        switch (mode) {
            case MODE_CATEGORY:
                swip_category.setVisibility(View.VISIBLE);
                swip_list_trainingContent.setVisibility(View.GONE);
                title = currentCategory.name;
                break;
            case MODE_LIST:
                swip_category.setVisibility(View.GONE);
                swip_list_trainingContent.setVisibility(View.VISIBLE);
                title = currentCategory.name;
                break;
        }
    }

    /**
     * 处理Activity返回事件
     *
     * @return true:无法处理，外部当退出处理吧。表示当前是第一层，我这没有上一页可退了。false:已经处理了上逆
     */
    public boolean handleBackPressed() {
        // Returns true only at the root of the category tree, where the activity may close; each
        // other branch navigates inside the fragment and returns false.
        boolean result = true;
        if (mode == MODE_CATEGORY) {
            //此时在第一层。栈里还有可以返回的，继续返回
            if (categoryStack.size() > 0) {
                currentCategory = categoryStack.pop();
                updateViewMode();
                // Going back a level fetches that level's children again rather than restoring a
                // stored list.
                presenter.loadCategories(String.valueOf(currentCategory.id));
                result = false;
            }
        } else if (mode == MODE_LIST) {
            mode = MODE_CATEGORY;
            // Leaving the book list pops the leaf's parent without a new request. The grid still
            // holds the children shown before the leaf was clicked, because the empty reply did
            // not replace them.
            currentCategory = categoryStack.pop();
            updateViewMode();
            result = false;
        } else {
            mode = MODE_LIST;
            updateViewMode();
            result = false;
        }
        return result;
    }
}
