/*
 * Shows device and app facts in a list and lets the user send them, together with recent crash
 * logs, as plain text to one of two messaging targets. onCreate fills the list from
 * InfoModel.collectInfo through an InfoAdapter. share later reads the same item list back from
 * that adapter, so onCreate must have run first. The text joins one name, tab and value line per
 * item with the contents of at most five files from the crash directory.
 */
package org.quatetra.youyan.features.test.info;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.util.DialogHelper;

public class InfoActivity extends BaseActivity {

    private ListView listView;
    private InfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u);

        // Looked up before loadInfo, because loadInfo sets the adapter on this view.
        listView= (ListView)findViewById(R.id.listView);
        loadInfo();
    }


    private void loadInfo(){

        List<InfoItem> infoItemList = new InfoModel(this).collectInfo();

        adapter = new InfoAdapter(infoItemList);

        listView.setAdapter(adapter);
    }
    /**
     * Builds the whole text before the dialog opens, so the dialog choice only picks the target.
     */
    public void share(View view){

        List<InfoItem> items = adapter.getItems();

        final StringBuilder builder=new StringBuilder();

        builder.append("测试信息:").append("\n");

        for( int i = 0 ; i < items.size() ; i++  ){

            InfoItem infoItem=items.get(i);

            // Each item becomes one line; for example, name A and value 1 give A, a tab, 1 and a
            // newline.
            builder.append(infoItem.name+"\t"+infoItem.value).append("\n");
        }

        builder.append("\n").append("测试日志:\n").append("------------------------\n");

        // Log files come from the directory named by AppConfig.crashDir, in listFiles order,
        // which is unspecified.
        File file = new File( AppConfig.crashDir );

        File[] files = file.listFiles();
        File file1;
        // listFiles returns null when the path is missing or is not a directory, which skips the
        // loop. A file that fails to read is logged and skipped, and the rest are still appended.
        for( int i = 0 ; files != null && i < files.length ; i++ ){

            file1=files[i];
            try {
                builder.append( FileUtils.readFileToString(file1) );
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Stopping after index 4 caps the log section at five files, which are appended with
            // no separator between them.
            if( i == 4 ){
                break;
            }
        }
        final AlertDialog dialog= new AlertDialog.Builder(this)
                .setTitle("选择发送方式:")
                .setCancelable(true)
                .setItems(new CharSequence[]{"QQ","微信"} , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();

                        intent.setAction(Intent.ACTION_SEND);

                        intent.putExtra(Intent.EXTRA_TEXT , builder.toString() );

                        intent.setType("text/plain");

                        // which is the index of the tapped entry, and each of the two entries
                        // targets a fixed package and activity class by name.
                        if( which == 0  ){

                            intent.setClassName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
                        }
                        else if( which == 1 ){

                            intent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                        }

                        // If the chosen app is not installed, the explicit class cannot be
                        // resolved; the exception is caught so the dialog still closes.
                        try {
                            startActivity( intent );
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();

                    }
                })
                .create();

        // Applies a 0.9 width factor to the dialog window before it is shown.
        DialogHelper.setDialogWidth(dialog.getWindow(), 0.9f);

        dialog.show();

    }

    public class InfoAdapter extends BaseAdapter{

        private List<InfoItem> items;

        public InfoAdapter(List<InfoItem> items ) {

            this.items=items;
        }

        public List<InfoItem> getItems(){

            return  items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get( position );
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * On a new row, the layout is inflated once and its two TextViews are cached in the tag. A
         * recycled row reuses the cached views, and only its text is rebound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if( convertView == null ){

                convertView= View.inflate( InfoActivity.this , R.layout.adapter_u ,  null );

                viewHolder=new ViewHolder();

                convertView.setTag(viewHolder);

                viewHolder.titleView=(TextView)convertView.findViewById( R.id.tv_title );
                viewHolder.valueView=(TextView)convertView.findViewById( R.id.tv_value );
            }
            else{

                viewHolder=ViewHolder.class.cast(convertView.getTag());
            }

            InfoItem infoItem=items.get( position );

            viewHolder.titleView.setText( infoItem.name );
            viewHolder.valueView.setText( infoItem.value );

            return convertView;
        }
    }

    public class ViewHolder{

        public TextView titleView;

        public TextView valueView;
    }
}
