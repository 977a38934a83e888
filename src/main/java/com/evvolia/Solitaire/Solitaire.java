/*
 * Hosts the Cocos2d-x game in an Android activity: it loads the native library, tells native code
 * the network country, language and app version, and turns numeric message codes into platform
 * actions such as Google Play Games sign-in, leaderboards, store pages, sharing and toasts. The
 * static mAct holds the latest activity to finish onCreate. Static helpers and the handler act
 * through mAct, so onCreate must assign it before anything calls them. Ad visibility is kept in
 * static wanted-flags. The show/hide methods set these flags, and init_admob replays them once the
 * ad object exists. All ad state changes lock the Solitaire class object.
 */
package com.evvolia.Solitaire;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.evvolia.admob.EvvoliaAdMob;
import com.evvolia.door.callShop;
import com.evvolia.util.AgreeManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Solitaire extends Cocos2dxActivity {

	static {
		// Only Exception subclasses are caught here; a failed native load raises
		// UnsatisfiedLinkError, which is an Error and still propagates out of class
		// initialization.
		try {
			System.loadLibrary("MyGame");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also passed to googlePlayServiceHelper.init in onCreate; my_debug has an empty body, so
	 * debug strings built for it are discarded either way.
	 */
	public static final boolean DEBUG_ON = false;

	public static void my_debug(String string) {
	}

	public MoreManager moreManager;
	public AgreeManager agrManager;

	public GdprManager gdprManager;
	String m_strLanguage = null;

	public googlePlayServiceHelper mGooglePlayHelper;

	public String mstrPid = null;
	private static final int OLLEH_MARKET = 2;
	private static final int GOOGLE_MARKET = 4;
	/**
	 * Selects which store branch MSG_MOREGAMES takes; it starts as GOOGLE_MARKET (4).
	 */
	public static int m_nMarketKind = GOOGLE_MARKET;
	private static final int T_STORE = 1;
	private static final int OZ_STORE = 3;
	private static final int NAVER_STORE = 5;
	private static final int SAMSUNG_STORE = 6;
	private static final int TEST_MODE = 0;

	private static final String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String MY_MIDAD_UNIT_ID = "YOUR_MIDDLE_AD_UNIT_ID";

	private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

	private static final String MY_INTERAD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	public int m_nNationKind = 0;

	/**
	 * Volatile so that static callers on other threads see the newest activity; each onCreate that
	 * gets past the finishing check overwrites it.
	 */
	public static volatile Solitaire mAct;

	public String mStrToast = null;

	private Handler timeOutHandler;

	String mPackageName = "";

	Toast m_ToastMsg = null;

	/**
	 * Non-null only while init_admob has succeeded and release_admob has not yet run; every use
	 * checks for null first.
	 */
	EvvoliaAdMob myAdmob = null;

	/**
	 * Static, so a requested state outlives a single activity instance and is applied when
	 * init_admob later builds the ad object.
	 */
	private static boolean bannerWanted;   // Desired visibility state for AdMob views.
	private static boolean middleWanted;

	/**
	 * Builds the ad object at most once per activity, and only for the current, live task-root
	 * instance. Failure of any step leaves no ad object, and GDPR handling is marked unavailable.
	 */
	public void init_admob() {
		// Static synchronized methods lock this same class object, so the show/hide methods never
		// interleave with creation or release.
		synchronized(Solitaire.class) {
			// Returns early if ads already exist, if another instance is now mAct, or if this
			// activity is not the task root, is finishing or is destroyed.
			if (myAdmob != null || mAct != this || !isTaskRoot() || isFinishing() || isDestroyed()) {
				return;
			}

			EvvoliaAdMob admob = null;
			try {
				// GDPR setup is first run with no ad object and then run again with the new one,
				// so the manager is initialised before EvvoliaAdMob is constructed.
				gdprManager.init(null);
				admob = new EvvoliaAdMob(this, ADMOB_APP_ID, MY_AD_UNIT_ID,
						MY_MIDAD_UNIT_ID, MY_INTERAD_UNIT_ID);
				gdprManager.init(admob);
				// Applies whatever visibility was requested before the ads existed; the third
				// argument is always false here.
				admob.admobsView(bannerWanted, middleWanted, false);
				// Published only after every step succeeded, so other callers never see a
				// half-initialised object.
				myAdmob = admob;
			} catch (RuntimeException | LinkageError e) {
				try {
					// Cleanup errors are swallowed so that the finally block always clears the
					// field and marks GDPR unavailable.
					GdprManager.release(admob);
					if (admob != null) {
						admob.destroy();
					}
				} catch (RuntimeException | LinkageError ignored) {
				} finally {
					myAdmob = null;
					GdprManager.markUnavailable(this);
				}
			}
		}
	}

	/**
	 * Detaches the ad object before destroying it, so even when destroy throws, the field is
	 * already null and later show/hide calls skip it.
	 */
	private void release_admob() {
		synchronized (Solitaire.class) {
			EvvoliaAdMob admob = myAdmob;
			myAdmob = null;
			if (admob != null) {
				try {
					GdprManager.release(admob);
					admob.destroy();
				} catch (RuntimeException | LinkageError ignored) {
				}
			}
		}
	}

	public String strContry = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A finishing activity skips all setup, so mAct and the managers stay as they were.
		if (isFinishing()) {
			return;
		}

		// Must come before init_admob, whose guard returns unless mAct is this instance.
		mAct = this;

		gdprManager = new GdprManager();
		init_admob();

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// An empty ISO code is reported to native code as "zz". Only "kr" and "jp" get country
		// codes 1 and 2; every other value, including empty, gets 0.
		strContry = telephonyManager.getNetworkCountryIso();

		if (strContry.length() == 0)
			doneGooPlayNation("zz");
		else
			doneGooPlayNation(strContry);

		if (strContry.equals("kr")) {

			doneCountryCode(1);
		} else if (strContry.equals("jp")) {
			doneCountryCode(2);

		} else {

			doneCountryCode(0);

		}
		// The language code chooses the NATIONKIND_* value passed to native code; for example, a
		// "de" locale sends 7.
		m_strLanguage = Locale.getDefault().getLanguage();

		// Unlisted languages give NATIONKIND_ENG.
		if (m_strLanguage.equals("ko")) {

			doneLangageCode(NATIONKIND_KR);

		} else if (m_strLanguage.equals("ja")) {

			doneLangageCode(NATIONKIND_JP);

		} else if (m_strLanguage.equals("zh")) {
			// Only exactly zh_CN maps to NATIONKIND_ZH_CN. Every other Chinese locale, such as
			// zh_TW or zh_HK, maps to NATIONKIND_ZH_TW.
			String locale = Locale.getDefault().toString();
			if (locale.equals("zh_CN")) {
				doneLangageCode(NATIONKIND_ZH_CN);
			} else {
				doneLangageCode(NATIONKIND_ZH_TW);
			}
		} else if (m_strLanguage.equals("es")) {

			doneLangageCode(NATIONKIND_ES);

		} else if (m_strLanguage.equals("ru")) {

			doneLangageCode(NATIONKIND_RU);

		} else if (m_strLanguage.equals("pt")) {

			doneLangageCode(NATIONKIND_PT);

		} else if (m_strLanguage.equals("de")) {

			doneLangageCode(NATIONKIND_DE);

		} else if (m_strLanguage.equals("fr")) {

			doneLangageCode(NATIONKIND_FR);

		} else if (m_strLanguage.equals("it")) {

			doneLangageCode(NATIONKIND_IT);

		} else if (m_strLanguage.equals("th")) {

			doneLangageCode(NATIONKIND_TH);

		} else if (m_strLanguage.equals("in")) {

			// Java's Locale reports Indonesian with the legacy code "in".
			doneLangageCode(NATIONKIND_IN);

		} else if (m_strLanguage.equals("vi")) {

			doneLangageCode(NATIONKIND_VI);

		} else if (m_strLanguage.equals("hi")) {

			doneLangageCode(NATIONKIND_HI);

		} else if (m_strLanguage.equals("tr")) {

			doneLangageCode(NATIONKIND_TR);

		} else {

			doneLangageCode(NATIONKIND_ENG);

		}

		// Sets the window flag that stops the screen from dimming while the game runs;
		// stopKeepingScreenOn clears it again.
		keepScreenOn();

		mPackageName = getApplication().getPackageName();
		// The Play Games helper must exist before onResume, onActivityResult and the handler cases
		// use it.
		mGooglePlayHelper = new googlePlayServiceHelper();
		googlePlayServiceHelper.init(DEBUG_ON);

		moreManager = new MoreManager();
		moreManager.init(mAct, "AOS_PACKAGE", "webp", 1);

		agrManager = new AgreeManager();
		agrManager.init(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Gives input focus back to the game surface when another view holds it.
		if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
			Cocos2dxGLSurfaceView.getInstance().requestFocus();
		if (myAdmob != null) {
			myAdmob.resume();
		}

		if (mGooglePlayHelper != null) {
			mGooglePlayHelper.onResume();
		}
	}

	@Override
	protected void onPause() {
		// Ads are paused before super.onPause and resumed after super.onResume, so the ad object
		// never runs while the activity is paused.
		if (myAdmob != null) {
			myAdmob.pause();
		}
		super.onPause();

		if (mGooglePlayHelper != null) {
			mGooglePlayHelper.onPause();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {

		// Removes any sign-in wait dialog once the activity is no longer visible.
		dissmissWaitDialog();

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Ads are torn down before super.onDestroy while the activity is still usable.
		release_admob();
		super.onDestroy();
	}

	/**
	 * Forwards a two-character code taken from the received message buffer to native code.
	 */
	void receiveNationCode() {

		byte[] temp = new byte[2];
		// Copies the bytes at indexes 1 and 2 and skips index 0; for example, {'N','k','r',...}
		// gives "kr" under the default charset.
		System.arraycopy(this.mRecvMsg, 1, temp, 0, 2);

		doneGooPlayEnemyNation(new String(temp));
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
									Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Forwards every result to the Play Games helper, which relies on onCreate having created
		// it.
		mGooglePlayHelper.onActivityResult(requestCode, responseCode, intent);
	}

	/**
	 * Wants the banner and not the middle ad, but shows only the banner on a live ad object.
	 */
	public static synchronized void showAd() {
		bannerWanted = true;
		middleWanted = false;
		if (mAct != null && mAct.myAdmob != null) {
			mAct.myAdmob.bannerOnlyView(true);
		}
	}

	/**
	 * Leaves middleWanted unchanged, so any middle ad that was requested stays requested.
	 */
	public static synchronized void hideAd() {
		bannerWanted = false;
		if (mAct != null && mAct.myAdmob != null) {
			mAct.myAdmob.bannerOnlyView(false);
		}
	}

	/**
	 * The middle ad replaces the banner; hidemidAd switches back to the banner only.
	 */
	public static synchronized void showmidAd() {
		bannerWanted = false;
		middleWanted = true;
		if (mAct != null && mAct.myAdmob != null) {
			mAct.myAdmob.admobsView(false, true, false);
		}
	}

	public static synchronized void hidemidAd() {
		bannerWanted = true;
		middleWanted = false;
		if (mAct != null && mAct.myAdmob != null) {
			mAct.myAdmob.admobsView(true, false, false);
		}
	}

	public static synchronized void doFullAdOn() {
		bannerWanted = true;
		middleWanted = false;
		if (mAct != null && mAct.myAdmob != null) {
			// Passes true as the third argument, which the wanted-flags do not record; a later
			// init_admob replays only the banner state, with false for that argument.
			mAct.myAdmob.admobsView(true, false, true);
		}
	}

	public static synchronized void doAlladOff() {
		bannerWanted = false;
		middleWanted = false;
		if (mAct != null && mAct.myAdmob != null) {
			mAct.myAdmob.admobsView(false, false, false);
		}
	}

	void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void stopKeepingScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Static, so one dialog reference is shared by all instances; null means no dialog is showing
	 * or pending.
	 */
	static ProgressDialog waitDialog;

	/**
	 * Runs the actions requested through msg.what. It is built in a field initializer, so it is
	 * bound to the looper of the thread that constructs the activity.
	 */
	public class MyHandler extends Handler
	{
		/**
		 * Holds the activity weakly; once it is collected, queued messages are dropped.
		 */
		private final WeakReference<Solitaire> mActivity;

		public MyHandler(Solitaire activity) {
			mActivity = new WeakReference<>(activity);
		}

		public void handleMessage(Message msg) {
			Solitaire activity = mActivity.get();
			if (activity == null) {
				return;
			}

			super.handleMessage(msg);

			my_debug("handleMessage =" + msg.what + "," + msg.arg1 + ","
					+ msg.arg2);

			try {

				// Any exception in a case, including a failed startActivity or the default case's
				// throw, ends up in the catch below, so the message simply does nothing.
				switch (msg.what) {

					// Reads versionCode from the installed package information and passes it to
					// native code.
					case MSG_VER:

						PackageInfo pInfo = getPackageManager().getPackageInfo(
								mAct.getPackageName(),
								PackageManager.GET_META_DATA);


						doneVerCode(pInfo.versionCode);

						break;

					case MSG_GOOLOGIN:

						mGooglePlayHelper.startSignInIntent();

						break;

					case MSG_GOOLOGOUT:

						mGooglePlayHelper.signOut();

						break;

					// These codes are accepted but do nothing, which keeps them out of the default
					// case's throw.
					case MSG_NATION:

						break;

					case MSG_MULTIGAME:

						break;

					case MSG_GAME_STANDBY:

						break;

					case MSG_GAME_CLEARNUM:

						break;

					case MSG_GAME_REMATCH:

						break;

					case MSG_GAME_TIMEOVER:

						break;
					case MSG_GAME_EXIT:

						break;
					case MSG_GAME_RESULTEXIT:

						break;

					case MSG_EXITWATINGROOM:

						break;

					case MSG_INVITEFRIEND_VIEW:

						break;

					case MSG_INVITATION_VIEW:

						break;

					case MSG_ACCEPT_INVITE:

						break;

					case MSG_GOOGLEPLUS_CONTROL:

						break;

					// Only removes the wait dialog; nothing else is disconnected here.
					case MSG_DISCONNECT:

						dissmissWaitDialog();

						break;

					case MSG_HELP:

						// The language is read again for each message, so a locale change after
						// onCreate still chooses the matching help page.
						m_strLanguage = Locale.getDefault().getLanguage();

						String helpUrl;
						if (m_strLanguage.equals("ko")) {
							helpUrl = "http://ko.wikipedia.org/wiki/%ED%81%B4%EB%A1%A0%EB%8B%A4%EC%9D%B4%ED%81%AC";
						} else if (m_strLanguage.equals("fr")) {
							helpUrl = "http://fr.wikipedia.org/wiki/Solitaire_(patience)";
						} else if (m_strLanguage.equals("it")) {
							helpUrl = "http://it.wikipedia.org/wiki/Klondike_(solitario)";
						} else if (m_strLanguage.equals("ja")) {
							helpUrl = "http://ja.wikipedia.org/wiki/%E3%82%AF%E3%83%AD%E3%83%B3%E3%83%80%E3%82%A4%E3%82%AF";
						} else if (m_strLanguage.equals("ru")) {
							helpUrl = "https://ru.wikipedia.org/wiki/%D0%9A%D0%BE%D1%81%D1%8B%D0%BD%D0%BA%D0%B0_(%D0%BF%D0%B0%D1%81%D1%8C%D1%8F%D0%BD%D1%81)";
						} else if (m_strLanguage.equals("zh")) {
							helpUrl = "http://zh.wikipedia.org/wiki/%E6%8E%A5%E9%BE%8D_(%E7%B4%99%E7%89%8C%E9%81%8A%E6%88%B2)";
						} else if (m_strLanguage.equals("vi")) {
							helpUrl = "http://vi.wikipedia.org/wiki/Klondike_(tr%C3%B2_ch%C6%A1i)";
						} else {
							// Every language not listed above gets the English article.
							helpUrl = "http://en.wikipedia.org/wiki/Klondike_(solitaire)";
						}

						Intent helpIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(helpUrl));
						startActivity(helpIntent);
						break;

					case MSG_FACEBOOK_LINK:

						Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/examplegames"));
						startActivity(facebookIntent);
						break;

					case MSG_YOUTUBE_LINK:

						goEvvoliaYouTube();
						break;

					case MSG_REVIEW:

						// Opens the store page for this game's own package.
						mAct.startActivity(callShop.shopProductGoogle("com.evvolia.Solitaire"));

						break;

					case MSG_MOREGAMES:

						// Each store gets the product id through its own callShop builder.
						// NAVER_STORE parses mstrPid as a full URI, while SAMSUNG_STORE and
						// unknown kinds open nothing.
						switch (m_nMarketKind) {

							case OLLEH_MARKET:

								mAct.startActivity(callShop.shopProductKT(mstrPid));

								break;

							case T_STORE:

								mAct.startActivity(callShop.shopProductSK(mAct, mstrPid));

								break;

							case OZ_STORE:

								mAct.startActivity(callShop.shopProductLG(mAct, mstrPid));

								break;

							case SAMSUNG_STORE:

								break;

							case GOOGLE_MARKET:

								mAct.startActivity(callShop.shopProductGoogle(mstrPid));

								break;

							case NAVER_STORE:

								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse(mstrPid));
								startActivity(i);

								break;
							default:
						}
						break;

					case MSG_WORLDSOLITAIRE:
						mAct.startActivity(callShop.shopProductGoogle("com.evvolia.threeinsolitaire"));
						break;
					case MSG_CASINO:
						mAct.startActivity(callShop.shopProductGoogle("com.evvolia.casinoking"));
						break;
					case MSG_HOLDEM:
						mAct.startActivity(callShop.shopProductGoogle("com.evvolia.holdemking"));
						break;
					// Both this code and MSG_RECOMMAND open the developer page, and only when some
					// activity can handle it.
					case MSG_GMOBIRIXLINK:

						Intent linkIntent = shopDeveloperSiteGoogle(mAct);
						if (linkIntent != null) {
							startActivity(linkIntent);
						}

						break;

					case MSG_RECOMMAND:

						Intent recommendIntent = shopDeveloperSiteGoogle(mAct);
						if (recommendIntent != null) {
							startActivity(recommendIntent);
						}

						break;

					case MSG_PROMOTION:

						break;

					case MSG_SHARELINK:

						try {
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(
									Intent.EXTRA_SUBJECT,
									mAct.getString(R.string.app_name));

							// The shared text is two blank lines followed by the store link built
							// from this package name; errors while sharing are printed, not
							// rethrown.
							String shareMsg = "\n\n"
									+ "https://play.google.com/store/apps/details?id="
									+ mAct.getPackageName() + "\n";
							intent.putExtra(
									Intent.EXTRA_TEXT,
									shareMsg);

							mAct.startActivity(Intent.createChooser(intent,
									"Share via"));
						} catch(Exception ee) {
							ee.printStackTrace();
						}

						break;

					case MSG_GAMERESULT:

						break;

					// Shows mStrToast, so the sender must set that field before posting this code.
					case MSG_TOAST:

						// Cancels the previous toast first, so rapid messages replace each other
						// instead of queuing.
						if (m_ToastMsg != null) {

							m_ToastMsg.cancel();
						}

						m_ToastMsg = Toast.makeText(mAct, mStrToast,
								Toast.LENGTH_SHORT);

						m_ToastMsg.show();
						break;

					case MSG_SHOWAD:

						showAd();

						break;

					case MSG_HIDEAD:

						hideAd();

						break;

					case MSG_SHOWMIDAD:

						showmidAd();
						break;

					case MSG_HIDEMIDAD:

						hidemidAd();

						break;

					case MSG_FULLAD:

						doFullAdOn();

						break;

					case MSG_ACHIEVEMENTS_VIEW:

						// Shows achievements at once when connected and signed in. Otherwise it
						// stores this code as the helper's pending action, shows the wait dialog
						// and starts sign-in.
						if (mGooglePlayHelper.m_bConnected
								&& mGooglePlayHelper.isSignedIn()) {
							mGooglePlayHelper.showAchievement();
						} else {
							mGooglePlayHelper.mSigninNextAction[0] = MSG_ACHIEVEMENTS_VIEW;
							mAct.showWaitDialog();
							mGooglePlayHelper.startSignInIntent();
						}

						break;

					case MSG_LEADERBOARD_VIEW:

						if (mGooglePlayHelper.m_bConnected
								&& mGooglePlayHelper.isSignedIn()) {
							mGooglePlayHelper.showLeaderboard();

						} else {
							mGooglePlayHelper.mSigninNextAction[0] = MSG_LEADERBOARD_VIEW;
							mAct.showWaitDialog();
							mGooglePlayHelper.startSignInIntent();

						}

						break;

					// The score arrives in msg.arg1 for this code and
					// MSG_LEADERRECORD_STAGETOTALSTAR.
					case MSG_LEADERRECORD_CLASSICBESTPOINT:

						mGooglePlayHelper.submitLeaderboard(
								getString(R.string.leaderboard_classic_best_scores),
								msg.arg1);

						break;

					case MSG_LEADERRECORD_STAGETOTALSTAR:

						mGooglePlayHelper.submitLeaderboard(
								getString(R.string.leaderboard_stage_total_stars),
								msg.arg1);

						break;

					case MSG_LEADERRECORD_MULTIPOINT:

						// Unlike the two cases above, the score comes from mJniMsgInt[1] and not
						// from msg.arg1, so that array must be filled before posting.
						mGooglePlayHelper.submitLeaderboard(
								getString(R.string.leaderboard_multiplayer_win),
								mJniMsgInt[1]);

						break;

					case MSG_ACHIEVEMENTS_RECODE:

						// The achievement index is the byte at mSendMsg[1]. Values 0 to 7 map to
						// the achievement_* constants, and any other value unlocks nothing.
						switch (mSendMsg[1]) {

							case achievement_get_3_stars:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_get_3_stars));

								break;

							case achievement_get_30_stars:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_get_30_stars));

								break;

							case achievement_get_300_stars:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_get_300_stars));

								break;

							case achievement_get_1200_stars:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_get_1200_stars));

								break;

							case achievement_multiplayer_10_win:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_multiplayer_10_win));

								break;

							case achievement_multiplayer_100_win:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_multiplayer_100_win));

								break;

							case achievement_classic_mode_1_minutes_clear:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_classic_mode_1_minutes_clear));

								break;

							case achievement_classic_mode_3_minutes_clear:

								mGooglePlayHelper
										.unlockAchievement(getString(R.string.achievement_classic_mode_3_minutes_clear));

								break;
						}

						break;

					default:
						// Unknown codes throw here, and the surrounding catch swallows the
						// exception.
						throw new IllegalStateException("Unexpected value: " + msg.what);

				}
			} catch (Exception e) {
				// Failures while handling a message are ignored.
			}

		}
	}

	/**
	 * Callers post codes to this handler to run the cases above on its looper thread.
	 */
	public MyHandler mHandler = new MyHandler(this);

	/**
	 * Each code must be unique across the handler's switch, because duplicate case labels would
	 * not compile.
	 */
	public final int		MSG_GOOLOGIN							= 40;
	public final int		MSG_GOOLOGOUT							= 41;

	public final int		MSG_NATION								= 50;
	public final int		MSG_MULTIGAME							= 52;
	public final int		MSG_GAME_STANDBY 						= 53;
	public final int		MSG_GAME_CLEARNUM 						= 54;
	public final int		MSG_GAME_EXIT							= 55;
	public final int		MSG_GAME_REMATCH 						= 56;
	public final int		MSG_GAME_RESULTEXIT 					= 57;
	public final int		MSG_GAME_TIMEOVER 						= 58;

	public final int		MSG_INVITEFRIEND_VIEW					= 60;
	public final int		MSG_INVITATION_VIEW						= 61;

	public final int		MSG_ACCEPT_INVITE						= 64;

	public final int		MSG_GOOGLEPLUS_CONTROL					= 65;

	public final int		MSG_DISCONNECT							= 66;
	public final int		MSG_FACEBOOK_LINK					    = 90;

	public static final int		MSG_YOUTUBE_LINK					    = 91;

	public static final int		MSG_SHARELINK							= 92;
	public static final int		MSG_TOAST								= 93;

	public final int		MSG_RECOMMAND                            = 101;
	public final int		MSG_REVIEW                               = 102;
	public final int		MSG_MOREGAMES                            = 103;
	public final int		MSG_GMOBIRIXLINK							= 104;

	public final int		MSG_PROMOTION							= 113;
	public final int		MSG_GAMERESULT							= 114;

	public static final int		MSG_ACHIEVEMENTS_VIEW					= 71;
	public static final int		MSG_LEADERBOARD_VIEW					= 70;

	public static final int		MSG_LEADERRECORD_CLASSICBESTPOINT		= 73;
	public static final int		MSG_LEADERRECORD_STAGETOTALSTAR			= 74;
	public static final int		MSG_LEADERRECORD_MULTIPOINT				= 75;

	public static final int		MSG_ACHIEVEMENTS_RECODE					= 76;

	public static final int		MSG_SHOWAD					            = 82;
	public static final int		MSG_HIDEAD								= 83;

	public static final int		MSG_SHOWMIDAD							= 80;
	public static final int		MSG_HIDEMIDAD		    = 81;

	public static final int		MSG_FULLAD						= 84;

	public static final int		MSG_WORLDSOLITAIRE = 30;
	public static final int		MSG_CASINO = 31;
	public static final int		MSG_HOLDEM = 32;

	private static final String ADX_AD_UNIT_ID = "YOUR_ADX_BANNER_AD_UNIT_ID";
	private static final String ADX_MIDAD_UNIT_ID = "YOUR_ADX_MIDDLE_AD_UNIT_ID";
	private static final String ADX_INTERAD_UNIT_ID = "YOUR_ADX_INTERSTITIAL_AD_UNIT_ID";

	public static final int		MSG_HELP = 118;

	public static final int		MSG_UPDATE = 121;
	public static final int		MSG_VER = 122;

	public static final int		MSG_EXITWATINGROOM = 123;

	public static final int		MSG_LEAVEROOM = 127;

	String mIncomingInvitationId = null;

	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;

	String mRoomId = null;

	String mMyId = null;

	public boolean bMulitGame = false;

	public final int achievement_get_3_stars = 0;
	public final int achievement_get_30_stars = 1;
	public final int achievement_get_300_stars = 2;
	public final int achievement_get_1200_stars = 3;
	public final int achievement_multiplayer_10_win = 4;
	public final int achievement_multiplayer_100_win = 5;
	public final int achievement_classic_mode_1_minutes_clear = 6;
	public final int achievement_classic_mode_3_minutes_clear = 7;

	public final int THREAD_NONE = 0;
	public final int THREAD_CH_CHANGE = 1;
	public final int THREAD_FRIST_WH = 2;
	public final int THREAD_FORMATION = 3;
	public final int THREAD_GAME_START = 4;

	public final byte FIRST_PIECE = 0;
	public final byte LAST_PIECE = 6;

	public int mThreadType = THREAD_NONE;

	public byte mMyPiece = 0;

	/**
	 * Implemented in the native library loaded in the static block; these calls fail if that load
	 * did not succeed.
	 */
	public native static void doneJNIMessage(byte[] arg);
	public native static void doneVerCode(int arg);
	public native static void doneLangageCode(int arg);
	public native static void doneCountryCode(int arg);
	public native static void doneGooPlayMessage(byte[] arg);
	public native static void doneGooPlayNation( String arg);
	public native static void doneGooPlayEnemyNation( String arg);
	public native static void doneGooPlayEnemyName( String arg);

	boolean mbSendConfirm = false;
	boolean mbRecvConfirm = false;
	final int RE_LEADERBOARD = 2000;
	final int RE_ACHIEVEMENTS = 2001;

	/**
	 * Size of the mJniMsg, mSendMsg and mRecvMsg buffers.
	 */
	final int MESSAGE_LEN = 13;
	final int MOVEMSG_LEN = 10;
	final int MOVEMSGFOR_BYTE_LEN = 100;
	final int MOVEMSGFOR_FLOAT_LEN = 25;
	final int YUTSTACK_INT_LEN = 2;
	final int YUTSTACK_BYTE_LEN = 8;
	/**
	 * Values passed to doneLangageCode. The two Chinese variants are 3 (ZH_TW) and 9 (ZH_CN), not
	 * adjacent.
	 */
	public final int NATIONKIND_ENG = 0;
	public final int NATIONKIND_KR = 1;
	public final int NATIONKIND_JP = 2;
	public final int NATIONKIND_ZH_TW = 3;
	public final int NATIONKIND_ES = 4;
	public final int NATIONKIND_RU = 5;
	public final int NATIONKIND_PT = 6;
	public final int NATIONKIND_DE = 7;
	public final int NATIONKIND_FR = 8;
	public final int NATIONKIND_ZH_CN = 9;
	public final int NATIONKIND_IT = 10;
	public final int NATIONKIND_TH = 11;
	public final int NATIONKIND_IN = 12;
	public final int NATIONKIND_VI = 13;
	public final int NATIONKIND_HI = 14;
	public final int NATIONKIND_TR = 15;

	public final int GooglePlus_Vision_Y_Click_Y = 1;
	public final int GooglePlus_Vision_Y_Click_N = 2;
	public final int GooglePlus_Vision_N_Click_Y = 3;
	public final int GooglePlus_Vision_N_Click_N = 4;

	public byte[] mSigninNextAction = new byte[4];
	public byte[] mJniMsg = new byte[MESSAGE_LEN];
	public byte[] mSendMsg = new byte[MESSAGE_LEN];
	public byte[] mRecvMsg = new byte[MESSAGE_LEN];

	public int[] mJniMsgInt = new int[3];
	public final byte P_NATION = (byte)'N';
	public final byte P_GAME_STANDBY = (byte)'S';
	public final byte P_GAME_CLEARNUM = (byte)'P';
	public final byte P_GAME_EXIT = (byte)'X';
	public final byte P_GAME_REMATCH = (byte)'R';
	public final byte P_GAME_RESULTEXIT = (byte)'U';
	public final byte P_GAME_TIMEOVER = (byte)'T';
	public final byte P_DISCONNECT = (byte)'D';

	public final byte J_AGREE = (byte)'a';
	public final byte J_BACK = (byte)'b';
	public final byte J_GOO = (byte)'g';
	public final byte J_NATION = (byte)'n';
	public final byte J_WAIT = (byte)'w';
	public final byte J_GAME_STANDBY = (byte)'s';
	public final byte J_GAME_CLEARNUM = (byte)'p';
	public final byte J_GAME_EXIT = (byte)'x';
	public final byte J_GAME_ONSTART = (byte)'o';
	public final byte J_GAME_ENEMYEXIT = (byte)'z';
	public final byte J_GAME_REMATCH = (byte)'r';
	public final byte J_GAME_RESULTEXIT = (byte)'u';
	public final byte J_GAME_TIMEOVER = (byte)'t';
	public final byte J_DISCONNECT = (byte)'d';
	public final byte J_ERROR = (byte)'e';
	public final byte J_INVITE = (byte)'i';

	/**
	 * Returns a view intent for the developer's Play Store page, or null when no installed
	 * activity resolves it or building it throws.
	 */
	public static final Intent shopDeveloperSiteGoogle(Activity contex) {

		Intent intent;
		String dev_id = "YOUR_DEVELOPER_ID";
		try {
			Uri siteUrl = Uri.parse("http://play.google.com/store/apps/dev?id="
					+ dev_id);
			intent = new Intent(Intent.ACTION_VIEW, siteUrl);
			// The intent is resolved against the static mAct's package manager, so mAct must
			// already be set.
			ComponentName className = intent
					.resolveActivity(mAct.getPackageManager());
			if (className == null)
				return null;

		} catch (Exception z) {
			intent = null;
		}
		return intent;

	}

	/**
	 * The work is posted to googlePlayServiceHelper.handler, so it runs later on that handler's
	 * thread, not inside the caller.
	 */
	public static void goEvvoliaYouTube() {
		googlePlayServiceHelper.handler.post(new Runnable() {
			public void run() {

				String channelUrl = "https://www.youtube.com/user/examplegames";
				String packageName = "com.google.android.youtube";

				PackageManager packageManager = mAct.getPackageManager();
				// A non-null launch intent is used only as a sign that the YouTube app is
				// installed.
				Intent intent = packageManager.getLaunchIntentForPackage(packageName);
				if (intent != null) {
					try {
						final Intent intentYouTube = new Intent(Intent.ACTION_VIEW);
						intentYouTube.setPackage(packageName);
						intentYouTube.setData(Uri.parse(channelUrl));
						mAct.startActivity(intentYouTube);

					} catch (ActivityNotFoundException e) {
						// { 유튜브 앱이 설치되어 있지 않는 경우,
						// 웹 브라우저로 유튜브에 연결 }
						final Intent intentBrowser = new Intent(Intent.ACTION_VIEW,
								Uri.parse(channelUrl));
						mAct.startActivity(intentBrowser);
					}
				} else {

					// Without the app, the channel opens through any activity that can view the
					// URL; a failure here is not caught in this method.
					final Intent intentBrowser = new Intent(Intent.ACTION_VIEW,
							Uri.parse(channelUrl));
					mAct.startActivity(intentBrowser);

				}

			}
		});

	}

	/**
	 * Does nothing when a dialog reference already exists; the dialog itself is created on the UI
	 * thread.
	 */
	public void showWaitDialog() {
		if (waitDialog != null) {
			return;
		}

		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {


				waitDialog = ProgressDialog.show(mAct,
						"",
						mAct.getResources().getString(R.string.please_wait), true);

			}
		});
	}

	/**
	 * Returns at once when nothing is showing. Otherwise the dialog is dismissed on the UI thread
	 * and the reference is cleared, so showWaitDialog can create a new one.
	 */
	public void dissmissWaitDialog() {
		if (waitDialog == null) {
			return;
		}
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Checked again inside the runnable, because an earlier queued dismissal may
				// already have cleared the reference.
				if (waitDialog != null) {
					if (waitDialog.isShowing()) {
						waitDialog.dismiss();
					}
				}

				waitDialog = null;
			}
		});
	}

}
