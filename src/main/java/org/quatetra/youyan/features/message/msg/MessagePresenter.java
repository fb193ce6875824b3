/*
 * Loads offline messages for the current user and shows the latest entry for each sender.
 * loadOfflineMessages sends UserSession.token to the API on an IO thread, and the result is parsed
 * on the main thread into Message objects. These are saved locally, then the local message table
 * is queried and the result goes to the view, or the empty view on failure. The constructor sets
 * the view and registers this presenter with it.
 */
package org.quatetra.youyan.features.message.msg;

import com.activeandroid.util.SQLiteUtils;

import okhttp3.ResponseBody;

import rx.Subscriber;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.MessageDaoImpl;
import org.quatetra.youyan.di.MessageRepository;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.features.mqtt.model.MessageType;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class MessagePresenter implements MessageContract.Presenter {

    @Inject
    MessageRepository repository;

    @Inject
    MessageContract.View2 view;

    /**
     * Registering here gives the fragment its presenter as soon as the presenter is constructed,
     * before any field injection runs.
     */
    @Inject
    public MessagePresenter(MessageContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadOfflineMessages();
    }

    @Override
    public void loadOfflineMessages() {

        // subscribeOn runs the request on the IO scheduler, and observeOn delivers onNext, onError
        // and the parsing below on the Android main thread, where the view may be updated.
        UApplication.getInstance().getAppComponent()
                .getApiService().getUserOfflineMessages(UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object response) {
                        parseResponse((ResponseBody) response);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "获取离线消息结束!");
                    }

                    // Network and HTTP errors go straight to the empty view; on this path the
                    // locally saved messages are not queried.
                    @Override
                    public void onError(Throwable t) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "获取离线消息异常:" + ExceptionUtils.getStackTraceString(t));
                        view.showEmptyView();
                    }

                    public void parseResponse(ResponseBody response) {
                        try {
                            // Reads the whole body as a string; the body can be read this way only
                            // once.
                            String json = response.string();
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "---------> NetWork: " + json);
                            List<Message> messages = new ArrayList<>();
                            JSONObject result = new JSONObject(json);
                            // optInt reads a missing code as 0, so such a body still has its data
                            // parsed. Any other code saves nothing new but still runs the local
                            // query below.
                            int code = result.optInt("code");
                            if (code == 0) {
                                JSONArray data = result.optJSONArray("data");
                                // A missing data array yields null, and the loop simply does not
                                // run.
                                for (int i = 0; data != null && i < data.length(); i++) {
                                    Message m = new Message();
                                    JSONObject obj = data.getJSONObject(i);
                                    m.uid = (int) UserSession.userId;
                                    m.msgId = obj.optInt("msg_id");
                                    m.fromType = obj.optInt("from_type");
                                    m.fromId = obj.optLong("from_id");
                                    // An item whose mt names no MessageType constant is skipped,
                                    // and the rest of the list is still parsed.
                                    try {
                                        m.type = MessageType.valueOf(obj.optString("mt"));
                                    } catch (IllegalArgumentException e) {
                                        continue;
                                    }
                                    // send_date arrives in seconds and is stored in milliseconds,
                                    // so 1500000000 becomes 1500000000000.
                                    m.sendDate = obj.optLong("send_date") * 1000;
                                    m.fromName = obj.optString("from_name");
                                    m.fromPic = obj.optString("from_pic");

                                    // Without a msg object, the title, link, image, brief and
                                    // needToken fields keep their Message defaults.
                                    JSONObject msg = obj.optJSONObject("msg");
                                    if (msg != null) {
                                        m.title = msg.optString("title");
                                        m.link = msg.optString("link");
                                        m.image = msg.optString("img");
                                        m.brief = msg.optString("brief");
                                        m.needToken = msg.optInt("need_token");
                                    }

                                    // Every parsed message starts with state 0, and the query
                                    // below excludes only rows whose state is 1.
                                    m.state = 0;
                                    m.msgType = 0;
                                    messages.add(m);
                                }
                            }
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", messages.toString());
                            //保存消息到本地数据库
                            MessageDaoImpl dao = new MessageDaoImpl();
                            dao.saveMessages(messages);
                            // The inner query selects this user's messages whose state is not 1,
                            // oldest first. Grouping by from_id leaves one row per sender, and the
                            // outer order lists senders newest first.
                            String sql = "select * from (select * from message where uid = ? and state != 1" +
                                    " order by send_date asc) temp group by temp.from_id order by temp.send_date desc;";
                            // The user id is bound as a string parameter, and the query reads all
                            // stored messages for the user, not only the ones just saved.
                            List<Message> results = SQLiteUtils.rawQuery(Message.class, sql, new String[]{String.valueOf(UserSession.userId)});
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "---------> Local Message: " + results);
                            if (results != null && results.size() > 0) {
                                view.showMessageList(results);
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "---------> Local Message: " + "showMessageListView");
                            } else {
                                view.showEmptyView();
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "---------> Local Message: " + "showEmptyMessageError");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "---------> Local Message: " + e.getMessage());
                            view.showEmptyView();
                        }
                    }
                });
    }
}
