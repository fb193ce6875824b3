/*
 * Robolectric tests of the message screens reached from the me tab. openMessages pushes two server
 * messages to the user and saves one older local message from another sender, then opens the
 * message screen and polls for two rows. listOf lays a list out at 1080x1920 so that its view
 * holders exist. One test checks that there is one row per sender and deletes the older sender's
 * row. The other opens a sender's list, starts CoreService so that a live push reaches it, and
 * then checks how message details load their link or brief.
 */
package org.quatetra.youyan.features.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.quatetra.youyan.main.me.LoggedInStart.idle;
import static org.quatetra.youyan.main.me.LoggedInStart.loginToMain;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.message.msg.MessageActivity;
import org.quatetra.youyan.features.message.msgdetail.MessageWebViewActivity;
import org.quatetra.youyan.features.message.msglist.MessageListActivity;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.features.mqtt.model.MessageType;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.service.CoreService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Set only by the test that starts CoreService and null otherwise, which stopService checks
     * for.
     */
    private ServiceController<CoreService> service;

    @After
    public void stopService() {
        if (service != null) {
            // Ends the lifecycle of the service this test created.
            service.destroy();
        }
    }

    /** Logs in, leaves two pushes for the user on the server and one older message of another sender on the phone, and opens the message screen from the me tab. */
    private MessageActivity openMessages(MainActivity main) throws InterruptedException {
        Message older = new Message();
        // The local message belongs to the logged-in user and to sender id 7. Its sendDate of 1000
        // is far older than the pushes.
        older.uid = (int) UserSession.userId;
        older.msgId = 1;
        older.fromId = 7;
        older.fromName = "王医生";
        older.type = MessageType.MT_CONTENT;
        older.sendDate = 1000;
        older.title = "复查提醒";
        older.brief = "下周复查";
        older.msgType = 1;
        // The message is written to the local ActiveAndroid table, so the screen can find it
        // without the server.
        older.save();
        stubServer.server.push(UserSession.userId, "第一条", "旧的", "http://app.vision.example/news?id=1");
        Thread.sleep(1100); // the server dates messages in seconds
        // Both pushes come from one sender and make a single row on the message screen.
        stubServer.server.push(UserSession.userId, "第二条", "新的", "http://app.vision.example/news?id=2");
        main.switchTab(4);
        main.findViewById(R.id.ib_messages).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Polls up to 60 times at 50 ms, about three seconds, until the adapter exists and has two
        // rows. It returns either way, so callers assert the count themselves.
        for (int i = 0; i < 60 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            idle(50);
        }
        return screen;
    }

    private static RecyclerView listOf(android.app.Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // A RecyclerView only binds rows during layout, and findViewHolderForAdapterPosition
        // returns null for rows that have not been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theMessageScreenListsTheLatestOfEachSenderAndSwipesOneAway() throws Exception {
        MessageActivity screen = openMessages(loginToMain());
        RecyclerView list = listOf(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        // One row per sender, the newer sender first.
        assertEquals("优眼", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // The local sender comes second because its message is older than both pushes.
        assertEquals("王医生", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        // After the 王医生 row is deleted, the query finds no message from sender 7 whose state is
        // not 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(new Select().from(Message.class).where("from_id=? and state!=1", 7).executeSingle());
    }

    @Test
    public void aSendersListGetsNewMessagesLiveAndAMessageOpensItsDetail() throws Exception {
        MainActivity main = loginToMain();
        MessageActivity screen = openMessages(main);
        // Row 0 belongs to the push sender, and clicking it starts that sender's message list.
        listOf(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        MessageListActivity senders = Robolectric.buildActivity(MessageListActivity.class, started).setup().get();
        idle(200);
        RecyclerView list = listOf(senders);
        // The two pushes.
        assertEquals(2, list.getAdapter().getItemCount());

        // A push while the list is open: CoreService saves and broadcasts it, the list shows it.
        Intent core = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service start made during login is only recorded, so the test builds CoreService
        // from that recorded intent and calls onStartCommand itself.
        service = Robolectric.buildService(CoreService.class, core).create();
        service.get().onStartCommand(core, 0, 1);
        // Polls up to 100 times at 50 ms until the stub server sees a connection for this token.
        for (int i = 0; i < 100 && !stubServer.server.isConnected(UserSession.token); i++) {
            idle(50);
        }
        idle(200); // the app sets its message callback just after subscribing
        stubServer.server.push(UserSession.userId, "第三条", "实时", "");
        // Polls until the live push shows as a third row.
        for (int i = 0; i < 60 && list.getAdapter().getItemCount() < 3; i++) {
            idle(50);
        }
        assertEquals(3, list.getAdapter().getItemCount());

        // Laid out again so the new row has a view holder.
        list = listOf(senders);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(senders).getNextStartedActivity();
        assertEquals(MessageWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The link of the tapped message, read from the Message parcelable that the list put in
        // the intent.
        String link = ((Message) detail.getParcelableExtra(Message.class.getName())).link;
        MessageWebViewActivity page = Robolectric.buildActivity(MessageWebViewActivity.class, detail).setup().get();
        // A link on the app's host is loaded with the token appended after &.
        assertEquals(link + "&tk=" + UserSession.token,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The live push was sent with an empty link. Opened directly, it loads HTML data instead
        // of a URL, and that data contains its brief, 实时.
        Message plain = new Select().from(Message.class).where("title=?", "第三条").executeSingle();
        MessageWebViewActivity brief = Robolectric.buildActivity(MessageWebViewActivity.class,
                new Intent(screen, MessageWebViewActivity.class).putExtra(Message.class.getName(), plain)).setup().get();
        assertTrue(shadowOf((WebView) brief.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("实时"));

        // A link to another host opens without the session token.
        plain.link = "http://news.other.example/page?id=1";
        MessageWebViewActivity outside = Robolectric.buildActivity(MessageWebViewActivity.class,
                new Intent(screen, MessageWebViewActivity.class).putExtra(Message.class.getName(), plain)).setup().get();
        assertEquals("http://news.other.example/page?id=1", shadowOf((WebView) outside.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
