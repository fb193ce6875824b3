/*
 * Opens the debug screen and clicks each labelled button in turn, checking that it starts the
 * matching activity.
 */
package org.quatetra.youyan.features.test.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.features.dynamic.Community;
import org.quatetra.youyan.features.dynamic.DynamicActivity;
import org.quatetra.youyan.features.dynamic.fans.FansActivity;
import org.quatetra.youyan.features.dynamic.follow.FollowActivity;
import org.quatetra.youyan.features.dynamic.location.LocationActivity;
import org.quatetra.youyan.features.dynamic.publish.PublishActivity;
import org.quatetra.youyan.features.dynamic.topic.TopicActivity;
import org.quatetra.youyan.features.dynamic.topictweets.TopicTweetsActivity;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;
import org.quatetra.youyan.features.test.info.InfoActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    /** Each button of the debug screen starts its screen. */
    @Test
    public void buttonsOpenTheirScreens() {
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // buttons and screens are parallel arrays of 9 entries each. Index i pairs a label with
        // the class its button must start, so the two arrays have to change together.
        String[] buttons = {"发表动态", "获取动态", "我的主页", "我的关注", "我的粉丝", "附近位置", "最近话题", "测试信息", "话题主页"};
        Class<?>[] screens = {PublishActivity.class, DynamicActivity.class, UserTweetsActivity.class, FollowActivity.class,
                FansActivity.class, LocationActivity.class, TopicActivity.class, InfoActivity.class, TopicTweetsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Community.find(debug.getWindow().getDecorView(), buttons[i]).performClick();
            // getNextStartedActivity takes each started intent in turn, so each click is checked
            // against its own intent. The button label serves as the failure message.
            assertEquals(buttons[i], screens[i].getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
