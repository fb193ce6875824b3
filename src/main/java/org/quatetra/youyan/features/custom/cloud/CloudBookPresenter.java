/*
 * Fetches category children and paged book lists from the repository and passes each outcome to
 * the view. Both loads run the repository call on the IO scheduler and deliver results on the
 * Android main thread, where the view's widgets can be touched. The constructor registers the
 * presenter with its view, but the repository field is filled only after construction. Loads may
 * therefore be requested only once injection has finished.
 */
package org.quatetra.youyan.features.custom.cloud;

import rx.Subscriber;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 云图书Presenter
 */
public class CloudBookPresenter implements CloudBookContract.Presenter {
    /**
     * Id of the top category level that start loads.
     */
    private final String rootCategoryId = "1";

    CloudBookContract.View2 view;
    @Inject
    CategoryRepository repository;

    @Inject
    public CloudBookPresenter(CloudBookContract.View2 view) {
        this.view = view;
        // Passing this out of the constructor is what gives the fragment its presenter; repository
        // is still null at this point.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadCategories(rootCategoryId);
    }

    @Override
    public void loadCategories(String parentId) {
        // Each call starts an independent subscription; nothing here cancels an earlier one.
        repository.getCategories(parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<Category>>() {

                    @Override
                    public void onNext(List<Category> categories) {
                        handleCategories(categories);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取云图书分类结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取云图书分类异常:" + ExceptionUtils.getStackTraceString(e));
                        // The view learns of a failure only through showCategoryError; the
                        // throwable itself is only logged.
                        view.showCategoryError();
                    }

                    public void handleCategories(List<Category> categories) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取云图书分类成功: " + categories);
                        view.showCategories(categories);
                    }
                });
    }

    @Override
    public void loadBooks(String categoryId, String pageIndex, String pageSize) {
        repository.getTrainingContents(categoryId, pageIndex, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<CloudBook>>() {

                    @Override
                    public void onNext(List<CloudBook> books) {
                        handleBooks(books);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取云图书结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取云图书异常:" + ExceptionUtils.getStackTraceString(e));
                        // A failed page leaves the fragment's page counter unchanged, so a retry
                        // requests the same page.
                        view.showBooksError();
                    }

                    public void handleBooks(List<CloudBook> books) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取云图书成功: " + books.size());
                        // Empty lists are passed through as well; the fragment treats an empty
                        // page as the end of the book list.
                        view.showBooks(books);
                    }
                });
    }
}
