/*
 * Hosts the Cocos game and links its startup, sign-in and lifecycle to the Huawei game services
 * and to the JS side through JsbBridge. onCreate records the activity and its UI thread in shared
 * state, stores first-launch device data and hides the system bars. askAllPermission leads through
 * requestPermissionResultOk to a delayed handler message that runs initAd on the UI thread.
 * Sign-in goes from tapTapLogin to checkUpdate and signIn, falls back from silent to interactive
 * sign-in whose result returns through onActivityResult, and ends in getGamePlayer posting the
 * player to JS. Lifecycle callbacks are forwarded to SDKWrapper, and pause and resume also go to
 * NativeHelper and the floating buoy.
 */
package com.welmero.solitaireiaa.huawei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKWrapper;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONObject;

public class MainActivity extends CocosActivity {

  /**
   * Set in onCreate and cleared in onDestroy, so static callers such as runUIThread and the dialog
   * builders see null outside that window.
   */
  public static MainActivity context;
  private static final int REQUEST_PERMISSION_CODE = 100;
  private String TAG = "MainActivity";

  /**
   * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
   * first press always show it.
   */
  private long doubleClickTime = 0;
  /**
   * Both handlers run on the main looper, so their comparison with this field only differs while
   * it is still null before onCreate, and they then re-post themselves after 100 ms.
   */
  private Thread mUiThread = null;
  /**
   * Only ever set to true here, so each dialog can appear at most once per activity instance.
   */
  private boolean isShowExitDialog = false;
  private boolean isShowLoginDialog = false;

  /**
   * Queue of Runnable items drained by native_handler, oldest first, one element per 100 ms tick.
   */
  Vector native_handler_vec = new Vector();
  /**
   * A what==1 message with a non-empty queue runs and removes the head on the UI thread, then
   * re-posts itself after 100 ms; the loop stops once it finds the queue empty. Example: three
   * queued items and one message run at about 0, 100 and 200 ms, and the message at 300 ms ends
   * the loop. If an item throws, the catch skips both its removal and the re-post.
   */
  Handler native_handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
      if (msg == null) {
        return true;
      }

      if (msg.what == 1) {
        try {
          if (native_handler_vec.size() > 0) {
            if (Thread.currentThread() != mUiThread) {
              if (native_handler != null) {
                native_handler.sendEmptyMessageDelayed(1, 100);
              }
            } else {
              if (native_handler_vec != null && native_handler_vec.size() > 0) {
                // invoke them
                Runnable r = (Runnable) native_handler_vec.elementAt(0);
                if (r != null) {
                  r.run();
                }
                // Removal happens after run, so the item stays at the head while it executes.
                native_handler_vec.remove(0);
              }
              if (native_handler != null) {
                native_handler.sendEmptyMessageDelayed(1, 100);
              }
            }
          }
        } catch (Exception e) {
          Log.d(TAG, "native_handler exception e:" + e.getMessage());
        }
      }
      return true;
    }
  });

  /**
   * Defers initAd until mUiThread has been set; each what==1 message that reaches the UI thread
   * calls initAd once.
   */
  Handler handler_initAd = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
      if (msg == null) {
        return true;
      }
      if (msg.what == 1) {
        try {
          if (Thread.currentThread() != mUiThread) {
            if (handler_initAd != null) {
              handler_initAd.sendEmptyMessageDelayed(1, 100);
            }
          } else {
            initAd();
          }
        } catch (Exception e) {
          Log.d("KKK", "handler_initAd exception e:" + e.getMessage());
        }
      }
      return true;
    }
  });


  /**
   * API 30 and later hide the status and navigation bars through the insets controller and let a
   * swipe show them briefly; older versions set the equivalent immersive-sticky flag bits.
   * onResume calls it again so the bars are hidden after returning to the game.
   */
  private void hideSystemUI() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      getWindow().setDecorFitsSystemWindows(false);
      final WindowInsetsController controller = getWindow().getInsetsController();
      if (controller != null) {
        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
      }
    } else {
      getWindow().getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  /**
   * Needs the UI thread because NativeHelper.init takes the view found by contentViewId; the ad
   * SDK is set up before that view is handed over, then analytics and push follow.
   */
  private void initAd() {
    Log.d("android-----------", "initAd");
    NativeHelper.initAd(getApplicationContext());
    NativeHelper.init(findViewById(contentViewId));
    AnalyticsManagerChannel.initAnalyticsSdk(getApplicationContext());
    PushManagerChannel.initPushSdk(getApplicationContext());
  }

  /**
   * Drops the runnable without error when it is null, when no activity is registered or when the
   * activity is destroyed.
   */
  public static void runUIThread(Runnable mRunnable) {
    if (mRunnable != null && context != null && !context.isDestroyed()) {
      context.runOnUiThread(mRunnable);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Published before anything else so the handlers and static helpers can use the activity and
    // its thread during the rest of startup.
    context = this;
    mUiThread = Thread.currentThread();
    getGameInfo(this);
    SDKWrapper.shared().init(this);
    // JSB 初始化
    JsbBridge.init();
    hideSystemUI();

  }

  /**
   * The content argument becomes the title and dialogCloseTag the message; the dialog cannot be
   * cancelled, so its only button ends the process through exitGame.
   */
  private void showExitGameDialog(String content, String dialogCloseTag) {
    if (isShowExitDialog) {
      return;
    }
    isShowExitDialog = true;

    new AlertDialog.Builder(MainActivity.context)
            .setTitle(content)
            .setMessage(dialogCloseTag)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                exitGame();
              }
            })
            .setCancelable(false)
            .show();
  }

  /**
   * Non-cancellable as well; pressing its button starts the whole tapTapLogin chain again.
   */
  private void showLoginDialog(String content, String dialogCloseTag) {
    if (isShowLoginDialog) {
      return;
    }
    isShowLoginDialog = true;

    new AlertDialog.Builder(MainActivity.context)
            .setTitle(content)
            .setMessage(dialogCloseTag)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                tapTapLogin();
              }
            })
            .setCancelable(false)
            .show();
  }

  /**
   * Delay is in milliseconds; the message is handled by handler_initAd.
   */
  private void tapTapHandlerInitAd(int delay) {
    handler_initAd.sendEmptyMessageDelayed(1, delay);
  }

  /**
   * Only POST_NOTIFICATIONS is checked, and only on API 33 and later; when nothing needs asking it
   * continues straight to requestPermissionResultOk, otherwise the system result callback
   * continues the chain.
   */
  @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
  public void askAllPermission() {
    int osVersion = Build.VERSION.SDK_INT;
    Log.d("kkk", "Build.VERSION.SDK_INT = " + osVersion);
    Vector<String> lstPermissions = new Vector<String>();
    if (osVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
      if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
        lstPermissions.addElement("android.permission.POST_NOTIFICATIONS");
      }
    }
    String[] permissions = null;
    if (lstPermissions.size() > 0) {
      permissions = new String[lstPermissions.size()];
      for (int i = 0; i < permissions.length; i++) {
        permissions[i] = lstPermissions.elementAt(i);
      }
      ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
    } else {
      requestPermissionResultOk();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // grantResults is not inspected, so startup continues whether the user granted or denied the
    // request.
    if (requestCode == REQUEST_PERMISSION_CODE) requestPermissionResultOk();
  }

  /**
   * Tells JS that the permission step is done, then schedules ad, analytics and push setup 5 ms
   * later.
   */
  public void requestPermissionResultOk() {
    Log.i("KKK", "requestPermissionResultOk");
    JsbBridge.send("permission_granted|");
    tapTapHandlerInitAd(5);
  }

  @Override
  protected void onDestroy() {
    // Cleared before super so runUIThread stops posting to this instance during teardown.
    context = null;
    super.onDestroy();
    // SDK teardown only happens when this activity is the root of its task.
    if (isTaskRoot()) {
      SDKWrapper.shared().onDestroy();
    }
  }

  @Override
  public void onBackPressed() {
    SDKWrapper.shared().onBackPressed();
    // A press more than 2000 ms after the recorded time shows the toast and records the new time;
    // a press within 2000 ms exits. Example: presses at 10000 and 11500 ms differ by 1500, so the
    // second exits; presses at 10000 and 12500 differ by 2500, so the toast shows again.
    if (System.currentTimeMillis() - doubleClickTime > 2000) {
      Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
      doubleClickTime = System.currentTimeMillis();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    SDKWrapper.shared().onConfigurationChanged(newConfig);
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    SDKWrapper.shared().onNewIntent(intent);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    SDKWrapper.shared().onRestart();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SDKWrapper.shared().onPause();
    NativeHelper.onPause();
    NativeHelper.didEnterBackground();

    // The floating buoy is hidden while paused and shown again in onResume.
    Games.getBuoyClient(this).hideFloatWindow();
  }

  @Override
  protected void onResume() {
    super.onResume();
    SDKWrapper.shared().onResume();
    NativeHelper.onResume();
    NativeHelper.didBecomeActive();
    hideSystemUI();
    Games.getBuoyClient(this).showFloatWindow();
  }

  @Override
  protected void onStop() {
    super.onStop();
    SDKWrapper.shared().onStop();
  }

  @Override
  public void onLowMemory() {
    SDKWrapper.shared().onLowMemory();
    super.onLowMemory();
  }

  @Override
  protected void onStart() {
    SDKWrapper.shared().onStart();
    super.onStart();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    SDKWrapper.shared().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  /**
   * Holds the context weakly so a pending update check does not keep the activity reachable; if it
   * has been collected the update dialog is skipped.
   */
  private static class AppUpdateCallback implements CheckUpdateCallBack {
    private WeakReference<Context> contextRef;
    private String logTag = "CheckUpdateCallBack";

    public AppUpdateCallback(Context context) {
      this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onUpdateInfo(Intent intent) {
      if (intent == null) {
        return;
      }

      // Missing extras read as -99 for the numeric fields and false for compulsoryUpdateCancel.
      int status = intent.getIntExtra("status", -99);
      Log.i(logTag, "check update status is:" + status);
      int rtnCode = intent.getIntExtra("failcause", -99);
      String rtnMessage = intent.getStringExtra("failreason");
      boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
      Log.i(logTag, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
      Serializable info = intent.getSerializableExtra("updatesdk_update_info");
      // An update dialog is shown only when the extra is an ApkUpgradeInfo.
      if (info instanceof ApkUpgradeInfo) {
        Context context = contextRef.get();
        if (context != null) {
          ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
          JosApps.getAppUpdateClient(context).showUpdateDialog(context, upgradeInfo, false);
        }
        Log.i(logTag, "check update success and there is a new update");
      }
      Log.i(logTag, "check update isExit=" + isExit);
      // A cancelled compulsory update ends the whole process with exit code 0.
      if (isExit) {
        System.exit(0);
      }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onMarketStoreError(int i) {

    }

    @Override
    public void onUpdateStoreError(int i) {

    }
  }

  /**
   * Requests the account ID and an authorization code; signIn builds fresh params for both the
   * silent and the interactive attempt.
   */
  public AccountAuthParams getHuaweiIdParams() {
    return new AccountAuthParamsHelper().setId().setAuthorizationCode().createParams();
  }

  public static final int ACT_HUAWEI_LOGIN = 1000;

  /**
   * An empty display name becomes "Player", while an empty open ID shows the toast and sends
   * nothing. Otherwise JS receives "tapTapLoginSuccess|" followed by a JSON object with name and
   * id, e.g. an empty name and ID "abc" give name "Player" and id "abc". On failure, status 7400
   * is only logged, other ApiException codes also show the toast, and other exceptions are
   * ignored.
   */
  public void getGamePlayer() {
    Games.getPlayersClient(this).getGamePlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
              @Override
              public void onSuccess(Player player) {
                String name = player.getDisplayName();
                String id = player.getOpenId();
                if (TextUtils.isEmpty(name)) {
                  name = "Player";
                }
                if (TextUtils.isEmpty(id)) {
                  Toast.makeText(MainActivity.this, "获取玩家信息失败，请检查网络再重新进入游戏！", Toast.LENGTH_SHORT).show();
                  return;
                }
                NativeHelper.setUserInfo("");
                try {
                  // Send info to JS
                  JSONObject args = new JSONObject();
                  args.put("name", name);
                  args.put("id", id);

                  JsbBridge.send("tapTapLoginSuccess|" + args.toString());
                  Log.d(TAG, "LoginSuccess: " + args.toString());
                } catch (Exception e) {
                  Log.d(TAG, "huawei get name null error:" + e.getMessage());
                }
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                  String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                  if (7400 == ((ApiException) e).getStatusCode()) {
                  } else {
                    result += "login fail" + ((ApiException) e).getStatusCode();
                    Toast.makeText(MainActivity.this, "获取玩家信息失败，请检查网络再重新进入游戏！", Toast.LENGTH_SHORT).show();
                  }
                  Log.d(TAG, result);
                }
              }
            });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result for ACT_HUAWEI_LOGIN fetches the player again, whatever resultCode says.
    SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    // Fetch the player again after the interactive sign-in returns
    if (requestCode == ACT_HUAWEI_LOGIN) {
      getGamePlayer();
    }
  }

  /**
   * Tries a silent sign-in first; an ApiException failure opens the interactive sign-in screen,
   * whose result comes back through onActivityResult. Other failures end the chain without a
   * retry.
   */
  public void signIn() {
    Task<AuthAccount> authAccountTask = AccountAuthManager.getService(this, getHuaweiIdParams()).silentSignIn();
    authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
              @Override
              public void onSuccess(AuthAccount authAccount) {
                // Authentication succeeded.
                Log.d(TAG, "Authentication succeeded.");
                getGamePlayer();
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                  ApiException apiException = (ApiException) e;
                  Log.d(TAG, "signIn failed:" + apiException.getStatusCode());
                  Intent in = AccountAuthManager.getService(MainActivity.this, getHuaweiIdParams()).getSignInIntent();
                  startActivityForResult(in, ACT_HUAWEI_LOGIN);
                }
              }
            });
  }

  /**
   * ResourceLoaderUtil gets the application context before the client is initialised. On success
   * the update check, the buoy and the sign-in run in that order; failures are only logged for
   * codes 7401, 7002 and 907135003 and are not retried.
   */
  public void tapTapLogin() {
    AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
    JosAppsClient appsClient = JosApps.getJosAppsClient(this);
    ResourceLoaderUtil.setmContext(getApplicationContext());

    appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
      @Override
      public void onExit() {
        Log.d(TAG, "AntiAddictionCallback exit");

        // Sign out before exiting the game
        AccountAuthManager.getService(MainActivity.context, authParams).signOut();
        exitGame();
      }
    })).addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        Log.d(TAG, "init success");

        checkUpdate();
        Games.getBuoyClient(MainActivity.this).showFloatWindow();
        signIn();
      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        if (e instanceof ApiException) {
          int errCode = ((ApiException) e).getStatusCode();
          if (errCode == 7401) {
            Log.i(TAG, "has reject the protocol");
          } else if (errCode == 7002) {
            Log.i(TAG, "Network error");
          }
          else if (errCode == 907135003) {
            Log.d("huawei", "init statusCode=" + errCode);
          }
        }
      }
    });
  }

  /**
   * The outcome arrives in AppUpdateCallback, which may show an update dialog or exit.
   */
  public void checkUpdate() {
    JosApps.getAppUpdateClient(this).checkAppUpdate(this, new AppUpdateCallback(this));
  }

  /**
   * Adds a full-width button over the content whose every tap throws a RuntimeException.
   */
  public void testCrashlytics() {
    // Add a test button that will throw a test crash.
    Button crashButton = new Button(this);
    crashButton.setText("Test Crash");
    crashButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                throw new RuntimeException("Test Crash");
              }
            });
    addContentView(crashButton,
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * Each value is written only while its stored field is empty, so the data from the first launch
   * persists. The install time uses the default time zone with pattern yyyy-MM-dd HH:mm:ss. The
   * device string joins brand, model, OS, release and SDK level, e.g. "Acme-X1-Android 13-33".
   */
  public void getGameInfo(Context mContext) {
//Install time
    if (TextUtils.isEmpty(DataBase.getInstance(mContext).getInstallDataTime())) {
      String datePattern = "yyyy-MM-dd HH:mm:ss";
      SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
      String startDate = dateFormat.format(new Date());
      DataBase.getInstance(mContext).setInstallDataTime(startDate);
    }
//Device
    if (TextUtils.isEmpty(DataBase.getInstance(mContext).getDevice())) {
      String modelName = Build.MODEL;
      String os = "Android";
      String version = Build.VERSION.RELEASE;
      String brand = Build.BRAND;
      int sdk_int = Build.VERSION.SDK_INT;
      String deviceName = brand + "-" + modelName + "-" + os + " " + version + "-" + sdk_int;
      DataBase.getInstance(mContext).setDevice(deviceName);
    }
//Country
    if (TextUtils.isEmpty(DataBase.getInstance(mContext).getCountry())) {
      String countryName = Locale.getDefault().getCountry();
      DataBase.getInstance(mContext).setCountry(countryName);
    }
//Timezone
    if (TextUtils.isEmpty(DataBase.getInstance(mContext).getZoneTime())) {
      String tz = TimeZone.getDefault().getID();
      DataBase.getInstance(mContext).setZoneTime(tz);
    }
  }

  /**
   * Kills the current process by its own PID, then calls System.exit with status 1.
   */
  public void exitGame() {
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(1);
  }
}
