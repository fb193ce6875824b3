/*
 * Shows a fixed list of two logistics entries in a ListView through LogisticsAdapter. Taps are
 * handled by LogisticsItemClickListener, which is given this activity. The up arrow in the action
 * bar closes the screen. Nothing is loaded from a service; the entries are built in code each time
 * the activity is created.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.LogisticsAdapter;
import org.quatetra.youyan.model.ProductLogistics;

public class ProductLogisticsActivity extends AppCompatActivity {


    private ListView listView;


    /**
     * Created along with the instance, before onCreate runs, so it holds the activity reference
     * while no views exist yet.
     */
    private AdapterView.OnItemClickListener itemClickListener = new LogisticsItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_logistics);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        listView = (ListView) findViewById(R.id.lv_logistics);

        LogisticsAdapter adapter = new LogisticsAdapter(this, createLogisticsList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Builds a new list on each call: ids 1 and 2 in display order, each with its own text and the
     * same drawable.
     */
    private List<ProductLogistics> createLogisticsList() {
        List<ProductLogistics> logisticsList = new ArrayList<>();
        ProductLogistics logisticsItem1 = new ProductLogistics();
        logisticsItem1.setId(1);
        logisticsItem1.setDescribe("您购买的基础版工具已到达北京,快递单号:12345678,请注意查收...");
        logisticsItem1.setImg(R.drawable.ic_error);
        logisticsList.add(logisticsItem1);

        ProductLogistics logisticsItem2 = new ProductLogistics();
        logisticsItem2.setId(2);
        logisticsItem2.setDescribe("您购买的基础版工具已到达北京,快递单号:87654321,请注意查收...");
        logisticsItem2.setImg(R.drawable.ic_error);
        logisticsList.add(logisticsItem2);

        return logisticsList;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing returns to the previous screen; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
