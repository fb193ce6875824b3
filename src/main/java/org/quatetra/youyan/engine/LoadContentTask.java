/*
 * Loads the training content to show on a background thread and hands it to a ContentCallback when
 * the task finishes. The mode given to the constructor picks one of three loaders. The current
 * loader returns the user's saved item. The previous and next loaders step through the user's
 * downloaded books or through news, chosen by the content type that TrainHelper stores. Each
 * loader reads, and creates when missing, the user's UserNowContent and TrainContentPosition rows
 * through ActiveAndroid, so stepping also records where the user is. Stepping between books needs
 * setShowContent before execute, because the search starts from that content's id.
 */
package org.quatetra.youyan.engine;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.activeandroid.query.Select;

import rx.Subscriber;

import java.util.List;

import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.ShowContent;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentPosition;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.MyToast;

/**
 * 获取显示内容
 */
public class LoadContentTask extends AsyncTask {
	public static final int MODE_PREVIOUS = -1;
	public static final int MODE_CURRENT = 0;
	public static final int MODE_NEXT = 1;

	private int mode = MODE_CURRENT;
	private Context context;
	private ContentCallback callback;
	/**
	 * Written by the RxJava subscribers in loadAdjacentNews and read right after the subscribe
	 * call; it stays null when the request fails or returns no items.
	 */
	private News adjacentNews;
	/**
	 * Content now on screen; loadAdjacentBook looks for its id in the book list, so it must be set
	 * before a previous or next book load.
	 */
	private ShowContent showContent;

	public LoadContentTask(Context context, int mode, ContentCallback callback) {
		this.context = context;
		this.mode = mode;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadContent();
	}

	/**
	 * A mode other than the three constants leaves the result null, and deliverResult passes that
	 * null to the callback unchanged.
	 */
	protected ShowContent loadContent(Void... params) {
		ShowContent content = null;
		if (mode == MODE_CURRENT) {
			content = loadCurrentContent();
		} else if (mode == MODE_PREVIOUS) {
			content = loadPreviousContent();
		} else if (mode == MODE_NEXT) {
			content = loadNextContent();
		}
		return content;
	}

	@Override
	protected void onPostExecute(Object content) {
		// AsyncTask calls this on the UI thread, so the callback runs there.
		deliverResult((ShowContent) content);
	}

	protected void deliverResult(ShowContent content) {
		callback.onContentLoaded(content);
	}

	public void setShowContent(ShowContent showContent) {
		this.showContent = showContent;
	}
	
    /**
     * Guarantees the user has a current item. With no UserNowContent row, the content type is
     * reset to ABC and the English-letter default is saved as current. A missing reading position
     * for that item is created at 0, so the result always carries a saved position row.
     */
    private ShowContent loadCurrentContent() {
		ShowContent showContent = new ShowContent();
		UserNowContent nowContent = new Select().from(UserNowContent.class)
				.where("userID=?", UserSession.userId).executeSingle();
		
		if(null == nowContent){
			TrainHelper.saveContentType(context, TrainContentType.ABC);
			nowContent = new UserNowContent();
			nowContent.userID = UserSession.userId;
			nowContent.trainID = DefaultTrainingContent.EnglishLetter.getValue();
			nowContent.save();
		}
		TrainContent tc = TrainContent.load(TrainContent.class, nowContent.trainID);
		TrainContentPosition trainPos = new Select().from(TrainContentPosition.class).where("userID=?", UserSession.userId).and("trainID=?", nowContent.trainID).executeSingle();
		if (trainPos == null) {
			trainPos = new TrainContentPosition();
			trainPos.userID = UserSession.userId;
			trainPos.trainID = nowContent.trainID;
			trainPos.position = 0;
			trainPos.save();
		}
		
		// trainID is a long and is narrowed to int for ShowContent.id.
		showContent.id = (int) nowContent.trainID;
		showContent.trainContent = tc;
		showContent.pos = trainPos.position;
		showContent.trainContentPosition=trainPos;
		
		return showContent;
	}

	/** 获取上一个显示内容 */
	private ShowContent loadPreviousContent() {
		// Only the NEWS and BOOK types can step; any other type gets the default content, with no
		// position row.
		TrainContentType type = TrainHelper.getContentType(context);
		if (type == TrainContentType.NEWS) {
			return loadAdjacentNews(true);
		} else if (type == TrainContentType.BOOK) {
			return loadAdjacentBook(true);
		}
		return createDefaultContent();
	}

	private ShowContent loadNextContent() {
		TrainContentType type = TrainHelper.getContentType(context);
		if (type == TrainContentType.NEWS) {
			return loadAdjacentNews(false);
		} else if (type == TrainContentType.BOOK) {
			return loadAdjacentBook(false);
		}
		return createDefaultContent();
	}
	
	/** 获取相邻的训练内容 */
	private ShowContent loadAdjacentBook(boolean isPrevious) {
		ShowContent showContent = new ShowContent();
		// Candidate books are the TrainContent rows this user downloaded with a positive
		// CategoryID, in query order.
		List<TrainContent> tcs = new Select().from(TrainContent.class).where("DownloadUserID=?", UserSession.userId).and("CategoryID > 0").execute();
		if (tcs.isEmpty()) {
			return createDefaultContent();
		}
		// If the shown id is not in the list, pos stays 0, so next moves to index 1 and previous
		// wraps to the last book.
		int pos = 0;
		for(int i = 0; i < tcs.size(); i++){
			TrainContent tc = tcs.get(i);
			if(tc.getId() == this.showContent.id){
				pos = i;
				break;
			}
		}
		
		// Stepping wraps around. With 5 books, previous from index 0 gives 4 and next from 4 gives
		// 0; with one book, both give index 0.
		if(isPrevious){
			if(pos==0)
				pos = tcs.size() - 1;
			else
				pos--;
		}else{
			if(pos == tcs.size() - 1)
				pos = 0;
			else
				pos++;
		}
		TrainContent tc = tcs.get(pos);
		long bookId = tc.getId();
		showContent.trainContent = tcs.get(pos);
		showContent.id = (int)bookId;
		
		// The first time a book is opened, its position row is created at 0, as loadCurrentContent
		// does.
		TrainContentPosition trainPos = new Select().from(TrainContentPosition.class).where("userID=?", UserSession.userId).and("trainID=?", bookId).executeSingle();
		if (trainPos == null) {
			trainPos = new TrainContentPosition();
			trainPos.userID = UserSession.userId;
			trainPos.trainID = showContent.id;
			trainPos.position = 0;
			trainPos.save();
		}
		showContent.pos = trainPos.position;
		showContent.trainContentPosition=trainPos;
		return showContent;
	}
	
	/**
	 * The user's news lives in one TrainContent row with CategoryID -1. Its title finds the stored
	 * News, whose category and date are sent to the server to fetch the neighbouring article.
	 */
	private ShowContent loadAdjacentNews(boolean isPrevious) {
		Logger.verbose("", "getNewsContent!");
		UserNowContent nowContent = new Select().from(UserNowContent.class)
				.where("userID=?", UserSession.userId).executeSingle();
		
		TrainContent tc = new Select().from(TrainContent.class).where("userID=?", UserSession.userId).and("CategoryID=?", -1).executeSingle();
		// Without that row there is nothing to step from, so the current content is returned.
		if (tc == null) {
			return loadCurrentContent();
		}

		TrainContentPosition trainPos = new Select().from(TrainContentPosition.class).where("userID=?", UserSession.userId).and("trainID=?", nowContent.trainID).executeSingle();
		// The reading position of the current item is reset to 0 before switching.
		trainPos.setPosition(0);
		trainPos.save();
		News news = new Select().from(News.class).where("news_title=?", tc.getTitle()).executeSingle();
		Logger.verbose("", "news: " + news+"/"+tc.getTitle());
		
		if(news != null) {
			ApiService apiService = UApplication.getInstance().getAppComponent().getApiService();
			if (isPrevious) {
				apiService.getPreNewsContent(news.category_id, news.news_date, UserSession.token).subscribe(
						new Subscriber() {
							@Override
							public void onCompleted() {
								Logger.verbose("", "获取上一个新闻结束!");
							}

							@Override
							public void onError(Throwable e) {
								adjacentNews=null;
								Logger.verbose("", "获取上一个新闻异常:" + ExceptionUtils.getStackTraceString(e));
							}

							@Override
							public void onNext(Object o) {
								deliverNews((ApiResult) o);
							}

							public void deliverNews(ApiResult<List<News>> result) {
								Logger.verbose("", "获取上一个新闻成功:" + result.code);
								// A reply counts only with code 0 and at least one item; its first
								// item becomes adjacentNews.
								if (0 == result.code && result.data.size() > 0) {
									adjacentNews = result.data.get(0);
								}
							}
						});
			} else {
				apiService.getNextNewsContent(news.category_id, news.news_date, UserSession.token).subscribe(
						new Subscriber() {
							@Override
							public void onCompleted() {
								Logger.verbose("", "获取下一个新闻结束!");
							}

							@Override
							public void onError(Throwable e) {
								adjacentNews=null;
								Logger.verbose("", "获取下一个新闻异常:" + ExceptionUtils.getStackTraceString(e));
							}

							@Override
							public void onNext(Object o) {
								deliverNews((ApiResult) o);
							}

							public void deliverNews(ApiResult<List<News>> result) {
								Logger.verbose("", "获取下一个新闻成功:" + result.code);
								if (0 == result.code && result.data.size() > 0) {
									adjacentNews = result.data.get(0);
								}
							}
						});
			}
	
			// When a neighbour was obtained, it is saved as News and as TrainContent and becomes
			// the user's current item. The news row's title and path then point to a text file in
			// the news folder named after the trimmed title.
			if(adjacentNews!=null){
				adjacentNews.save();
				long newsContentId = new TrainContentDaoImpl().saveNewsAsContent(adjacentNews, UserSession.userId);
				nowContent.setTrainID(newsContentId);
				nowContent.save();
				if(!TextUtils.isEmpty(adjacentNews.msg)){
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.show(AppConfig.appContext, adjacentNews.msg);
						}
					});
				}
				tc.setTitle(adjacentNews.news_title);
				tc.setPath(AppConfig.newsDir + adjacentNews.news_title.trim() + ".txt");
				tc.save();
			}
		}

		// Whether or not the step succeeded, the result is built from the user's current item,
		// which now refers to the new news if one was saved.
		return loadCurrentContent();
	}

	/**
	 * Builds the English-letter default at position 0 with no content or position row; nothing is
	 * written to the database.
	 */
	private ShowContent createDefaultContent() {
		ShowContent showContent = new ShowContent();
		showContent.id = DefaultTrainingContent.EnglishLetter.getValue();
		showContent.pos = 0;
		showContent.trainContentPosition=null;
		showContent.trainContent=null;
		return showContent;
	}

	public interface ContentCallback {
		void onContentLoaded(ShowContent content);
	}

}
