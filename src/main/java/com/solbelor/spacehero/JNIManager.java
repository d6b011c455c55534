/*
 * Joins Java to native code. The native declarations must be bound to a loaded native library
 * before they are called, or the call throws UnsatisfiedLinkError. The FB methods pass their
 * arguments on to FacebookManager. The other methods store any payload in a static field and post
 * a Constants code to Constants.handler, or forward to DataAnalysis. Everything is static, and the
 * context in _ctx must be given through setContext before isNotiOn is used.
 */
package com.solbelor.spacehero;

import android.content.Context;
import android.os.SystemClock;

import com.solbelor.bannerad.pushAd.PushAdUtil;

public class JNIManager {

	/**
	 * Written by doCheckOutAction just before CHECK_OUT is posted, so the receiver reads the index
	 * from here.
	 */
	public static int iap_index;

	public static native void nativeSetCutoffString(String info);

	public static native void nativePaySuccess(int payIndex);

	public static native void nativePayFail();

	public static native int nativeRemainLifeTime(long resetTime);

	public static native void nativeOfferWallCallBack(int earn);

	public static native void nativeQuit();

	public static native void nativeGemsOfferWallCallBack(int earn);

	public static native void nativeSetNewVersion(boolean isHaveNewVersion);

	public static native void nativeSetNotiSwitch(boolean isOn);

	public static native void nativeFBsetUserInfo(String id);

	public static native void nativeFBfriendScoreString(String string);

	public static native void nativeFBnetworkReady(int yesOrNo);

	public static native void nativeFBpublishActionReady(int yesOrNo);

	public static native void nativeFBsetCachePath(String path);

	public static native void nativeFBdeleteCallBack();

	public static native void nativeFBrequestsString(String string);
	
	public static native void nativeFBseverTimeAndLocalTime(long serverTime,long localTime);
	
	public static native void nativeFBsetAllFriends(String jsonS);
	
	public static void FBinvite(int type) {
		FacebookManager.invite(type);
	}

	public static void FBshare() {
		FacebookManager.share();
	}

	public static void FBshareArch(String title, String des, int type) {
		FacebookManager.shareArch(title, des, type);
	}

	public static void FBshareBestScore(String username, int score) {
		FacebookManager.shareBestScore(username, score);
	}

	public static void FBsendGift(String uid, int type) {
		FacebookManager.sendGift(uid, type);
	}

	public static void FBlogin() {
		FacebookManager.login();
	}

	public static void FBuploadScore(int score) {
		FacebookManager.uploadScore(score);
	}

	public static void FBneedPublish() {
		FacebookManager.needPublishAction();
	}

	public static void FBneedNetWork() {
		getElapsedRealSec();
		FacebookManager.needNetwork();
	}

	public static void FBdeleteRequest(String id) {
		FacebookManager.deleteRequest(id);
	}

	public static void FBgetAllRequests() {
		FacebookManager.getAllRequests();
	}

	public static void FBgetAllScore() {
		FacebookManager.getAllScore();
	}
	
	public static void FBgetAllFriends(){
		FacebookManager.getAllFriends();
	}

	/**
	 * Counts since boot and includes deep sleep, so changing the wall clock does not move it.
	 * Whole seconds are truncated: 125,900 ms returns 125.
	 */
	public static long getElapsedRealSec() {
		return SystemClock.elapsedRealtime() / 1000;
	}

	public static void showToast(String str) {
		Constants.toastString = str;
		Constants.handler.sendEmptyMessage(Constants.SHOW_TOAST);
	}

	public static void analyticalData(String event, String values, boolean isFlurry) {
		DataAnalysis.analysis(event, values, isFlurry);
	}

	/**
	 * Each checkout shares the one iap_index field, so a second call before CHECK_OUT is handled
	 * replaces the first index.
	 */
	public static void doCheckOutAction(int index) {
		iap_index = index;
		Constants.handler.sendEmptyMessage(Constants.CHECK_OUT);
	}

	public static void showOfferWall() {
		Constants.handler.sendEmptyMessage(Constants.SHOW_OFFERWALL);
	}

	public static void showGemsOfferWall() {
		Constants.handler.sendEmptyMessage(Constants.SHOW_OFFERWALL_GEMS);
	}

	public static void showRate() {
		Constants.handler.sendEmptyMessage(Constants.SHOW_RATE);
	}

	public static void showEnableDialog() {
		Constants.handler.sendEmptyMessage(Constants.SHOW_ENABLE_DIALOG);
	}

	public static void showGameShow() {
		Constants.handler.sendEmptyMessage(Constants.SHOW_GAME_SHOW);
	}

	public static void showQuit() {
		Constants.handler.sendEmptyMessage(Constants.SHOW_QUIT);
	}

	/**
	 * Stores the flag in Constants before posting SAVE_NOTI, because the message carries no data.
	 */
	public static void setNotiSwitch(boolean isOn) {
		Constants.isNotiOn = isOn;
		Constants.handler.sendEmptyMessage(Constants.SAVE_NOTI);
	}
	
	/**
	 * Null until setContext runs.
	 */
	private static Context _ctx ;
	
	public static void setContext(Context ctx){
		_ctx = ctx;
	}
	
	/**
	 * Reads the setting through PushAdUtil with the stored context, not from Constants.isNotiOn,
	 * which setNotiSwitch writes.
	 */
	public static boolean isNotiOn(){
		return PushAdUtil.isUserEnable(_ctx) ;
	}
}
