package org.quatetra.youyan.features.share;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.widget.MyToast;

/**
 * Base of the fragments whose page asks the app to share a link: share opens the Umeng share
 * panel with the same platforms as the "me" screen. The picture shared is the app icon, as on the
 * "me" screen; the page's image address is not handed on.
 */
public class ShareFragment extends Fragment {

    public void share(String link, String title, String image, String brief) {
        new ShareAction(getActivity())
                .withMedia(new UMImage(getActivity(), R.mipmap.ic_launcher))
                .withTitle(title)
                .withText(brief)
                .withTargetUrl(link)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        MyToast.show(getContext(), getString(R.string.share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        if (throwable != null) {
                            Log.d("umeng", "onError:" + ExceptionUtils.getStackTraceString(throwable));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                })
                .open();
    }
}
