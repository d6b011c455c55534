/*
 * Hosts the native game engine and is the Android-side bridge for everything the engine cannot do
 * itself: Facebook login and Graph requests, in-app purchase, ads, offer walls, rating and
 * notification dialogs. onCreate reads first-launch flags from preferences, then sets up Facebook,
 * the shared message handler, payment and ads. The native side triggers UI work by sending message
 * codes to Constants.handler, which runs each action on the main thread. Results travel back
 * through JNIManager native calls and FacebookManager setters. Several fields in Constants
 * (handler, token and network flags, toast text) are process-wide state shared with those helpers.
 */
package com.solbelor.spacehero;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;
import com.solbelor.bannerad.BannerAd;
import com.solbelor.bannerad.QuitEvent;
import com.solbelor.bannerad.SlideAd;
import com.solbelor.bannerad.pushAd.PushAdUtil;
import com.solbelor.bannerad.util.DefaultPreferenceUtil;
import com.solbelor.bannerad.util.IntentUtil;
import com.solbelor.felad.FelAd;
import com.solbelor.felad.FelAdManager;
import com.solbelor.felad.GameShowListener;
import com.solbelor.felad.InitAction;
import com.solbelor.pay.PayUtil;
import com.solbelor.spacehero.notification.AlarmNotification;
import com.solbelor.spacehero.offerwall.FTOfferWallActivity;
import com.solbelor.spacehero.offerwall.OfferWallUtil;
import com.solbelor.util.BuildUtil;
import com.google.analytics.tracking.android.EasyTracker;
import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.inmobi.commons.IMCommonUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward callbacks near the end of the class are the hooks the offer wall base class calls
 * after a completed offer; they forward the amounts to the native side.
 */
public class GameActivity extends FTOfferWallActivity{

	public static final String ADMOB_ID = "YOUR_ADMOB_ID";

	// Chartboost Setting
	public static final String CHARTBOOST_APPID = "YOUR_CHARTBOOST_APPID";
	public static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

	private final static String INMOBI_APPID = "YOUR_INMOBI_APPID";
	
	public static final String FLURRY = "YOUR_FLURRY_KEY";
	
	public static final String APSALAR_APIKEY = "YOUR_APSALAR_APIKEY";
	public static final String APSALAR_SECRET = "YOUR_APSALAR_SECRET";
	
	public static final String SPONSOR_ID = "YOUR_SPONSOR_ID";
	public static final String SPONSOR_TOKEN = "YOUR_SPONSOR_TOKEN";
	
	public static final String TAPJOY_ID = "YOUR_TAPJOY_ID";
	public static final String TAPJOY_KEY = "YOUR_TAPJOY_KEY";

	/**
	 * Created lazily by showProgress and reused for every PROGRESS_SHOW / PROGRESS_DISMISS pair.
	 */
	private ProgressDialog _pd;
	/**
	 * One callback instance is shared by restore, open, reauthorization and the onStart/onStop
	 * add/remove pair, so removeCallback in onStop detaches the same object that onStart attached.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	/**
	 * Acquired in onResume and released in onPause, so the screen is held on only while the
	 * activity is in the foreground.
	 */
	private PowerManager.WakeLock _wakeLock = null;
	
	/**
	 * Preference key set once the install has been reported; it also marks that the first-launch
	 * work in onCreate has already run.
	 */
	private final static String INMOBI_REPORT = "inmobi_report";
	/**
	 * Preference key that selects the newer product table; see the first-launch block in onCreate
	 * for how it gets set.
	 */
	private final static String IS_NEW_VERSION = "is_new_version_game";

	// PurchaseComplete Listener
	private PurchaseCompleteListener listener = new PurchaseCompleteListener() {
		@Override
		public void paySuccess(int index, String price) {
			// The same index picks both the product id (from CHECK_OUT via JNIManager.iap_index)
			// and the price reported here, so IAP_PRICE must be ordered like the product arrays.
			PayUtil.submitPaymentIAP(getApplicationContext(),
					Constants.IAP_PRICE[index], getPackageName());
			JNIManager.nativePaySuccess(index);
		}

		@Override
		public void payFail() {
			JNIManager.nativePayFail();
		}

	};
	/**
	 * Limits the full-screen promotion to one showing per activity instance; onCreate resets it.
	 */
	boolean hasShowedAd = false;
	
	/**
	 * Chooses between Constants.IAP_IDs and Constants.IAP_IDs_NEW in initPayMent and in the
	 * CHECK_OUT case; both reads must agree or a purchase would start with an id the checkout was
	 * not set up for.
	 */
	boolean isNewVersion = true;

	/**
	 * Preference key that stops showRateDialog from appearing more than once per install.
	 */
	public static final String IS_RATED = "is_rated_already";

	/**
	 * The only permission checked before score upload and requested by needPublishAction.
	 */
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");

	/**
	 * Set by needPublishAction and consumed in onSessionStateChange when the session reports
	 * OPENED_TOKEN_UPDATED, which tells a permission upgrade apart from an ordinary reopen.
	 */
	private boolean pendingPublishReauthorization = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A dim-screen lock keeps the display on during play without holding it at full
		// brightness.
		_wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
		// Both flags default to false when absent, so a fresh install reads false for each until
		// the block below runs.
		boolean isReported = DefaultPreferenceUtil.getBoolean(
				getApplicationContext(), INMOBI_REPORT, false);
		// Example: an install that already stored INMOBI_REPORT but never stored IS_NEW_VERSION
		// keeps false here, skips the block below, and stays on the older product table.
		isNewVersion = DefaultPreferenceUtil.getBoolean(
				getApplicationContext(), IS_NEW_VERSION, false);

		// Runs once per install: the report flag is written at once, so later launches skip both
		// the download report and the version flag reset.
		if (!isReported) {
			// Init inmobi advertise and do some report things
			IMCommonUtil.setLogLevel(IMCommonUtil.LOG_LEVEL.DEBUG);
			IMAdTracker.getInstance().init(getApplicationContext(), INMOBI_APPID);

			// report it is a new install
			IMAdTracker.getInstance().reportAppDownloadGoal();
			DefaultPreferenceUtil.setBoolean(getApplicationContext(),
					INMOBI_REPORT, true);
			
			// In app purchase
			DefaultPreferenceUtil.setBoolean(getApplicationContext(), IS_NEW_VERSION, true);
			// The field is updated as well as the preference because initPayMent and the native
			// call below read the field in this same call.
			isNewVersion = true;
		}
		// The native side gets the same flag that picks the product table in initPayMent and in
		// the CHECK_OUT message, so both sides must read it first.
		JNIManager.nativeSetNewVersion(isNewVersion);
		// The promotion may be shown again after the activity is recreated.
		hasShowedAd = false;
		EasyTracker.getInstance().setContext(this);

		// Facebook setup goes first because it also sets the cache path and stored user id, and
		// the handler must exist before payment or ads can post messages to it.
		initFacebook(savedInstanceState);
		initHandler();
		initPayMent(isNewVersion);
		initFelAd();
		
		// The slide ad view must already be in the content layout set by the base class, since it
		// is looked up by id here.
		BannerAd.batchInit(this);
		BannerAd.initSlideAd((SlideAd)findViewById(R.id.slide_ad));
		BannerAd.setSlideAdDipSize(340, 70);
		// Runs last; CHECK_OUT reads _isFreedomUser to decide whether a purchase may start.
		checkFreedom();
	}

	/**
	 * The banner created in initFelAd; afterInit dismisses it once the ad manager reports that its
	 * init has finished.
	 */
	private FelAd _felAd;

	private void initFelAd() {
		
		Apsalar.startSession(this, APSALAR_APIKEY, APSALAR_SECRET);
		
		// When ads may not be shown, no ad views are created and _felAd stays null, but session
		// and tracking init below still run.
		if (!BuildUtil.canAdsVisiable()) {
			FelAdManager.disable();
		} else {
			FelAdManager.initFullScreenAds(this,
					CHARTBOOST_APPID,
					CHARTBOOST_APP_SIGNATURE);
			// afterInit is a callback that fires later, after the config has loaded, so it must
			// null-check _felAd even though it is assigned a few lines down.
			FelAdManager.init(this, ADMOB_ID,
					getPackageName(), new InitAction() {
						@Override
						public void afterInit() {
							if (_felAd != null) {
								_felAd.dismiss();
							}

							// A null or empty cut-off string is passed on as "" so the native side
							// always receives a non-null value.
							String cutoffString = FelAdManager.cutOffString;
							if (cutoffString != null
									&& !cutoffString.equals("")) {
								JNIManager.nativeSetCutoffString(cutoffString);
							} else {
								JNIManager.nativeSetCutoffString("");
							}

						}
					}, BuildUtil.isAmazonVersion());

			// The banner is bound to the layout view with id ad and registered before loadConfig,
			// so the loaded config can reach it.
			_felAd = new FelAd(this, R.id.ad);
			FelAdManager.add(_felAd);

			FelAdManager.loadConfig();
		}
		// Tracking failures are logged and ignored so they cannot stop the activity from starting.
		try {
			FelAdManager.trackInit(getApplicationContext(),TAPJOY_ID, TAPJOY_KEY, FLURRY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a full-screen ad; when the ad manager calls back into showGameShowDialog, the banner
	 * library's own promotion dialog is shown instead.
	 */
	public void showPromotion() {
		FelAdManager.showFullScreenAd(this, new GameShowListener() {

			@Override
			public void showGameShowDialog() {
				BannerAd.showGameShowDialog(GameActivity.this);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// A single handler is stored in Constants so both native callbacks and the request
		// callbacks in this class can post work onto the main thread by message code; it is
		// created anew on each onCreate and replaces the previous one.
		Constants.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Each case reads its arguments from static fields (FacebookManager, Constants,
				// JNIManager) set before the message is sent, since the messages carry only a
				// code.
				case Constants.FACEBOOK_LOGIN:
					onClickLogin();
					break;

				case Constants.PROGRESS_SHOW:
					showProgress();
					break;

				case Constants.PROGRESS_DISMISS:
					dismissProgress();
					break;

				case Constants.FACEBOOK_INVITE:
					invite();
					break;

				case Constants.FACEBOOK_SHARE:
					share();
					break;

				case Constants.FACEBOOK_SEND_GIFT:
					// A failing gift dialog is logged and dropped rather than passed up into the
					// looper.
					try {
						sendGift(FacebookManager.giftToUUID,
								FacebookManager.giftType);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case Constants.FACEBOOK_GET_ALL_SCORES:
					getAllScore();
					break;

				case Constants.FACEBOOK_UPLOAD_SCORE:
					uploadScore(FacebookManager.score);
					break;

				case Constants.FACEBOOK_NEED_PUBLISH_ACTION:
					needPublishAction();
					break;

				case Constants.FACEBOOK_NEED_NETWORK:
					showNetWorkFail();
					break;

				case Constants.FACEBOOK_DELETE:
					deleteRequest();
					break;

				case Constants.FACEBOOK_GET_ALL_REQUESTS:
					getAllRequests();
					break;

				case Constants.SHOW_TOAST:
					Toast.makeText(getApplicationContext(),
							Constants.toastString, Toast.LENGTH_SHORT).show();
					break;

				case Constants.FACEBOOK_GET_ALL_FRIENDS:
					getAllFriends();
					break;

				case Constants.CHECK_OUT:// IAP
					// Purchases are refused while the package check in checkFreedom has matched;
					// the request is dropped without a callback to the native side.
					if (!_isFreedomUser) {
						if(!isNewVersion){
							CheckOutUtil.startPurchase(GameActivity.this,
								Constants.IAP_IDs[JNIManager.iap_index]);
						}else{
							CheckOutUtil.startPurchase(GameActivity.this,
									Constants.IAP_IDs_NEW[JNIManager.iap_index]);
						}
					}
					break;

				case Constants.SHOW_OFFERWALL: // OFFER WALL
					OfferWallUtil.showTapjoy(GameActivity.this);
					break;
					
				case Constants.SHOW_RATE:
					showRateDialog();
					break;
				
				case Constants.SHOW_ENABLE_DIALOG: // USER ENABLE DIALOG
					BannerAd.showUserEnableDialog(getApplicationContext());
					break;
					
				case Constants.SHOW_GAME_SHOW: // FULL SCREEN PROMOTION
					// hasShowedAd is set after the call, so later SHOW_GAME_SHOW messages in this
					// activity instance are ignored.
					if(!hasShowedAd){
						showPromotion();
						hasShowedAd = true;
					}
					break;
					
				// The quit callback repeats what onPause does (tracking stop, foreground flag,
				// alarm scheduling) before asking the native side to quit.
				case Constants.SHOW_QUIT: // EXIT AD
					BannerAd.showExitAd(GameActivity.this, new QuitEvent(){
						@Override
						public void quit() {
							EasyTracker.getInstance().activityStop(GameActivity.this);
							Constants.isONFront = false;
							AlarmNotification.pushToAlarm(getApplicationContext());
							JNIManager.nativeQuit();
							if (Cocos2dxGLSurfaceView.getInstance() == null) {
								Log.e("Space hero", "SurfaceView.......____");
							}
						}
					});
					break;
					
				case Constants.SAVE_NOTI: // SET NOTIFICATION
					PushAdUtil.setUserEnableResult(getApplicationContext(), Constants.isNotiOn);
					break;
 			
				case Constants.SHOW_OFFERWALL_GEMS:
					OfferWallUtil.showSponsorPay(GameActivity.this, SPONSOR_ID);
					break;
				}
			}
		};
	}
	
	/**
	 * The flag is written as soon as the dialog is shown, whichever button is pressed, so the user
	 * is asked at most once.
	 */
	private void showRateDialog(){
		boolean isRated = DefaultPreferenceUtil.getBoolean(getApplicationContext(), IS_RATED, false);
		if(!isRated){
			AlertDialog.Builder b = new AlertDialog.Builder(GameActivity.this).setTitle(getString(R.string.rate_it_title))
					.setMessage(R.string.rate_it_desc)
					.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							IntentUtil.toRate(GameActivity.this, GameActivity.this.getPackageName());
						}
					})
					.setNegativeButton(R.string.cancel, null);
			b.show();
			DefaultPreferenceUtil.setBoolean(getApplicationContext(), IS_RATED, true);
		}
	}

	/**
	 * The product table chosen here must match the one used by the CHECK_OUT message.
	 */
	private void initPayMent(boolean isNewVersion) {
		// JNIManager gets the application context before any native payment or notification call
		// that may need it.
		JNIManager.setContext(getApplicationContext());
		// The stored notification choice is pushed to the native switch and the alarm scheduler so
		// all three start in agreement.
		Constants.isNotiOn = PushAdUtil.isUserEnable(getApplicationContext());
		JNIManager.nativeSetNotiSwitch(Constants.isNotiOn);
		if(!isNewVersion)
			CheckOutUtil.initCheckOut(GameActivity.this, Constants.IAP_IDs,
				listener);
		else
			CheckOutUtil.initCheckOut(GameActivity.this, Constants.IAP_IDs_NEW,
					listener);
		AlarmNotification.setNotification(Constants.isNotiOn);
	}

	/**
	 * Besides the session, this loads the stored Facebook user id; onSessionStateChange uses it to
	 * restore the user without a fresh lookup.
	 */
	private void initFacebook(Bundle savedInstanceState) {
		makeDir();
		Constants.facebookId = DefaultPreferenceUtil.getString(
				getApplicationContext(), Constants.FACEBOOK_ID, "");
		// initFacebook
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

		// An already-active session is left untouched; otherwise a saved one is restored from the
		// bundle or a new one created.
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session(this);
			}
			Session.setActiveSession(session);
			// Only a session with a cached token is opened silently here; a fresh session waits
			// for FACEBOOK_LOGIN.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback));
			}
		}
	}

	/**
	 * Builds the Facebook cache directory on external storage when mounted, else in internal
	 * files, and passes the path to FacebookManager.
	 */
	private void makeDir() {
		String path = "";
		// The path always ends with a slash, so callers can append file names directly.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				path = getApplicationContext().getExternalFilesDir(null)
						.getAbsolutePath() + "/facebook/";
			} catch (Exception e) {
				path = getApplicationContext().getFilesDir().getAbsolutePath()
						+ "/facebook/";
			}
		} else {
			path = getApplicationContext().getFilesDir().getAbsolutePath()
					+ "/facebook/";
		}
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		// The path is handed over even if mkdirs failed; creation is not checked.
		FacebookManager.setCachePath(path);
	}

	private void showProgress() {
		// The dialog is created once and reused. It is not cancelable, so only PROGRESS_DISMISS
		// dismisses it.
		if (_pd == null) {
			_pd = new ProgressDialog(GameActivity.this);
			_pd.setCancelable(false);
		}
		if (!_pd.isShowing()) {
			_pd.show();
		}
	}

	private void dismissProgress() {
		// Safe to call before any PROGRESS_SHOW, since _pd may still be null.
		if (_pd != null) {
			_pd.dismiss();
		}
	}

	/**
	 * Decides whether a Facebook login counts as successful and keeps Constants.isHaveToken in
	 * step with the session.
	 */
	private void onSessionStateChange(SessionState state, Exception exception) {
		Session session = Session.getActiveSession();
		// onClickLogin sets the counter to 2 and each callback decrements it, so only the second
		// state change is judged. Example: OPENING makes it 1 and is ignored, OPENED makes it 0
		// and then the token is checked.
		if (Constants.isClickFacebookLogin > 0) {
			Constants.isClickFacebookLogin--;
			if (Constants.isClickFacebookLogin == 0) {
				if (state.isOpened() && session.getAccessToken() != null
						&& !session.getAccessToken().equals("")) {
					Constants.isHaveToken = true;
					getFacebookUserId();
				} else {
					Constants.toastString = getString(R.string.facebook_login_failed);
					Constants.handler.sendEmptyMessage(Constants.SHOW_TOAST);
					FacebookManager.setUserInfo("");
					Constants.isHaveToken = false;
				}
			}
		} else {
			// Outside a user-started login the flag is cleared first and set again only when one
			// of the branches below confirms a usable session.
			Constants.isHaveToken = false;
			if (state.isOpened()) {
				// A publish-permission upgrade finishing reports the new permission state and
				// refreshes scores, then clears the pending flag so later updates take the normal
				// path.
				if ((pendingPublishReauthorization && state
						.equals(SessionState.OPENED_TOKEN_UPDATED))) {
					Constants.isHaveToken = true;
					FacebookManager.isPublishActionReady(isPublishActionReady());
					pendingPublishReauthorization = false;
					getAllScore();
				} else if (session.getAccessToken() != null
						&& !session.getAccessToken().equals("")
						&& !Constants.facebookId.equals("")) {
					// A cached session plus a stored user id restores the logged-in state without
					// the me lookup; with no stored id nothing is restored here.
					FacebookManager.setUserInfo(Constants.facebookId);
					Constants.isHaveToken = true;
					FacebookManager.isPublishActionReady(isPublishActionReady());
					// Scores are fetched only when onResume found a connection.
					if (Constants.isNetWorkReady) {
						getAllScore();
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		FelAdManager.trackStart(GameActivity.this);

		EasyTracker.getInstance().activityStart(GameActivity.this);
		
		// Paired with removeCallback in onStop so the callback is attached only while the activity
		// is started.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();

		FelAdManager.trackEnd(GameActivity.this);
		EasyTracker.getInstance().activityStop(GameActivity.this);
		
		// Assumes an active session exists; initFacebook always sets one.
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	protected void onPause() {
		// Marking the game as not in front before scheduling the alarm lets the notification code
		// know the user has left.
		Constants.isONFront = false;
		AlarmNotification.pushToAlarm(getApplicationContext());
		super.onPause();
		// Releasing only what onResume acquired keeps the acquire and release calls balanced.
		if (_wakeLock != null) {
			_wakeLock.release();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Acquiring after super.onResume mirrors the release in onPause.
		if (_wakeLock != null) {
			_wakeLock.acquire();
		}
		// The connection state is read once per resume; later code reads the cached
		// Constants.isNetWorkReady, not the live state.
		Constants.isNetWorkReady = checkNetwork();
		FacebookManager.isNetworkReady(Constants.isNetWorkReady);

		OfferWallUtil.getOfferWallPoints(this, SPONSOR_TOKEN, SPONSOR_ID);
		
		AlarmNotification.cancelNoti(getApplicationContext());
		
		Constants.isONFront = true;
		
		// Reports the app install to Facebook on every resume, using the application id string
		// resource.
		Settings.publishInstallAsync(getApplicationContext(), getString(R.string.applicationId));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every result is offered to both the purchase helper and the Facebook session, before the
		// base class sees it.
		CheckOutUtil.handleActivityResult(requestCode, resultCode, data);

		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Saving the session here lets initFacebook restore it from savedInstanceState after the
		// activity is recreated.
		Session.saveSession(session, outState);
	}

	private void onClickLogin() {
		Session session = Session.getActiveSession();
		// Two state changes are expected from this open, see onSessionStateChange.
		Constants.isClickFacebookLogin = 2;
		// A fresh session that was never opened is opened in place; an open or closed one goes
		// through openActiveSession, which can show the login UI.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback));
		} else {
			Session.openActiveSession(this, true, statusCallback);
		}
	}

	/**
	 * Looks up the logged-in user's id with a me request and stores it; on success it then asks
	 * for scores, on any failure it shows the login-failed toast.
	 */
	private void getFacebookUserId() {
		final Session session = Session.getActiveSession();
		if (session != null) {
			// The spinner is shown before the request and dismissed first thing in the callback,
			// whatever the outcome.
			Constants.handler.sendEmptyMessage(Constants.PROGRESS_SHOW);
			Request.Callback cb = new Request.Callback() {

				@Override
				public void onCompleted(Response response) {
					Constants.handler.sendEmptyMessage(Constants.PROGRESS_DISMISS);
					GraphObject graphOb = null;
					if (response.getGraphObject() != null) {
						graphOb = response.getGraphObject();
					}
					if (graphOb != null) {
						// The id is saved to preferences so later launches can restore the user in
						// onSessionStateChange.
						String postId = graphOb.getProperty("id").toString();
						if (postId != null && !postId.equals("")) {
							DefaultPreferenceUtil.setString(
									getApplicationContext(), Constants.FACEBOOK_ID,
									postId);
							FacebookManager.setUserInfo(postId);
							FacebookManager.isPublishActionReady(isPublishActionReady());
							// FACEBOOK_GET_ALL_SCORES fetches the scores now that the user id is
							// known.
							Constants.handler.sendEmptyMessage(Constants.FACEBOOK_GET_ALL_SCORES);
							return;
						}
					}

					// Reached when the response has no graph object or no id, so the native side
					// is told the user is not logged in.
					Constants.toastString = getString(R.string.facebook_login_failed);
					Constants.handler.sendEmptyMessage(Constants.SHOW_TOAST);
					FacebookManager.setUserInfo("");
					Constants.isHaveToken = false;
				}
			};

			Bundle params = new Bundle();
			// Only id, name and picture are requested; just the id is read.
			params.putString("fields", "id,name,picture");
			Request req = new Request(session, "me", params, HttpMethod.GET, cb);
			RequestAsyncTask task = new RequestAsyncTask(req);
			task.execute();
		}
	}

	/**
	 * Fetches the app's score list for the user and friends; FacebookManager.friendScoreString
	 * receives the data array as JSON text, or "" on any failure.
	 */
	private void getAllScore() {
		// The server time request is sent alongside, so each score refresh also resyncs time; the
		// two complete independently.
		getFacebookSeverTime();
		Session session = Session.getActiveSession();
		if (session != null) {
			Request.Callback callback = new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					GraphObject go = response.getGraphObject();
					JSONArray jsa = null;
					String jsonS = null;
					if (go != null) {
						try {
							if (go.getInnerJSONObject() != null) {
								jsa = go.getInnerJSONObject().getJSONArray(
										"data");
								if (jsa != null) {
									jsonS = jsa.toString();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (jsonS != null) {
						FacebookManager.friendScoreString(jsonS);
					} else {
						FacebookManager.friendScoreString("");
					}
				}
			};
			Bundle postP = new Bundle();
			// Nested field syntax asks for each user's id, name and a 68 by 79 picture within one
			// request.
			postP.putString("fields",
					"score,user.fields(id,name,picture.width(68).height(79))");
			// The path is the app id followed by /scores, so it lists scores for this app only.
			Request req = new Request(session, getString(R.string.applicationId)
					+ "/scores", postP, HttpMethod.GET, callback);
			RequestAsyncTask task = new RequestAsyncTask(req);
			task.execute();
		}
	}

	private void share() {

		Session session = Session.getActiveSession();
		if (session != null) {
			if (session.isOpened()) {
				Bundle postParams = new Bundle();
				// shareType 1 posts the best score, 2 an achievement, any other value falls back
				// to the invite text.
				if (FacebookManager.shareType == 1) {
					postParams.putString("name", getString(R.string.app_name));
					postParams.putString("description", MessageFormat.format(
							getString(R.string.share_description),
							FacebookManager.bestScoreName,
							getString(R.string.app_name),
							FacebookManager.bestScore));
				} else if (FacebookManager.shareType == 2) {
					postParams.putString(
							"name",
							MessageFormat.format(
									getString(R.string.achievement_title),
									FacebookManager.ArchTitle));
					String des = "";
					// ArchType 1 to 3 picks the one-, two- or full-star wording; any other value
					// leaves the description empty.
					switch (FacebookManager.ArchType) {
					case 1:
						des = MessageFormat.format(
								getString(R.string.achievement_des_onestar),
								FacebookManager.ArchTitle,
								FacebookManager.ArchDes);
						break;

					case 2:
						des = MessageFormat.format(
								getString(R.string.achievement_des_twostar),
								FacebookManager.ArchTitle,
								FacebookManager.ArchDes);
						break;

					case 3:
						des = MessageFormat.format(
								getString(R.string.achievement_des_fullstar),
								FacebookManager.ArchTitle,
								FacebookManager.ArchDes);
						break;

					}
					postParams.putString("description", des);

				} else {
					postParams.putString("name", getString(R.string.app_name));
					postParams.putString("description", MessageFormat.format(
							getString(R.string.invite_message),
							getString(R.string.app_name)));
				}

				// Link and picture are added for every share type.
				postParams.putString("link", getString(R.string.share_link));
				postParams.putString("picture",
						getString(R.string.share_picture));
				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this,
						session, postParams))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								if (values != null) {
									String postId = values.getString("post_id");
									if (postId != null) {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.share_success),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}).build();
				feedDialog.show();
			}
		}
	}

	private void invite() {
		Session session = Session.getActiveSession();
		if (session != null) {
			if (session.isOpened()) {
				Bundle params = new Bundle();
				// inviteType 0 sends the game invite, 1 the ask request, any other value the
				// ask-for-lives text.
				if (FacebookManager.inviteType == 0) {
					params.putString("title", getString(R.string.invite_title));
					params.putString("message", MessageFormat.format(
							getString(R.string.invite_message),
							getString(R.string.app_name)));
				} else if (FacebookManager.inviteType == 1) {
					params.putString("title", getString(R.string.ask_title));
					params.putString("message", getString(R.string.ask_message));
				} else {
					params.putString("title", getString(R.string.ask_title));
					params.putString("message",
							getString(R.string.ask_message_life));
				}
				WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
						this, session, params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								// A null bundle and a bundle with no request id both count as a
								// cancel.
								if (values == null) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.request_cancel),
											Toast.LENGTH_SHORT).show();
								} else {
									final String requestId = values
											.getString("request");
									if (requestId != null) {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.request_success),
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.request_cancel),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}).build();
				requestsDialog.show();
			}
		}
	}

	/**
	 * Sends a gift as an app request to one user; the gift type travels in the request data as a
	 * small JSON object.
	 */
	private void sendGift(String uid, int type) {
		Session session = Session.getActiveSession();
		if (session != null) {
			if (session.isOpened()) {
				Bundle params = new Bundle();
				params.putString("title", getString(R.string.gift_title));
				params.putString("message", getString(R.string.gift_message));
				params.putString("to", uid);
				// Example: type 3 becomes {"gift":3}.
				params.putString("data", "{\"gift\":" + type + "}");
				// Frictionless mode lets repeat requests to the same friend skip the confirmation
				// step.
				params.putString("frictionless", "1");
				WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
						this, session, params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								if (values != null) {
									final String requestId = values
											.getString("request");
									if (requestId != null) {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.gift_success),
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}).build();
				requestsDialog.show();
			}
		}
	}

	/**
	 * True when every item of subset is in superset; an empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * False when there is no active session or publish_actions has not been granted.
	 */
	private boolean isPublishActionReady() {
		Session session = Session.getActiveSession();
		if (session != null) {
			List<String> permissions = session.getPermissions();
			if (isSubsetOf(PERMISSIONS, permissions)) {
				return true;
			}
		}
		return false;
	}

	private void needPublishAction() {
		Session session = Session.getActiveSession();
		if (session != null) {
			List<String> permissions = session.getPermissions();
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				// Set before the request so the OPENED_TOKEN_UPDATED callback that follows the
				// grant is recognised; if the permission is already held nothing is requested.
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						GameActivity.this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
			}
		}
	}

	private void uploadScore(int score) {
		Session session = Session.getActiveSession();
		// A score of 0 or less is never uploaded, and posting needs publish_actions. On a true
		// result, FACEBOOK_GET_ALL_SCORES reloads the score list.
		if (session != null && score > 0) {
			List<String> permissions = session.getPermissions();
			if (isSubsetOf(PERMISSIONS, permissions)) {

				Bundle postParams = new Bundle();
				postParams.putString("score", score + "");
				Request.Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						GraphObject go = response.getGraphObject();
						// The score post replies with a bare boolean, which the graph object
						// carries under the FACEBOOK_NON_JSON_RESULT property rather than as JSON
						// fields.
						Boolean result = false;
						if (go != null) {
							result = (Boolean) go.getProperty("FACEBOOK_NON_JSON_RESULT");
						}
						if (result != null && result) {
							Constants.handler.sendEmptyMessage(Constants.FACEBOOK_GET_ALL_SCORES);
						}
					}
				};

				Request req = new Request(session, "me/scores", postParams,
						HttpMethod.POST, callback);
				RequestAsyncTask task = new RequestAsyncTask(req);
				task.execute();
			}
		}
	}

	/**
	 * Deletes the object whose id FacebookManager.deleteId holds, then clears the id and notifies
	 * FacebookManager whatever the response.
	 */
	private void deleteRequest() {
		Request request = new Request(
				Session.getActiveSession(),
				FacebookManager.deleteId,
				null,
				HttpMethod.DELETE,
				new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						// The id is cleared even when the delete fails, so the same delete is not
						// repeated from this field.
						FacebookManager.deleteId = "";
						FacebookManager.deleteCallBack();
					}
				});
		Request.executeBatchAsync(request);
	}

	private void getAllRequests() {
		Session session = Session.getActiveSession();
		if (session != null) {
			Request.Callback callback = new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					GraphObject go = response.getGraphObject();
					JSONArray jsa = null;
					String jsonS = null;
					if (go != null) {
						try {
							if (go.getInnerJSONObject() != null) {
								jsa = go.getInnerJSONObject().getJSONArray(
										"data");
								if (jsa != null) {
									jsonS = jsa.toString();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (jsonS != null) {
						FacebookManager.requestsString(jsonS);
					} else {
						FacebookManager.requestsString("");
					}
				}
			};
			Bundle postP = new Bundle();
			// from and data let the caller see who sent each request and the data it carries, such
			// as the gift type set in sendGift.
			postP.putString("fields", "id,from,data");
			Request req = new Request(session, "me/apprequests", postP,
					HttpMethod.GET, callback);
			RequestAsyncTask task = new RequestAsyncTask(req);
			task.execute();
		}
	}

	/**
	 * Fetches the Facebook server time and hands it to FacebookManager with the local clock read
	 * at the moment the response arrives.
	 */
	private void getFacebookSeverTime() {
		Session session = Session.getActiveSession();
		if (session != null) {
			Request.Callback callback = new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					GraphObject go = response.getGraphObject();
					JSONArray data = null;
					// Stays 0 when the response, the data array or the anon field is missing.
					long time = 0;
					if (go != null) {
						data = (JSONArray) go.getProperty("data");
						if (data != null && data.length() > 0) {
							try {
								JSONObject timeJ = data.getJSONObject(0);
								if (timeJ != null) {
									time = timeJ.getLong("anon");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					// The local value is seconds since boot; it keeps counting in sleep and does
					// not change when the user sets the wall clock.
					FacebookManager.severTimeAndLocalTime(time,
							SystemClock.elapsedRealtime() / 1000);
				}
			};
			Bundle postP = new Bundle();
			// An FQL query whose only selected value is now(), the server's current time, which
			// comes back in the first row under the anon key.
			String query = "SELECT now() FROM link_stat WHERE url = '1.2'";
			postP.putString("q", query);
			postP.putString("format", "json");
			Request req = new Request(session, "fql", postP, HttpMethod.GET,
					callback);
			RequestAsyncTask task = new RequestAsyncTask(req);
			task.execute();
		}
	}

	private void getAllFriends() {
		Session session = Session.getActiveSession();
		if (session != null) {
			Request.Callback callback = new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					GraphObject go = response.getGraphObject();
					JSONArray jsa = null;
					String jsonS = null;
					if (go != null) {
						jsa = (JSONArray) go.getProperty("data");
						if (jsa != null) {
							jsonS = jsa.toString();
						}
					}
					if (jsonS != null) {
						FacebookManager.setAllFriends(jsonS);
					} else {
						FacebookManager.setAllFriends("");
					}
				}
			};
			Bundle postP = new Bundle();
			// installed is requested with each friend so the caller can tell which friends already
			// have the app.
			postP.putString("fields",
					"installed,id,name,picture.width(68).height(79)");
			Request req = new Request(session, "me/friends", postP,
					HttpMethod.GET, callback);
			RequestAsyncTask task = new RequestAsyncTask(req);
			task.execute();
		}
	}

	// Check Network
	private boolean checkNetwork() {
		// False when the service or the active network is missing, or the active network is not
		// connected.
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean activeNetwork = false;
		if (cm != null && cm.getActiveNetworkInfo() != null) {
			activeNetwork = cm.getActiveNetworkInfo().isConnected();
		}
		return activeNetwork;
	}

	private void showNetWorkFail() {

		AlertDialog.Builder b = new AlertDialog.Builder(GameActivity.this).setTitle(
				R.string.null_network_title).setMessage(
				R.string.null_network_message);
		b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// From API 11 on the general settings screen opens; older versions open the
				// wireless settings.
				if (Build.VERSION.SDK_INT > 10) {
					startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				} else {
					startActivity(new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
			}
		}).setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		b.show();
	}

	/**
	 * Forwards every session state change to onSessionStateChange, dropping the session argument
	 * since that method reads the active session itself.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(state, exception);
		}
	}

	// Tapjoy
	@Override
	public String getSuccessMesage(float amount) {
		// The amount is truncated to an int before formatting; 12.9 becomes 12.
		return MessageFormat.format(
				getString(R.string.tapjoy_offer), (int) amount);
	}

	@Override
	public String getSuccessMesageSP(float amount) {
		return MessageFormat.format(
				getString(R.string.sponsor_offer), (int) amount);
	}

	@Override
	public void addVitualCash(int cash) {
	}
	
	/**
	 * Coins and gems from offer walls go to separate native callbacks.
	 */
	@Override
	public void addVirtualCoins(int count) {
		JNIManager.nativeOfferWallCallBack(count);
	}

	@Override
	public void addVirtualGems(int gems) {
		JNIManager.nativeGemsOfferWallCallBack(gems);
	}

	@Override
	public String getYoumiAppId() {
		return null;
	}

	@Override
	public String getYoumiPassward() {
		return null;
	}
	
	boolean _isFreedomUser = false;
	
	/**
	 * Marks the user as restricted from purchases when a package with the fixed name below is
	 * installed; getPackageInfo throws NameNotFoundException when it is absent, which leaves the
	 * flag false.
	 */
	private void checkFreedom(){
		_isFreedomUser = false;
		try {
			PackageManager pm = this.getApplicationContext().getPackageManager();
			if(pm.getPackageInfo("cc.cz.madkite.freedom", 0) != null) {
				_isFreedomUser = true;
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch(Exception e) {
		}
	}
	
	static{
		// Loads the native game library when the class is first loaded, so it is in place before
		// onCreate makes any native call.
		System.loadLibrary("game");
	}
}
