/*
 * Builds a left slide-out menu on top of an activity and routes every event from its five
 * preference check boxes and six menu entries to this one listener. The constructor restores each
 * box from SharedPreferencesUtil and starts the notification and bubble services whose boxes are
 * on. Only after that does it attach the listeners, so the restore does not reach
 * onCheckedChanged. Later toggles save the new value and start or stop the matching service.
 * onClick opens other screens, runs the update helpers, or shows a share dialog that posts through
 * ShareSDK.
 */
package com.dralanix.emoword.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dralanix.emoword.R;
import com.dralanix.emoword.dao.UpdateDatabase;
import com.dralanix.emoword.dao.UpdateVersion;
import com.dralanix.emoword.dialog.ShareDialog;
import com.dralanix.emoword.service.ServiceManager;
import com.dralanix.emoword.widget.SharedPreferencesUtil;

import java.util.HashMap;

public class EmoSlidingMenu extends SlidingMenu implements
		OnCheckedChangeListener, OnClickListener {

	private CheckBox copyExit, isNotify, isQipao, startNotify, startQipao;
	private Activity act;
	private SharedPreferencesUtil mShUtil;
	/**
	 * The fallback for every preference read in the constructor, so with nothing stored yet all
	 * five boxes start checked and both services are started.
	 */
	private static boolean DEFAULT = true;
	/**
	 * Created once per menu and reused by each update click.
	 */
	private UpdateVersion update;
	/**
	 * The image attached to both share targets, read at click time, so the value passed to
	 * setImgPath most recently is the one shared.
	 */
	private String imgPath;
	/**
	 * The web page link sent with both share types.
	 */
	private static final String SHARE_URL = "http://203.0.113.10:8090/install.html";

	public EmoSlidingMenu(Activity act, int menuWidth, SharedPreferencesUtil spu) {
		super(act);
		this.act = act;
		mShUtil = spu;
		update = new UpdateVersion(this.act);
		setMode(LEFT);
		setTouchModeAbove(TOUCHMODE_FULLSCREEN);
		setFadeDegree(0.35f);
		setBehindWidth(menuWidth);
		// The menu layout must be set before the findViewById calls below, because they look up
		// the check boxes inside it.
		setMenu(R.layout.s01_menu);
		attachToActivity(act, SLIDING_WINDOW);

		copyExit = (CheckBox) findViewById(R.id.copy_exit);
		isNotify = (CheckBox) findViewById(R.id.isNotification);
		isQipao = (CheckBox) findViewById(R.id.isQipao);
		startNotify = (CheckBox) findViewById(R.id.startNotification);
		startQipao = (CheckBox) findViewById(R.id.startQipao);

		copyExit.setChecked(spu.getBoolean("copyExit", DEFAULT));
		isNotify.setChecked(spu.getBoolean("isNotification", DEFAULT));
		isQipao.setChecked(spu.getBoolean("isQipao", DEFAULT));
		// The services are started from the restored state, so these checks come after setChecked;
		// startNotify and startQipao are only restored here and start nothing.
		if (isNotify.isChecked()) {
			ServiceManager.startNotificationService(this.act);
		}
		if (isQipao.isChecked()) {
			ServiceManager.startBubbleService(act);
		}
		startNotify.setChecked(spu.getBoolean("startNotification", DEFAULT));
		startQipao.setChecked(spu.getBoolean("startQipao", DEFAULT));

		// The listeners are attached after every setChecked call, so restoring state does not
		// store anything or start or stop a service a second time.
		copyExit.setOnCheckedChangeListener(this);
		isNotify.setOnCheckedChangeListener(this);
		isQipao.setOnCheckedChangeListener(this);
		startNotify.setOnCheckedChangeListener(this);
		startQipao.setOnCheckedChangeListener(this);

		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.menu_feedback).setOnClickListener(this);
		findViewById(R.id.menu_about).setOnClickListener(this);
		findViewById(R.id.menu_shard).setOnClickListener(this);
		findViewById(R.id.menu_update).setOnClickListener(this);
		findViewById(R.id.menu_updateDB).setOnClickListener(this);
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each case maps a box id to the same key the constructor reads; for example, unchecking
		// isQipao stops the bubble service and then stores false under isQipao.
		String content = "";
		switch (buttonView.getId()) {

		case R.id.copy_exit:
			content = "copyExit";
			break;
		case R.id.isNotification:
			content = "isNotification";
			if (isChecked) {
				ServiceManager.startNotificationService(act);
			} else {
				ServiceManager.stopNotificationService(act);
			}
			break;
		case R.id.isQipao:
			content = "isQipao";
			if (isChecked) {
				ServiceManager.startBubbleService(act);
			} else {
				ServiceManager.stopBubbleService(act);
			}
			break;
		case R.id.startNotification:
			content = "startNotification";
			break;
		case R.id.startQipao:
			content = "startQipao";
			break;
		}

		// This is written after any service start or stop, so the next menu built from these
		// preferences restores the same state.
		mShUtil.setBoolean(content, isChecked);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_about:
			act.startActivity(new Intent(act, S03_About.class));
			break;
		case R.id.menu_feedback:
			act.startActivity(new Intent(act, S04_FeedBack.class));
			break;
		case R.id.menu_update:
			// The manual flag is set again before every getVersion call on the shared
			// UpdateVersion instance.
			update.setManualCheck(true);
			update.getVersion();
			break;
		case R.id.menu_updateDB:
			// A fresh UpdateDatabase is made for each click.
			new UpdateDatabase(act).update();
			break;
		case R.id.menu_shard:
			// The two filled handlers build the same web-page share with title, text, image and
			// link, and differ only in the platform fetched from ShareSDK.
			ShareDialog shardDialog = new ShareDialog(act) {

				@Override
				public void weiXinClicked() {
					SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);//以网页形式分享

					sp.setTitle(act.getString(R.string.evenote_title));
					sp.setText(act.getString(R.string.share_content));
					sp.setImagePath(imgPath);
					sp.setUrl(SHARE_URL);
					// Wechat.NAME selects chat sharing, while pengClicked below uses
					// WechatMoments.NAME.
					Platform weixin = ShareSDK.getPlatform(act, Wechat.NAME);
					weixin.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					weixin.share(sp);
				}

				@Override
				public void qzoneClicked() {

				}

				@Override
				public void qqClicked() {

				}

				@Override
				public void pengClicked() {
					SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
					sp.setShareType(Platform.SHARE_WEBPAGE);//以网页形式分享
					sp.setTitle(act.getString(R.string.evenote_title));
					sp.setText(act.getString(R.string.share_content));
					sp.setImagePath(imgPath);
					sp.setUrl(SHARE_URL);
					Platform pengyou = ShareSDK.getPlatform(act,
							WechatMoments.NAME);
					pengyou.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					pengyou.share(sp);
				}
			};
			// The title is set before show so the dialog first appears with it.
			shardDialog.setTitle(act.getString(R.string.shard_title));
			shardDialog.show();
			break;
		case R.id.search:
			act.startActivity(new Intent(act, S05_Search.class));
			break;
		}
	}

}
