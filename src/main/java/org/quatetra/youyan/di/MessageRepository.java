/*
 * Reads stored messages from the local ActiveAndroid database and wraps the query in an
 * Observable, so the query runs again each time it is subscribed.
 */
package org.quatetra.youyan.di;

import com.activeandroid.query.Select;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.mqtt.model.Message;

import rx.Observable;
import rx.Subscriber;

public class MessageRepository extends BaseRepository {

    @Inject
    public MessageRepository(ApiService service) {
        this.service = service;
    }

    public Observable<List<Message>> getMessages(final String fromId) {
        return Observable.create(new Observable.OnSubscribe<List<Message>>() {
            @Override
            public void call(Subscriber<? super List<Message>> subscriber) {
                try {
                    // Keeps rows from fromId that belong to the current UserSession.userId and
                    // whose state is not 1, ordered with the newest send_date first.
                    List<Message> messages = new Select().from(Message.class).where("from_id=?", fromId).and("uid=? and state !=?", UserSession.userId, 1).orderBy("send_date desc").execute();
                    subscriber.onNext(messages);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A query failure goes to onError instead of escaping from call, so the
                    // subscriber sees it as a stream error.
                    subscriber.onError(e);
                }
            }
        });
    }
}
