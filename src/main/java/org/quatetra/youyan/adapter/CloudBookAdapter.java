/*
 * Supplies the rows of a cloud book list. Each call builds a fresh row showing the title, the
 * sharer's name, the brief and the cover. Books already saved locally show an offline label and a
 * disabled button. For any other book, a tap fetches the full book through the application's API
 * service on an IO thread and handles the result on the main thread. A successful result is
 * written to a text file under the book directory, stored as a train content record, and announced
 * through the listener and a broadcast.
 */
package org.quatetra.youyan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.FileUtils2;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;

/**
 * 云图书列表适配器
 * 
 */
@SuppressLint("InflateParams")
public class CloudBookAdapter extends BaseAdapter {
	/**
	 * Backs every row; getCount and getView read it directly, and setBooks only swaps this
	 * reference.
	 */
	public List<CloudBook> books;
	private Context context;
	/**
	 * Created anew on each download tap, then dismissed by onError or saveBook.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Optional; when null, a finished download notifies nobody.
	 */
	private OnDownloadListener listener;
	public CloudBookAdapter(Context context, List<CloudBook> books) {
		this.context = context;
		this.books = books;
	}
	public void setListener(OnDownloadListener listener) {
		this.listener = listener;
	}
	public interface OnDownloadListener {
		void onDownloaded();
	}
	public int getCount() {
		return books.size();
	}

	public Object getItem(int position) {
		return books.get(position);
	}

	/**
	 * The id is just the position, so it does not stay with a book when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 更新列表数据
	 * @param books 新数据
	 */
	public void setBooks(List<CloudBook> books) {
		this.books = books;
	}

	public class ViewHolder {
		/**
		 * 图片上面的文本
		 */
		public TextView coverName;
		/**
		 * 封面图片
		 */
		public ImageView cover;
		/**
		 * 标题
		 */
		public TextView title;
		/**
		 * 分享人用户名
		 */
		public TextView userName;
		/**
		 * 简介
		 */
		public TextView brief;
		/**
		 * 下载按钮
		 */
		public Button downloadButton;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final CloudBook book = books.get(position);
		final ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call and the passed-in view is not used; the holder is
		// only attached as the row's tag.
		View v = View.inflate(context, R.layout.adapter_training_content, null);
		holder.coverName = (TextView) v.findViewById(R.id.txt_cover_book_name);
		holder.cover = (ImageView) v.findViewById(R.id.imgView_cover);
		holder.title = (TextView) v.findViewById(R.id.txt_title);
		holder.userName = (TextView) v.findViewById(R.id.txt_user_name);
		holder.brief = (TextView) v.findViewById(R.id.txt_breif);
		holder.downloadButton = (Button) v.findViewById(R.id.bt_download);
		v.setTag(holder);

		holder.title.setText(book.title);
		holder.userName.setText(book.user_nick_name);
		holder.brief.setText(book.breif);
		
		// The cover URL joins the domain, a slash and pic_url, so "a.png" becomes DOMAIN +
		// "/a.png"; with no URL, the title is written over the cover area instead.
		if (null != book.pic_url && !book.pic_url.equals("")) {
			com.bumptech.glide.Glide.with(context).load(GlobalURL.DOMAIN + "/" + book.pic_url).into(holder.cover);
		} else {
			holder.coverName.setText(book.title);
		}

		// 是否已经下载过
		if (TrainHelper.isFirstInSaved(context, book.id)) {
			// Saved rows get no click listener, so their button can never start a download.
			holder.downloadButton.setText(ResourceHelper.getString(R.string.offline));
			holder.downloadButton.setClickable(false);
		} else {
			// The book id travels in the button's tag and is unboxed back to an int in onClick.
			holder.downloadButton.setTag(book.id);
			holder.downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Button btn = (Button) v;
					int bookId = (int) v.getTag();
					progressDialog = new ProgressDialog(context, R.style.ProgressDialogStyle);
					progressDialog.setMessage(context.getString(R.string.downloading));
					progressDialog.show();
					// Disabled while the request runs so repeated taps start no second download;
					// both failure paths enable it again.
					btn.setClickable(false);
					// The application context is cast to UApplication to reach the API service.
					UApplication ap = UApplication.class.cast(context.getApplicationContext());
					// The request runs on an IO thread and its callbacks run on the main thread,
					// so dialog, toast and button changes happen on the UI thread; the raw
					// Subscriber hands over Object, which onNext casts.
					ap.getAppComponent().getApiService().trainingContent(String.valueOf(bookId), UserSession.token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
						@Override
						public void onNext(Object t) {
							saveBook((CloudBook) t);
						}
						@Override
						public void onCompleted() {
							Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书结束!");
						}
						@Override
						public void onError(Throwable e) {
							Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书异常: \n" + ExceptionUtils.getStackTraceString(e));
							// A failed request saves nothing and leaves the button usable for
							// another try.
							progressDialog.dismiss();
							btn.setClickable(true);
							MyToast.show(context, ResourceHelper.getString(R.string.download_fail));
						}

						// Dismisses the dialog before checking the result. A null book or null
						// content saves nothing, re-enables the button and shows a failure toast.
						public void saveBook(CloudBook book) {
							progressDialog.dismiss();
							if (null == book || null == book.content) {
								btn.setClickable(true);
								MyToast.show(context, ResourceHelper.getString(R.string.download_fail));
								return;
							}
							Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书!");
							if (null != book) {
								if (null != book.content) {
									// Maps the cloud book onto a local record: its id fills both
									// ID and cloudBookId, the category is marked as cloud book,
									// and both user fields take the session user.
									TrainContent content = new TrainContent();
									content.ID = book.id;
									content.Title = book.title;
									content.CategoryID = TrainContent.CATEGORY_CLOUD_BOOK;
									content.Breif = book.breif;
									content.PicUrl = book.pic_url;
									content.IsVisible = book.is_visible;
									content.UserID = UserSession.userId;
									content.DownloadAmount = book.download_amount;
									content.CreateDate = book.create_date;
									content.cloudBookId = book.id;
									// getName keeps only the last path segment of "<title>.txt",
									// so a title "a/b" is written as "b.txt" inside bookDir; path
									// stores whatever writeStringToFile returns.
									content.path = FileUtils2.writeStringToFile(book.content, AppConfig.bookDir + File.separator + new File(content.Title + ".txt").getName());
									content.DownloadUserID = UserSession.userId;
									new TrainContentDaoImpl().saveTrainContent(content);
									if (null != listener) {
										listener.onDownloaded();
									}
									if (null != context) {
										// Receivers of SYNC_TRAIN_CONTENT get WHAT_SYNC 0 to start
										// a content sync.
										context.sendBroadcast(new Intent("SYNC_TRAIN_CONTENT").putExtra("WHAT_SYNC", 0));
									}
									// Puts the button into the same offline state that getView
									// shows for saved books.
									btn.setText(ResourceHelper.getString(R.string.offline));
									btn.setClickable(false);
								}
							}
						}
					});
				}
			});
		}
		return v;
	}

}
