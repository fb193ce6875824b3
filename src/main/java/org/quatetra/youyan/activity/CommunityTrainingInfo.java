/*
 * Shows one member's training details: the nickname, a portrait read from the local portrait
 * cache, and a web page of training records. onCreate binds views, hides the support action bar
 * and reads the uid and nickName extras. loadTrainingInfo then fills the name, starts a background
 * load of the cached portrait when one exists, and loads the records page into the web view.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.ui.widget.CircleImageView;
import org.quatetra.youyan.util.FileUtils;
import org.quatetra.youyan.widget.CustomActionBar;

public class CommunityTrainingInfo extends AppCompatActivity {
    @Bind(R.id.cimg_portrait)
    CircleImageView cimgPortrait;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.webView)
    WebView webView;
    private String uid;
    private String nickName;
    @Bind(R.id.title_layout)
    public CustomActionBar title_layout;
    private WebViewClient webViewClient=new CustomWebViewClient(this);
    private WebChromeClient webChromeClient=new TrainingWebChromeClient(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_training_info);
        ButterKnife.bind(this);
        this.getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        uid=getIntent().getStringExtra("uid");
        nickName=getIntent().getStringExtra("nickName");
        loadTrainingInfo();
    }

    private void loadTrainingInfo(){
        //从缓存中读取portrait
        if(uid!=null){
            tvName.setText("昵称:"+nickName);
            UserPortraitCache1 cache=new Select().from(UserPortraitCache1.class)
                    .where("uid=?",uid).executeSingle();
            // The portrait row is looked up by uid; with no cached row the portrait view is left
            // untouched, otherwise the file is read on a separate thread.
            if(cache!=null){
                String portraitPath= FileUtils.rootPath+"/"+cache.portraitPath;
                new Thread(new TrainingPortraitLoadRunnable(this, portraitPath)).start();
            }
            //跳转训友训练信息界面
            loadTrainingRecords(uid);
        }
    }

    private void loadTrainingRecords(String uid){
        // The records URL carries the member's uid and the session token as query parameters.
        String url="http://203.0.113.10:9090/api/training/record/showTrainingRecords?id="+uid
                +"&tk="+UserSession.token;
        WebSettings settings;

        webView.loadUrl(url);
        settings=webView.getSettings();
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //设置支持JS
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }
}
