/*
 * Shows the user's "desk" popup: a grid of locally stored training contents with a built-in
 * English-letter entry always placed first. Tapping an item either opens the news list for a news
 * category or makes the item the user's current training content. Edit mode swaps the grid adapter
 * into a deletable state. Deleting one item or clearing all sends the matching ids to the server,
 * removes local position and content rows, resets the current content if needed and reloads the
 * grid. A broadcast receiver registered in the constructor reloads the grid until dismiss
 * unregisters it.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.adapter.TrainContentAdapter;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentPosition;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.news.NewsActivity;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.TrainHelper;

public class DeskWindow extends APopupWindow{

	@Bind(R.id.tv_del)
	TextView tv_del;
	@Bind(R.id.bt_edit)
	Button   bt_edit;
	@Bind(R.id.gv)
	public	  RowGridView gv;
	@Bind(R.id.rl_cancel)
	View rl_cancel;
	/**
	 * 是否是编辑状态用来标识删除按钮
	 */
	public boolean isEditStatus = false;
	/**
	 * Drives the edit button's label. It is flipped in click together with isEditStatus, so the
	 * two stay equal as long as changeStatus is only reached through click.
	 */
	private boolean isEdit = false;
	private TrainContentAdapter mAdapter;
	/**
	 * Filled by inflateData and reused as-is by changeStatus, which rebuilds the adapter without
	 * querying again.
	 */
	private List<TrainContent> list;
	
	public DeskWindow(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		// The window takes 60% of the screen height, for example 1152 px on a 1920 px tall
		// display.
		setHeight((int)(getMetrics().heightPixels*0.6));
		setAnimationStyle(R.style.Window_Right2Left_Animation);
		// The receiver is registered per instance, and only dismiss unregisters it.
		regiestUpdateReceiver();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_desk, null, false);
		// Binding must come before inflateData, which calls setAdapter on gv.
		ButterKnife.bind(this,view);
		inflateData();
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In edit mode item taps do nothing; deletion goes through the adapter's
				// delListener instead.
				if (!isEditStatus) {
					TrainContent bookContent = (TrainContent) parent.getAdapter().getItem(position);
					// News-category items open NewsActivity with the category id narrowed to int.
					// All other items become the user's current training content.
					if(bookContent.getCategoryID() == TrainContent.CATEGORY_NEWS_CLASSIFY){
						Intent intent = new Intent(mContext, NewsActivity.class);
						intent.putExtra("categoryId", (int)bookContent.newsCategoryId);
						intent.putExtra("title", bookContent.getTitle());
						((Activity)mContext).startActivityForResult(intent,0);
						
					}else{
						// The user's row may be missing after clear all, so one is created when
						// needed.
						UserNowContent nowContent = new Select().from(UserNowContent.class)
								.where("userID=?", UserSession.userId).executeSingle();
						if (nowContent == null) {
							nowContent = new UserNowContent();
							nowContent.userID = UserSession.userId;
						}
						// The item's real id becomes the current training id and the content type
						// switches to BOOK. The main screen is then told, in this order, to
						// dismiss the desk, refresh and select tab 0.
						nowContent.setTrainID(bookContent.getRealID());
						nowContent.save();
						TrainHelper.saveContentType(mContext, TrainContentType.BOOK);
						MainActivity.contentHelper.obtainMessage(MainHandler.MSG_DISMISS_DESK).sendToTarget();
						MainActivity.contentHelper.obtainMessage(MainHandler.MSG_REFRESH_MAIN).sendToTarget();
						MainActivity.contentHelper.obtainMessage(MainHandler.MSG_SET_TAB, 0).sendToTarget();
						 
					}
					
					// Both branches close this window and finish the host with result 1001, so
					// mContext must be an Activity here.
					dismiss();
					((Activity)mContext).setResult(1001);
					((Activity)mContext).finish();
				}
			}
		});

		return view;
	}
	
	
	
	
	
	
	
	@OnClick({R.id.tv_del,R.id.bt_edit,R.id.rl_cancel})
	public void click(View view){
		if (view.getId() == R.id.tv_del) {
			showClearDialog();
		}else if(view.getId() == R.id.bt_edit){
			// changeStatus flips isEditStatus and rebuilds the adapter before the label below is
			// chosen from the flipped isEdit.
			changeStatus();
			isEdit = !isEdit;
			bt_edit.setText(isEdit?ResourceHelper.getString(R.string.finish):ResourceHelper.getString(R.string.edit));
		}else if(view.getId() == R.id.rl_cancel){
			dismiss();
		}
	}
	
	public void showClearDialog(){
		new android.support.v7.app.AlertDialog.Builder(mContext)
		.setIcon(R.mipmap.ic_launcher)
		.setTitle(ResourceHelper.getString(R.string.hint))
		.setMessage(ResourceHelper.getString(R.string.you_sure_want_del_all))
		.setNegativeButton(ResourceHelper.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(ResourceHelper.getString(R.string.confirm), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// clearAll runs first: it resets the current content to the default and reloads,
				// recreating the user's row if absent. Then that row is deleted, so the next
				// inflateData creates it again pointing at the default.
				clearAll();
				UserNowContent userNowContent = new Select()
						.from(UserNowContent.class)
						.where("userID=?", UserSession.userId)
						.executeSingle();
				
				userNowContent.delete();
				MainActivity.contentHelper.obtainMessage(MainHandler.MSG_REFRESH_MAIN).sendToTarget();
			}
		}).show();
	}
	
	public void inflateData(){
		// If the query throws, list stays this empty list and the default entry below is not
		// added, since that step is inside the try.
		list = new ArrayList<TrainContent>();
		
		try {
			// Only rows downloaded by the current user and marked visible are shown.
			list = new Select().from(TrainContent.class).where("DownloadUserID=?AND IsVisible=1", UserSession.userId).execute();
			if(list == null){
				list = new ArrayList<TrainContent>();
			}
				DefaultTrainingContent defaultTrainingContent = DefaultTrainingContent.EnglishLetter;
				TrainContent content = new TrainContent();
				content.setID(defaultTrainingContent.getValue());
				content.setTitle(defaultTrainingContent.getName());
				// The default entry is inserted at index 0 and never saved. Its getId() stays
				// null, so clearAll skips deleting it.
				list.add(0, content);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		UserNowContent userNowContent = new Select()
		.from(UserNowContent.class)
		.where("userID=?", UserSession.userId)
		.executeSingle();
		// With no saved row, the default entry is treated as current, and a row pointing to it is
		// saved so later lookups find one.
		long trainId = DefaultTrainingContent.EnglishLetter.getValue();
		if (userNowContent != null) {
			trainId = userNowContent.trainID;
		}else{
			userNowContent = new UserNowContent();
			userNowContent.userID = UserSession.userId;
			userNowContent.trainID = DefaultTrainingContent.EnglishLetter.getValue();
			userNowContent.save();
		}
		// The current training id is passed to the adapter along with the list. The delete
		// listener is attached after setAdapter here, but before it in changeStatus.
		mAdapter = new TrainContentAdapter(mContext,list,trainId);
		mAdapter.setEditable(isEditStatus);
		gv.setAdapter(mAdapter);
		mAdapter.setClickListener(delListener);
	}
	
	
	public void changeStatus(){
		// Unlike inflateData, a missing user row yields trainId 0 here, and no row is created.
		isEditStatus = !isEditStatus;
		UserNowContent userNowContent = new Select()
		.from(UserNowContent.class)
		.where("userID=?", UserSession.userId)
		.executeSingle();
		long trainId = 0;
		if (userNowContent != null) {
			trainId = userNowContent.trainID;
		}
		mAdapter = new TrainContentAdapter(mContext,list,trainId);
		mAdapter.setEditable(isEditStatus);
		mAdapter.setClickListener(delListener);
		gv.setAdapter(mAdapter);
	}
	/**
	 * 删除单个条目:同步删除服务器记录、本地位置记录及条目本身
	 */
	public View.OnClickListener delListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The adapter puts the item's TrainContent on the clicked view's tag.
			TrainContent content = (TrainContent)v.getTag();
			// News items go to the server as type 1 with their newsCategoryId, and cloud books as
			// type 0 with their cloudBookId. Other categories are only deleted locally.
			if(content.getCategoryID() == TrainContent.CATEGORY_NEWS_CLASSIFY){//新闻数据删除
				List<Long> newsCategoryIds = new ArrayList<Long>();
				newsCategoryIds.add(content.newsCategoryId);
				deleteIDS(newsCategoryIds,1);
			
			}else if (content.getCategoryID() == TrainContent.CATEGORY_CLOUD_BOOK){
				List<Long> bookIds = new ArrayList<Long>();
				bookIds.add(content.cloudBookId);
				deleteIDS(bookIds,0);
			}
			UserNowContent userNowContent = new Select()
			.from(UserNowContent.class)
			.where("userID=?", UserSession.userId)
			.executeSingle();
			long trainId = 0;
			if (userNowContent != null) {
				trainId = userNowContent.trainID;
			}
			// Deleting the item that is currently being trained resets the current content to the
			// default before the row is removed.
			if(trainId == content.getRealID()){
				uptNowContent();
			}
			// Any reading-position row for the item is removed so it does not outlive the content.
			if(new Select().from(TrainContentPosition.class)
					.where("trainID=?", content.getRealID()).exists()){
				TrainContentPosition trainContentPostion = (TrainContentPosition)new Select().from(TrainContentPosition.class)
				.where("trainID=?", content.getRealID())
				.executeSingle();
				if(trainContentPostion != null){
					trainContentPostion.delete();
				}
			}
			
			content.delete();
			// The grid is reloaded from the database, so the deleted row disappears and the
			// default entry is re-added at the top.
			inflateData();
		}
	};
	
	/**
	 * 删除所有内容
	 */
	public void clearAll(){
		// Switches the content type to ABC, then walks every adapter item: it drops position rows,
		// collects server ids by category and deletes saved local rows. Two server requests
		// follow, one per type, and are sent even when a list is empty.
		TrainHelper.saveContentType(mContext, TrainContentType.ABC);
		List<Long> newsCategoryIds = new ArrayList<Long>();
		List<Long> bookIds = new ArrayList<Long>();
		for (int i = 0; i < mAdapter.contents.size(); i++) {
			TrainContent content = mAdapter.getContent(i);
			if(content == null) continue;
			if(new Select().from(TrainContentPosition.class)
					.where("trainID=?", content.getRealID()).exists()){
				TrainContentPosition trainContentPostion = (TrainContentPosition)new Select().from(TrainContentPosition.class)
				.where("trainID=?", content.getRealID())
				.executeSingle();
				if(trainContentPostion != null){
					trainContentPostion.delete();
				}
			}
				if(content.getCategoryID() == TrainContent.CATEGORY_NEWS_CLASSIFY){
					newsCategoryIds.add(content.newsCategoryId);
				}
				if(content.getCategoryID() == TrainContent.CATEGORY_CLOUD_BOOK){
					bookIds.add(content.cloudBookId);
				}
				// Skips the unsaved default entry (getId() is null) and any item whose getID() is
				// -1.
				if(content.getID() != -1 && content.getId() != null){
					content.delete();
				}
		}
		deleteIDS(newsCategoryIds,1);
		deleteIDS(bookIds,0);
		// Runs after the loop so the current content points at the default before the grid is
		// rebuilt.
		uptNowContent();
		inflateData();
	}
	/**
	 * 将当前训练内容重置为默认值
	 */
	private void uptNowContent(){
		// executeSingle's result is used directly, so the user's row must already exist when this
		// runs.
		UserNowContent userNowContent = new Select().from(UserNowContent.class).where("userID=?", UserSession.userId).executeSingle();
		userNowContent.setTrainID(DefaultTrainingContent.EnglishLetter.getValue());
		userNowContent.save();
		MainActivity.contentHelper.obtainMessage(MainHandler.MSG_REFRESH_MAIN).sendToTarget();
	}


	/**
	 * 删除新闻ID/云书架ID
	 * @param ids
	 * @param type
	 */
	private void deleteIDS(List<Long> ids,Integer type){
		// The ids and type are wrapped into one NewsResult and sent as a JSON array of one element
		// with the session token.
		List<NewsResult> dels = new ArrayList<NewsResult>();
		NewsResult del = new NewsResult();
		del.type = type;
		del.ids = ids;
		dels.add(del);
		// The request runs on the io scheduler and results arrive on the main thread. Failures are
		// only logged, and local deletion has already happened regardless of the outcome.
		UApplication.getInstance().getAppComponent().getApiService().deleteIDs(new Gson().toJson(dels),UserSession.token)
		.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io()).subscribe(new Subscriber<ApiResult>() {

				@Override
				public void onCompleted() {
					Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "删除用户书桌中的训练内容结束!");
				}

				@Override
				public void onError(Throwable e) {
					Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "删除用户书桌中的训练内容异常:"+ExceptionUtils.getStackTraceString(e));
				}

				@Override
				public void onNext(ApiResult t) {
					Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "删除用户书桌中的训练内容成功:"+t.code);
					// A toast appears only when the server returns the success code; any other
					// code is just logged.
					if(t.code == ApiResult.CODE_SUCCESS){
						MyToast.show(mContext, ResourceHelper.getString(R.string.delete_success));
					}
				}
			});
	}
	BookUpdateReceiver receiver;
	
	
	@Override
	public void dismiss() {
		// The receiver is released before the window closes.
		unregistUpdateReceiver();
		super.dismiss();
	}
	/**
	 * 更新用户书桌广播
	 */
	private void regiestUpdateReceiver(){
		receiver = new BookUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		// Any broadcast with this action reloads the grid.
		filter.addAction("更新书桌");
		mContext.registerReceiver(receiver, filter);
	}
	/**注销广播**/
	private void unregistUpdateReceiver(){
		mContext.unregisterReceiver(receiver);
		receiver = null;
	}
	class BookUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebuilds the list and adapter from the database.
			inflateData();
		}
	}
	
	
	
	
}
