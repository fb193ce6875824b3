/*
 * Fetches categories and training content from the remote ApiService, adding the current
 * UserSession.token to each request. It also saves a TrainContent locally through
 * TrainContentDaoImpl. The remote methods return the service's Observables as they are. The save
 * is wrapped in a deferred Observable that emits the DAO's id.
 */
package org.quatetra.youyan.di;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;

import rx.Observable;
import rx.Subscriber;

public class CategoryRepository extends BaseRepository {

    @Inject
    public CategoryRepository(ApiService service) {
        this.service = service;
    }

    public Observable<List<Category>> getCategories(String type) {
        // The token is read when this method is called, so a later session change does not alter
        // the Observable already built.
        return service.getCategory(type, UserSession.token);
    }

    /**
     * 搜索训练内容
     *
     * @param type        训练类型
     * @param category    分类id
     * @param subCategory 子分类id
     */
    public Observable<List<CloudBook>> getTrainingContents(String type, String category, String subCategory) {
        return service.getTrainingContent(type, category, subCategory, UserSession.token);
    }

    public Observable<Long> saveTrainContent(final TrainContent trainContent) {
        // Nothing is written until someone subscribes. Each subscription repeats the save, on the
        // subscribing thread.
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                TrainContentDaoImpl trainContentDao = new TrainContentDaoImpl();
                long id = trainContentDao.saveTrainContent(trainContent);
                subscriber.onNext(id);
                subscriber.onCompleted();
            }
        });
    }
}
