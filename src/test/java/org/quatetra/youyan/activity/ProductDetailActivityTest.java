/*
 * Checks the product detail screen against the StubServer: loading a product from its s_pid extra,
 * adding it to the cart with and without a chosen colour, and opening logistics from the menu. It
 * also covers the refusals for an unknown product and for a cart add without a login. open and
 * waitToast poll the screen and Robolectric's latest toast. cart reads the server's cart back
 * through the app's own ShopServiceImpl, so each add is checked on the server side rather than on
 * screen.
 */
package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.StatusA;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.imp.SimpleCallBackBlock;
import org.quatetra.youyan.logic.service.impl.ShopServiceImpl;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.model.ShopCar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Returns once the detail has loaded or any toast has appeared, so a failed load such as pid
     * 99 also returns instead of waiting for a detail that does not arrive.
     */
    private static ProductDetailActivity open(long pid) throws Exception {
        final ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("s_pid", pid)).setup().get();
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.productDetail != null || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return screen;
    }

    /**
     * Polls until the latest toast equals text exactly. An older toast with the same text already
     * satisfies it, so callers reset the toasts first when that matters.
     */
    private static void waitToast(final String text) throws Exception {
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The cart lines the server holds for the logged-in user, read through the app's shop service. */
    private static List<ShopCar> cart() throws Exception {
        // The one-slot array lets the anonymous callback hand the list out; the wait ends once the
        // callback has stored a non-null list.
        final Object[] got = new Object[1];
        new ShopServiceImpl().getCarProducts(UserSession.token, new SimpleCallBackBlock<StatusA<List<ShopCar>>>() {
            @Override
            public void onPostExecute(CommonResult result, StatusA<List<ShopCar>> content) {
                got[0] = content.data;
            }
        });
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        });
        @SuppressWarnings("unchecked")
        List<ShopCar> lines = (List<ShopCar>) got[0];
        return lines;
    }

    @Test
    public void detailShownAddedToCartWithAndWithoutAColourAndLogisticsOpened() throws Exception {
        LoggedInStart.logIn();
        ProductDetailActivity screen = open(1);
        assertEquals("优眼视力训练镜 基础版", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥: 199.00元", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount()); // the header and the one comment

        // No colour chosen: one of the default colour and type.
        LoggedInStart.click(screen, R.id.bt_cart);
        waitToast("已加入购物车");
        // After the first add there is one cart line. Its brief joins colour, type and quantity,
        // here the defaults 黑色 and 标准版 with x1.
        List<ShopCar> lines = cart();
        assertEquals(1, lines.size());
        assertEquals("黑色 标准版 x1", lines.get(0).brief);

        // The detail row opens the colours; the second one chosen goes into the cart.
        LoggedInStart.click(screen, R.id.rl);
        // The colour buttons appear only after the rl row is tapped; index 1 is the second colour.
        Button white = (Button) screen.colorContainer.getChildAt(1);
        assertEquals("白色", white.getText().toString());
        LoggedInStart.click(white);
        // Clears the first add's 已加入购物车 toast so that the next waitToast waits for the second add
        // rather than matching the old toast at once.
        ShadowToast.reset();
        LoggedInStart.click(screen, R.id.bt_2_buy);
        waitToast("已加入购物车");
        lines = cart();
        assertEquals(2, lines.size());
        // The new line is appended after the first one, at index 1. Its price of 209.00 differs
        // from the 199.00 shown for the default, so the chosen colour set the price.
        assertEquals("白色 标准版 x1", lines.get(1).brief);
        assertEquals("209.00", lines.get(1).price);

        shadowOf(screen).clickMenuItem(R.id.action_logistics);
        assertEquals(ProductLogisticsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownProductAndCartWithoutLoginAreRefused() throws Exception {
        // Clears the session token, so the cart add later in this test goes out without the
        // login's token.
        UserSession.token = "";
        ProductDetailActivity screen = open(99);
        assertEquals("获取商品详情失败", ShadowToast.getTextOfLatestToast());

        // Removes the failure toast from pid 99; without this, open(2) would return at once on
        // that old toast, before the detail had loaded.
        ShadowToast.reset();
        screen = open(2);
        assertEquals("优眼阅读灯", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        LoggedInStart.click(screen, R.id.bt_cart);
        // The product detail loads without a login, but adding it to the cart is refused with
        // 加入购物车失败.
        waitToast("加入购物车失败");
    }
}
