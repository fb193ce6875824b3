/*
 * Opens the logistics screen with no StubServer rule and checks that the second of its two entries
 * shows the same text in its row and in the toast that tapping it raises.
 */
package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductLogisticsActivityTest {

    @Test
    public void twoEntriesListedAndATappedOneShownInFull() throws Exception {
        ProductLogisticsActivity screen = Robolectric.buildActivity(ProductLogisticsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_logistics);
        assertEquals(2, list.getAdapter().getCount());
        // Gives the list time to lay out its rows; getChildAt returns only rows that have been
        // laid out and null before that.
        LoggedInStart.idle(50);
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tv_logistics);
        assertEquals("您购买的基础版工具已到达北京,快递单号:87654321,请注意查收...", second.getText().toString());

        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        assertEquals("您购买的基础版工具已到达北京,快递单号:87654321,请注意查收...", ShadowToast.getTextOfLatestToast());
    }
}
