/*
 * Links game requests to the Android side in two directions. The request methods store their
 * arguments in the static fields and then post an empty message code to Constants.handler, so the
 * receiver must read those fields when it handles the message. The result methods pass data
 * straight into the native methods on JNIManager. The message carries no payload, so a second
 * request made before the first is handled overwrites the shared fields.
 */
package com.solbelor.spacehero;

public class FacebookManager {
	/**
	 * The shared fields below each hold the arguments of the latest request that wrote them.
	 */
	public static int inviteType = 0;
	/**
	 * Chooses which share is meant: 0 is a plain share, 1 is best score, 2 uses the Arch fields.
	 * All three kinds are posted under FACEBOOK_SHARE.
	 */
	public static int shareType = 0;
	public static String ArchTitle = "";
	public static String ArchDes = "";
	public static int ArchType = 1;
	public static String bestScoreName = "";
	public static int bestScore = 0;
	public static String giftToUUID = "";
	public static int giftType = 1;
	public static int score = 0;
	public static String deleteId = "";

	public static void invite(int type) {
		inviteType = type;
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_INVITE);
	}

	public static void share() {
		shareType = 0;
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_SHARE);
	}

	/**
	 * The fields are written before the message is posted, so they are already set when the
	 * receiver reads them.
	 */
	public static void shareArch(String title, String des, int type) {
		shareType = 2;
		ArchTitle = title;
		ArchDes = des;
		ArchType = type;
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_SHARE);
	}

	public static void shareBestScore(String name, int s) {
		shareType = 1;
		bestScoreName = name;
		bestScore = s;
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_SHARE);
	}

	public static void login() {
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_LOGIN);
	}

	public static void sendGift(String uuid, int type) {
		giftToUUID = uuid;
		giftType = type;
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_SEND_GIFT);
	}

	public static void uploadScore(int s) {
		score = s;
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_UPLOAD_SCORE);
	}

	public static void needPublishAction() {
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_NEED_PUBLISH_ACTION);
	}

	public static void needNetwork() {
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_NEED_NETWORK);
	}

	public static void deleteRequest(String id) {
		deleteId = id;
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_DELETE);
	}

	public static void getAllRequests() {
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_GET_ALL_REQUESTS);
	}

	public static void getAllScore() {
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_GET_ALL_SCORES);
	}
	
	public static void getAllFriends(){
		Constants.handler.sendEmptyMessage(Constants.FACEBOOK_GET_ALL_FRIENDS);
	}

	// ////////////////////////////////////// native
	// back/////////////////////////////

	public static void setUserInfo(String id) {
		JNIManager.nativeFBsetUserInfo(id);
	}

	public static void friendScoreString(String s) {
		JNIManager.nativeFBfriendScoreString(s);
	}

	/**
	 * The native side takes an int, so true is sent as 1 and false as 0.
	 */
	public static void isNetworkReady(boolean isReady) {
		if (isReady)
			JNIManager.nativeFBnetworkReady(1);
		else
			JNIManager.nativeFBnetworkReady(0);
	}

	/**
	 * Uses the same 1/0 mapping as isNetworkReady.
	 */
	public static void isPublishActionReady(boolean isReady) {
		if (isReady)
			JNIManager.nativeFBpublishActionReady(1);
		else
			JNIManager.nativeFBpublishActionReady(0);
	}

	public static void setCachePath(String path) {
		JNIManager.nativeFBsetCachePath(path);
	}

	public static void deleteCallBack() {
		JNIManager.nativeFBdeleteCallBack();
	}

	public static void requestsString(String value) {
		JNIManager.nativeFBrequestsString(value);
	}
	
	/**
	 * Passes both timestamps unchanged to the native side.
	 */
	public static void severTimeAndLocalTime(long serverTime,long localTime){
		JNIManager.nativeFBseverTimeAndLocalTime(serverTime, localTime);
	}
	
	public static void setAllFriends(String jsonS){
		JNIManager.nativeFBsetAllFriends(jsonS);
	}
}
