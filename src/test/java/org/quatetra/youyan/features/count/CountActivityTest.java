/*
 * Runs the purchase-count screen under Robolectric against the server held by StubServerRule, and
 * checks its list and title. The test seeds ledger entries for the logged-in user, then reaches
 * the screen through the main screen's second tab and its buy-count button. It then checks the
 * first page, a load-more, and a pull-down refresh that brings in an entry added after the screen
 * loaded. The title's remaining count is the sum of the seeded amounts: 21 at first and 26 after
 * the refresh.
 */
package org.quatetra.youyan.features.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void purchasesListWithRemainingAmountLoadMoreAndRefresh() throws Exception {
        LoggedInStart.logIn();
        // The entries go in before the main screen starts, so the screen's first fetch sees all of
        // them; twelve +2 entries and one −3 entry make the expected 12 × 2 − 3 = 21.
        for (int i = 0; i < 12; i++) {
            stubServer.server.store.addLedgerEntry(UserSession.userId, 1, 2, 1);
        }
        stubServer.server.store.addLedgerEntry(UserSession.userId, 1, -3, 0);
        MainActivity main = LoggedInStart.mainScreen();
        LoggedInStart.tapTab(main, 1);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_apparatus).getView()
                .findViewById(R.id.bt_buycount).performClick();
        final CountActivity count = (CountActivity) LoggedInStart.started(main);
        final ListView list = (ListView) count.findViewById(R.id.listView);
        final TextView title = (TextView) count.findViewById(R.id.tv_title);
        // The first page holds 10 rows even though 13 entries exist, so the paging is visible.
        LoggedInStart.waitTicking("the first page", () -> rows(list) == 10);
        assertEquals("剩余次数：21 次", title.getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString().equals("+2"));

        // A drag of −2000 scrolls the list to its end, which asks for the next page and brings the
        // shown rows to 12.
        LoggedInStart.drag(list, -2000);
        LoggedInStart.waitTicking("the second page", () -> rows(list) == 12);

        // This +5 entry exists only on the server until a refresh fetches it, so the title
        // reaching 26 (21 + 5) proves that the refresh ran.
        stubServer.server.store.addLedgerEntry(UserSession.userId, 1, 5, 2);
        // The list is put back at the top before the downward 600 drag, so the drag starts where a
        // pull-down does.
        list.setSelection(0);
        LoggedInStart.idleTicking(100);
        LoggedInStart.drag(list, 600);
        LoggedInStart.waitTicking("the refreshed first page", () -> title.getText().toString().equals("剩余次数：26 次"));
        // After the refresh the list holds one page of 10 rows again, with the new +5 entry first.
        assertEquals(10, rows(list));
        assertEquals("+5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * The footer views are subtracted so that a load-more footer is not counted as a row.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }
}
