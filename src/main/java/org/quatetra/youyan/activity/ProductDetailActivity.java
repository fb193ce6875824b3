/*
 * Shows one product as a list view. Its header holds an image banner, the name, the price and a
 * detail row, and the product's comments fill the list items. onCreate binds the views and calls
 * initData, which reads the "s_pid" extra, builds the header, attaches the adapter and requests
 * the detail from the shop service. ProductDetailCallback and the click listeners get this
 * activity, and the package-visible bindProductDetail, addToCart and popup fields are open to
 * them. The banner turns only between onResume and onPause.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.convenientbaner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.CommentAdapter;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.logic.service.IShopService;
import org.quatetra.youyan.logic.service.impl.ShopServiceImpl;
import org.quatetra.youyan.model.ProductDetail;

public class ProductDetailActivity extends AppCompatActivity {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.bt_cart)
    Button btShoppingCart;
    @Bind(R.id.bt_2_buy)
    Button btGoBuy;
    private View headerView;

    private ConvenientBanner banner;
    private List<String> bannerImages;
    private RelativeLayout detailRow;
    LinearLayout detailContainer;
    private TextView nameText;
    private TextView priceText;
    PopupWindow colorPopup;
    LinearLayout colorContainer;
    private ImageView colorImage;
    private View colorPopupView;
    /**
     * Product id from the "s_pid" extra, 0 when the extra is missing; pidString caches its text
     * for the cart request.
     */
    private Long pid;
    private IShopService shopService;
    private CommentAdapter commentAdapter;
    /**
     * Read by showColorPopup; no code in this class assigns it, and bindProductDetail does not set
     * it either.
     */
    ProductDetail productDetail;
    /**
     * Tag of the chosen colour button; when empty or null, addToCart substitutes a default.
     */
    String colorId;
    private String quantity;
    private String type;
    private String pidString;

    /**
     * A single listener instance serves the cart button, the buy button and the header's detail
     * row.
     */
    private View.OnClickListener cartClickListener = new CartBuyClickListener(this);

    private View.OnClickListener colorClickListener = new ColorSelectClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        initData();
    }


    private void initData() {
        // With no extra, the request asks for product "0"; quantity is always "1".
        pid = getIntent().getLongExtra("s_pid", 0l);
        pidString = pid.toString();
        quantity = "1";
        commentAdapter = new CommentAdapter(ProductDetailActivity.this);
        shopService = new ShopServiceImpl();
        bannerImages = new ArrayList<String>();
        btShoppingCart.setOnClickListener(cartClickListener);
        btGoBuy.setOnClickListener(cartClickListener);

        // The header must exist before addHeaderView is called. Adding it before setAdapter keeps
        // ListView working on older platform versions, which reject headers added after an
        // adapter.
        initHeader();
        lv.addHeaderView(headerView);
        lv.setAdapter(commentAdapter);

        // Runs last, so the header's name and price views exist before the callback can fill them.
        loadProductDetail();
    }

    private void loadProductDetail() {
        shopService.getProductDetail(pid.toString(),UserSession.token,new ProductDetailCallback(this));
    }

    /**
     * Fills the name and price from the argument; a price of 99 shows "￥: 99元". It then hands the
     * comments to the adapter and builds the colour popup. The popup reads the productDetail
     * field, not this parameter, so the field must already hold the same detail.
     */
    final void bindProductDetail(ProductDetail productDetail){
        this.nameText.setText(productDetail.name);
        this.priceText.setText("￥: "+productDetail.price+"元");
        commentAdapter.setComments(productDetail.comment);
        showColorPopup();
    }

    final void addToCart(){
        // With no colour chosen, colour "1" and type "3" are used. Once colorId is set, these
        // defaults are skipped and type keeps whatever value it held before.
        if(TextUtils.isEmpty(colorId)){
            colorId = "1";
            type = "3";
        }
        this.shopService.addToCar(pidString, colorId, quantity,  type, UserSession.token,new AddToCartCallback(this));
    }

    private void showColorPopup() {


        // Inflated with no parent, so the popup's size comes from the PopupWindow constructor
        // below rather than from the layout's root params.
        colorPopupView = getLayoutInflater().inflate(R.layout.layout_product_select_color_pop, null);
        colorContainer = (LinearLayout) colorPopupView.findViewById(R.id.ll);
        colorImage = (ImageView) colorPopupView.findViewById(R.id.iv_img);


        // One button per colour. Width 0 with weight 1 splits the row evenly, at 100 px high. Each
        // colour id is kept as the button's tag, and only the first button starts selected.
        for(int i=0;i<productDetail.colors.size();i++){
            Button bt = new Button(ProductDetailActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 100, 1f);
            params.setMargins(0, 20, 10, 0);
            bt.setLayoutParams(params);
            bt.setText(productDetail.colors.get(i).p_color);
            bt.setTag(productDetail.colors.get(i).p_cid);
            bt.setBackgroundResource(R.drawable.bg_ellipse);
            bt.setTextSize(16);
            bt.setOnClickListener(colorClickListener);
            colorContainer.addView(bt);
            if (i == 0) {
                bt.setSelected(true);
            }
        }

        // Full width and as tall as its content. Setting focusable together with a background
        // drawable lets the popup close on the back key or a touch outside. It is built here but
        // not shown.
        colorPopup = new PopupWindow(colorPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPopup.setFocusable(true);
        colorPopup.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * Must run before setupBanner so that setPages receives a filled list of three image
     * addresses.
     */
    private void initBannerData() {
        bannerImages.add("http://p2.so.qhimg.com/t015e15657aff976c8c.jpg");

        bannerImages.add("http://p0.so.qhimg.com/t0150a7885ed08a433f.jpg");

        bannerImages.add("http://www.photophoto.cn/m6/018/038/0180380112.jpg");

    }


    /**
     * BannerHolderCreator gets the activity and makes each page's view; the two drawables are the
     * indicator in its normal and focused states.
     */
    private void setupBanner() {
        banner
                .setPages(new BannerHolderCreator(this), bannerImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
    }

    @Override
    public void onResume() {
        // banner is created in onCreate through initHeader, so it exists here; 5000 is the turning
        // interval passed to the library.
        super.onResume();
        //do no t forget start turning
        banner.startTurning(5000);
    }

    @Override
    public void onPause() {
        // Pairs with onResume, so the banner is never turning while the activity is paused.
        super.onPause();
        //stop turning
        banner.stopTurning();
    }

    private void initHeader() {
        initBannerData();
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_product_details_header, null);
        banner = (ConvenientBanner) headerView.findViewById(R.id.custom_banner);

        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        priceText = (TextView) headerView.findViewById(R.id.tv_price);
        setupBanner();

        // This R.id.ll is looked up in the header, separate from the popup's R.id.ll found in
        // colorPopupView.
        detailContainer = (LinearLayout) headerView.findViewById(R.id.ll);
        detailRow = (RelativeLayout) headerView.findViewById(R.id.rl);
        detailRow.setOnClickListener(cartClickListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_logistics, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both ids are tested independently, and whichever matches, the returned result still
        // comes from super.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_logistics) {
            startActivity(new Intent(this, ProductLogisticsActivity.class));
        }

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
