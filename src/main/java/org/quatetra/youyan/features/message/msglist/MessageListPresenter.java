/*
 * Loads the stored messages for one sender and passes them to the list view. The constructor
 * registers the presenter with the view, and repository and fromId are filled afterward by member
 * injection, so start must not run before injection finishes. start fetches on a background thread
 * and delivers on the main thread.
 */
package org.quatetra.youyan.features.message.msglist;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.di.MessageRepository;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class MessageListPresenter implements MessageListContract.Presenter {

    @Inject MessageRepository repository;

    @Inject String fromId;

    @Inject MessageListContract.View2 view;

    @Inject
    public MessageListPresenter(MessageListContract.View2 view) {
        this.view = view;
        // Registering here lets the view call start later.
        this.view.setPresenter(this);
    }

    /**
     * 加载离线消息
     */
    @Override
    public void start() {
        loadOfflineMessages();
    }

    public void loadOfflineMessages() {
        // The fetch runs on an io thread and results come back on the main thread, because
        // showMessages touches views.
        repository.getMessages(fromId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is taken as one full list and replaces what the view
                        // shows.
                        deliver((List<Message>) o);
                    }


                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取离线消息结束!");
                    }


                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged and the view is not told, so it keeps whatever it
                        // last showed.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取离线消息异常:" + ExceptionUtils.getStackTraceString(t));
                    }

                    public void deliver(List<Message> messages) {
                        view.showMessages(messages);
                    }
                });
    }
}
