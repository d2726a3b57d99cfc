/*
 * Startup screen that checks the network and storage permission, posts the client version to a
 * server, and uses the JSON answer to enter the game, send the user to the store, or download and
 * verify an expansion file before launching AppActivity. The HTTP request and the MD5 check run on
 * their own threads and report back through the main-thread handler with SHOW_RESPONSE or
 * MD5_RESULT. Download progress arrives from DownloadService as broadcasts handled by mReceiver. A
 * timer posts CHANGE_PIC every five seconds to advance an image flipper, which the user can also
 * swipe, and pageNum keeps the page indicator in step. Permission denials go through showMsg
 * dialogs that either ask again, open the app settings screen, or exit the process.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talnora.lhsgz.R;
import com.talnora.sdk.entrance.EfunSDK;
import com.solririo.utils.GlobalConst;
import com.solririo.utils.MD5Util;
import com.elmerio.apk_download.DBHelper;
import com.elmerio.apk_download.DownloadService;
import com.elmerio.apk_download.FileInfo;
import com.elmerio.apk_download.ObbHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.galsanix.android.view.PageControl;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Implements UncaughtExceptionHandler, but uncaughtException only logs, and this class never
 * registers itself with Thread.setDefaultUncaughtExceptionHandler.
 */
@SuppressLint("NewApi")
public class InitActivity extends Activity implements Thread.UncaughtExceptionHandler {
    /**
     * Handler message codes. SHOW_RESPONSE carries the server JSONObject, MD5_RESULT carries the
     * string "true" or "false", and CHANGE_PIC has no payload.
     */
    public static final int MD5_RESULT = 1;
    public static final int SHOW_RESPONSE = 0;
    public static final int CHANGE_PIC = 2;
    /**
     * Index of the visible flipper page, kept in 0..7 by wrapping. It is static, so it outlives
     * one activity instance and is reset in onCreate.
     */
    private static int pageNum;
    private ProgressBar mProgressBar;
    private TextView mFileName;
    /**
     * Expected hash taken from the server answer in SHOW_RESPONSE. The CheckMd5 worker thread
     * reads it later, so it must be set before CheckMd5 is called.
     */
    private String md5;
    private final static String TAG = "ThreeKindoms";
    /**
     * Expansion file size in whole megabytes, used only in the download prompt text.
     */
    private int obbSize;

    public final static int REQUEST_WRITE_ASK_PERMISSIONS = 100;
    public final static int REQUEST_READ_ASK_PERMISSIONS = 101;

    /**
     * Dialog kinds for showMsg. PERMISSION_TYPE asks for the permission again, QUIT_TYPE chains to
     * a SET_PERMISSION dialog, and SET_PERMISSION opens the app's settings page.
     */
    private int QUIT_TYPE = 1;
    private int PERMISSION_TYPE = 0;
    private int SET_PERMISSION = 2;

    /**
     * Maps a permission request code to the text shown before asking again. Only the write and
     * read codes are filled, in onCreate; any other code returns null.
     */
    public static Map<Integer, String> PERMISSION_TIPS = new HashMap<Integer, String>();

    public static String SHARE_PERMISSION_DENIED = "ストレージのアクセス許可がありません、共有できません";

    public static String READ_WRITE_PERMISSION_DENIED = "ストレージのアクセス許可がありません、ゲーム起動できません";
    public static String GO_TO_SETPANEL = "ストレージのアクセス許可がありません、許可してください";
    /**
     * Slideshow period in milliseconds, used as the timer's repeat interval.
     */
    private int TIME = 5000;

    //ユーザーが設定画面へ行くかのフラッグ
    private boolean openPermission = false;
    public final static int REQUEST_SHARE_ASK_PERMISSIONS = 102;
    ViewFlipper flipper;
    PageControl pageControl;

    /**
     * The timer runs its task on its own thread, where views cannot be touched, so the task only
     * posts CHANGE_PIC to the main-thread handler. EnterGame and onDestroy cancel it, and a
     * cancelled Timer cannot be scheduled again.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = CHANGE_PIC;
            handler.sendMessage(message);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled on every onCreate. Putting the same keys again just overwrites the same texts.
        PERMISSION_TIPS.put(REQUEST_WRITE_ASK_PERMISSIONS, "ゲームファイルをダウンロードするため、ストレージへのアクセス許可が必要、許可してください");
        PERMISSION_TIPS.put(REQUEST_READ_ASK_PERMISSIONS, "ストレージのアクセス許可がありません、許可してください");

        super.onCreate(savedInstanceState);

        EfunSDK.getInstance().efunAds(this);

        //set full screen
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Keeps the screen from sleeping while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The immersive flags need API 19, the first level above JELLY_BEAN_MR2, so older devices
        // keep only the plain fullscreen flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

            // When the system bars reappear, for example after an edge swipe, this listener hides
            // them again at once.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    });
        }

        // Content is set only after the title feature and window flags. Android requires window
        // features to be requested before setContentView.
        setContentView(R.layout.activity_main);
        mFileName = (TextView) findViewById(R.id.id_fileName);
        mProgressBar = (ProgressBar) findViewById(R.id.id_progressBar);

        // The bar works in percent, matching the "finished" extra of the update broadcast.
        mProgressBar.setMax(100);

        mFileName.setText(R.string.text_checkdata);

        // Listens for progress, state and retry broadcasts from the download service; onDestroy
        // unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadService.ACTION_UPDATE);
        filter.addAction(DownloadService.ACTION_RETRY);
        filter.addAction(DownloadService.ACTION_STATE);
        registerReceiver(mReceiver, filter);

        // Starts the chain: network check, then write permission, then helper setup, then the
        // version request.
        checkConnectState();

        flipper = (ViewFlipper)this.findViewById(R.id.flipper);
        pageControl = (PageControl)this.findViewById(R.id.pageControl);

        pageNum=0;

        final Activity activity = this;

        // Only onFling acts. The other callbacks return false or do nothing.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener(){
            public boolean onDown(MotionEvent e) {
                return false;
            }
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
            public void onShowPress(MotionEvent e) {
            }
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
            public void onLongPress(MotionEvent e) {
            }
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //判断是否为flip动作
                boolean isFling = false;
                float absveloX = Math.abs(velocityX);
                float absveloY = Math.abs(velocityY);
                //判断是否为有效的滑动，横向滑动必需大于300px/s，则进行界面切换。
                if(absveloX > absveloY && absveloX > 300){
                    // Finger moving right goes back a page. Going back from page 0 wraps to 7, and
                    // going forward from 7 wraps to 0.
                    if(e1.getX() < e2.getX()){
                        flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_in));
                        flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.right_out));
                        flipper.showPrevious();
                        pageNum--;
                        if(pageNum < 0)pageNum=7;
                    } else {
                        flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.right_in));
                        flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_out));
                        flipper.showNext();
                        pageNum++;
                        if(pageNum > 7)pageNum=0;
                    }
                    pageControl.setCurrentPage(pageNum);
                    isFling = true;
                }
                return isFling;
            }
        });

        // Returning true consumes every touch on the flipper, so the detector keeps receiving the
        // move and up events it needs to recognise a fling.
        flipper.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }

        });

        // First automatic page change after one second, then one every TIME milliseconds.
        timer.schedule(task,1000,TIME);
    }

    /**
     * Handles download service broadcasts. Updates move the bar and status text, completion
     * triggers verification, a state change shows the downloading text, and a retry either
     * restarts the download or asks the user.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadService.ACTION_UPDATE)) {
                float finished = intent.getFloatExtra("finished", 0);
                // Current and total sizes are floored to whole units for display. For example,
                // finished 42.567, current 63.9 and total 150.2 give the bar 42 and the text
                // "42.57%  ( 63MB /150MB )".
                int current = (int)Math.floor((intent.getFloatExtra("current", 0)));
                int total = (int)Math.floor((intent.getFloatExtra("total", 0)));
                mProgressBar.setProgress((int)Math.floor(finished));
                // The value is truncated before comparing, so 99.99 still shows as progress; only
                // a value of 100 or more starts the MD5 check.
                if ((int)finished >= 100) {
                    mFileName.setText(R.string.text_loadcomplete);
                    CheckMd5();
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    String progress = df.format(finished);
                    mFileName.setText(progress + "%  ( "+ current  + "MB /" + total + "MB )");
                }
            } else if(intent.getAction().equals(DownloadService.ACTION_STATE)) {
                mFileName.setText(R.string.text_downloading);
            } else if(intent.getAction().equals(DownloadService.ACTION_RETRY)) {
                int count = intent.getIntExtra("count",0);

                // A positive retry count restarts the download without asking; a count of 0 shows
                // the retry dialog instead.
                if(count > 0) {
                    StartDownload();
                } else {
                    retryConnect();
                }
            }
        }
    };
    /**
     * Shows a no-connection dialog whose only button restarts the download. show() runs before the
     * content is replaced because an AlertDialog builds its own layout when first shown, which
     * would otherwise overwrite the custom one.
     */
    private void retryConnect() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!isFinishing()){dlg.show();}
        Window window = dlg.getWindow();
        window.setContentView(R.layout.alert_style);
        Button ok = (Button)window.findViewById(R.id.btn_ok);
        ok.setText("リトライ");

        TextView message = (TextView)window.findViewById(R.id.textView2);
        message.setText("インターネット接続がありません");

        TextView title = (TextView)window.findViewById(R.id.textView1);
        title.setText("情 報");


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
                StartDownload();
            }
        });

        Button cancel = (Button)window.findViewById(R.id.btn_cancel);
        cancel.setVisibility(View.GONE);
    }
    /**
     * Until a network is active, the dialog's OK calls this method again, so it loops until the
     * device is online. Once online, it goes on to the write-permission check.
     */
    private void checkConnectState() {
        if (!checkNetWorkStatus(this)) {
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            if (!isFinishing()){dlg.show();}
            Window window = dlg.getWindow();
            window.setContentView(R.layout.alert_style);
            Button ok = (Button)window.findViewById(R.id.btn_ok);
            ok.setText("リトライ");

            TextView message = (TextView)window.findViewById(R.id.textView2);
            message.setText("ネットに接続できません、ネット接続設定を確認してから、再度お試しください");

            TextView title = (TextView)window.findViewById(R.id.textView1);
            title.setText("情 報");


            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dlg.cancel();
                    checkConnectState();
                }
            });

            Button cancel = (Button)window.findViewById(R.id.btn_cancel);
            cancel.setVisibility(View.GONE);
        } else {
            // If the permission is not granted yet, checkPermission asks for it, and
            // onRequestPermissionsResult repeats these same three steps once it is granted.
            if (checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    REQUEST_WRITE_ASK_PERMISSIONS)) {
                // Both helpers are set up before the request because the SHOW_RESPONSE branch
                // reads DBHelper's file record and ObbHelper's path and version.
                ObbHelper.getInstance().onCreate(this);
                DBHelper.getInstance().onCreate(this);
                sendRequestWithHttpClient();
            }
        }
    }
    /**
     * Also called directly from the exit buttons just before System.exit(0), so it stops the
     * timer, receiver and service either way.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        unregisterReceiver(mReceiver);
        Intent intentService = new Intent(this, DownloadService.class);
        stopService(intentService);
        super.onDestroy();
    }
    /**
     * True exactly when a file exists at ObbHelper's path. Size and content are not checked here;
     * CheckMd5 does that.
     */
    boolean expansionFilesDelivered() {
            String fileName = ObbHelper.getInstance().getObbPath();
            File f = new File(fileName);

            if (!f.exists()) {
                return false;
            }
        return true;
    }

    /**
     * Created on the main thread, so messages posted from worker and timer threads are handled
     * where views may be changed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_RESPONSE:
                    {
                        JSONObject response = (JSONObject) msg.obj;
                        md5 = response.optString("obbMd5", "");
                        String streamUrl = response.optString("obbPath", "");
                        // Bytes are turned into MB by two integer divisions. For example,
                        // 524288000 gives 500, and anything below 1048576 gives 0.
                        obbSize = (int) Math.floor(response.optInt("obbSize", 0) / 1024 / 1024);
                        FileInfo file = DBHelper.getInstance().getFileInfo();
                        boolean updatable = response.optBoolean("updatable", false);

                        // Defaults to present and is cleared only when the server sends no hash.
                        ObbHelper.getInstance().setObbExist(true);

                        // With no hash from the server, no expansion file is needed and the game
                        // starts at once.
                        if (md5 == null || md5.isEmpty()) {
                            ObbHelper.getInstance().setObbExist(false);

                            EnterGame();
                        } else {

                            // Parsed as !updatable || (stored != 0 && stored != current).
                            // Updatable with stored version 3 and current 4 goes to the store; a
                            // stored version of 0 means no record yet and carries on.
                            if (!updatable ||  file.getVersion() != 0 && file.getVersion() != ObbHelper.getInstance().getVersion()) {
                                JumpToStore();
                                return ;
                            }

                            // Without a download URL only the existing file can be checked. If
                            // read permission is still missing, onRequestPermissionsResult runs
                            // CheckMd5 once it is granted.
                            if (streamUrl == null || streamUrl.isEmpty()) {
                                if (checkPermission(InitActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                                        REQUEST_READ_ASK_PERMISSIONS)) {
                                    CheckMd5();
                                }
                                return;
                            }
                            ObbHelper.getInstance().setURL(streamUrl);
                            // The file is checked only when it exists and the stored record says
                            // every byte arrived. Otherwise the user is asked to download.
                            if (expansionFilesDelivered() && file.getProgress() >= file.getLength()) {
                                if (checkPermission(InitActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                                        REQUEST_READ_ASK_PERMISSIONS)) {
                                    CheckMd5();
                                }
                            }else {
                                mFileName.setText(R.string.text_loseobb);

                                // The text speaks of being off Wi-Fi; AskDownload shows it only in
                                // that case and otherwise starts the download with no prompt.
                                String str = "現在Wi-Fi環境下にありません。パッケージの容量は"+obbSize+"MBです。本当にダウンロードを開始しますか？";
                                AskDownload(str);
                            }
                        }
                    }

                    break;

                case MD5_RESULT:
                    // Any string other than "true", ignoring case, counts as a failed check.
                    boolean isEnter = Boolean.parseBoolean((String)msg.obj);
                    if (isEnter) {
                        mFileName.setText(R.string.text_checkcorrect);

                        EnterGame();
                    } else {
                        // By now CheckMd5 has already deleted the expansion file and the download
                        // database, so the next download starts from an empty record.
                        mFileName.setText(R.string.text_datauncorrect);

                        String str = "現在Wi-Fi環境下にありません。パッケージの容量は"+obbSize+"MBです。本当にダウンロードを開始しますか？";
                        AskDownload(str);
                    }

                    break;
                // Automatic changes always move forward, with the same animations and wrap as a
                // leftward swipe.
                case CHANGE_PIC:
                    flipper.setInAnimation(AnimationUtils.loadAnimation(InitActivity.this, R.anim.right_in));
                    flipper.setOutAnimation(AnimationUtils.loadAnimation(InitActivity.this, R.anim.left_out));
                    flipper.showNext();
                    pageNum++;
                    if(pageNum > 7)pageNum=0;
                    pageControl.setCurrentPage(pageNum);
                    break;
            }
        };
    };

    /**
     * The only way out is OK, which tries the store app's market URI. If no app handles that
     * scheme, ActivityNotFoundException falls back to the web store page.
     */
    private void JumpToStore() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!isFinishing()){dlg.show();}
        Window window = dlg.getWindow();
        window.setContentView(R.layout.alert_style);
        Button ok = (Button)window.findViewById(R.id.btn_ok);
        TextView message = (TextView)window.findViewById(R.id.textView2);
        message.setText(R.string.text_cannotupdate);
        TextView title = (TextView)window.findViewById(R.id.textView1);
        title.setText("情 報");

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        Button cancel = (Button)window.findViewById(R.id.btn_cancel);
        cancel.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes only for request code 0 with RESULT_OK; every other result is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Stops the slideshow and download service before starting the game. finish() removes this
     * screen so Back cannot return to it.
     */
    private void EnterGame() {
        timer.cancel();
        Intent intentService = new Intent(this, DownloadService.class);
        stopService(intentService);

        Intent intent = new Intent();
        intent.setClass(this, AppActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Hands the stored file record to the service as an extra, so FileInfo must be Parcelable or
     * Serializable. The service reports progress back through the broadcasts handled by mReceiver.
     */
    private void StartDownload() {
        FileInfo fileInfo = DBHelper.getInstance().getFileInfo();

        Intent intent = new Intent(this, DownloadService.class);

        //You have to start your download service, and set this action
        intent.setAction(DownloadService.ACTION_DOWNLOAD);

        intent.putExtra("fileInfo" , fileInfo);

        startService(intent);
    }

    /**
     * Hashes the whole expansion file on a separate thread and posts the result as MD5_RESULT. Any
     * exception, such as a missing file, leaves the result "false".
     */
    private void CheckMd5() {
        mFileName.setText(R.string.text_checkdata);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String isEnter = "false";
                try {
                    String curMd5 = MD5Util.getFileMD5String(new File(ObbHelper.getInstance().getObbPath()));

                    // The comparison is exact and case-sensitive, so the server's hash must use
                    // the same letter case as MD5Util's output.
                    if (!curMd5.equals(md5)) {
                        File file = new File(ObbHelper.getInstance().getObbPath());
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }

                        // The download database is removed together with the bad file, so its
                        // stored progress cannot claim the file is complete.
                        File dbFile = new File(DBHelper.getDbPath());
                        if (dbFile.isFile() && dbFile.exists()) {
                            dbFile.delete();
                        }
                    } else {
                        isEnter = "true";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message message = new Message();
                message.what = MD5_RESULT;
                message.obj = isEnter;
                handler.sendMessage(message);
            }
        });
        t.start();
    }
    /**
     * Posts {"version": ..., "source": ...} as UTF-8 JSON on a new thread, because Android forbids
     * network calls on the main thread. Only a 200 answer with parseable JSON reaches the handler;
     * anything else shows the network error text and starts no retry.
     */
    private void sendRequestWithHttpClient() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpPost mRequest = new HttpPost(GlobalConst.SERVER);
                JSONObject luaParam = new JSONObject();
                HttpResponse mHttpResponse = null;

                try {
                    luaParam.put("version", GlobalConst.VERSION);
                    luaParam.put("source", GlobalConst.SOURCE);


                    mRequest.setHeader("Content-Type","");

                    StringEntity myEntity = new StringEntity(luaParam.toString(),"utf-8");
                    mRequest.setEntity(myEntity);

                    HttpClient mHttpClient = new DefaultHttpClient();

                    mHttpResponse =
                            mHttpClient.execute(mRequest);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A request that threw has no response; it shows the error of a failed answer.
                    if(mHttpResponse != null && mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        // A body that is not valid JSON throws here and lands in the catch below,
                        // which shows the same network error text.
                        String strResult = EntityUtils.toString(mHttpResponse.getEntity(), "utf-8");
                        JSONObject myJsonObject = new JSONObject(strResult);
                        Message message = new Message();
                        message.what = SHOW_RESPONSE;
                        message.obj = myJsonObject;
                        handler.sendMessage(message);
                    } else {
                        // The worker thread cannot touch views, so the error text is set on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mFileName.setText(R.string.text_neterror);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFileName.setText(R.string.text_neterror);
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Asks for confirmation only when Wi-Fi is not connected; on Wi-Fi it downloads at once.
     * Cancel ends the whole process.
     */
    private void AskDownload(String str) {

        if (!isWifiConnected(this)) {
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            if (!isFinishing()){dlg.show();}
            Window window = dlg.getWindow();
            window.setContentView(R.layout.alert_style);
            Button ok = (Button)window.findViewById(R.id.btn_ok);

            TextView message = (TextView)window.findViewById(R.id.textView2);
            message.setText(str);

            TextView title = (TextView)window.findViewById(R.id.textView1);
            title.setText("情 報");


            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dlg.cancel();
                    StartDownload();
                 }
            });

            Button cancel = (Button)window.findViewById(R.id.btn_cancel);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                    onDestroy();
                    System.exit(0);
                }
            });
        } else {
            StartDownload();
        }
    }

    /**
     * Returns true only if the permission is already granted, or the device is below API 23, which
     * grants permissions at install. Otherwise it returns false after showing a rationale dialog
     * or the system prompt, and the flow continues in onRequestPermissionsResult.
     */
    public boolean checkPermission(
            Activity thisActivity, String permission, int requestCode) {
        boolean permitted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(thisActivity, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                permitted = true;
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity, permission)) {
                    // ダイアログを表示して許可を促す
                    showMsg(PERMISSION_TYPE,PERMISSION_TIPS.get(requestCode),permission,requestCode);
                } else {
                    ActivityCompat.requestPermissions(thisActivity, new String[]{permission}, requestCode);
                }
            }
        } else {
            permitted = true;
        }

        return permitted;
    }

    /**
     * Shows an information dialog whose OK action depends on the type. Cancel always exits the
     * process.
     */
    protected void showMsg(final int type,String msg, final String permission,
                           final int requestCode) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!isFinishing()){dlg.show();}
        Window window = dlg.getWindow();
        window.setContentView(R.layout.alert_style);
        Button ok = (Button)window.findViewById(R.id.btn_ok);

        TextView title = (TextView)window.findViewById(R.id.textView1);
        title.setText("情 報");

        TextView message = (TextView)window.findViewById(R.id.textView2);
        message.setText(msg);


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();

                // QUIT_TYPE does not quit. It opens a second dialog that leads to the settings
                // screen.
                if(type == QUIT_TYPE) {
                    showMsg(SET_PERMISSION,GO_TO_SETPANEL,null,0);
                }else if(type == SET_PERMISSION){
                    Intent settingsIntent = new Intent();
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Tells onResume that the user went to the settings screen, so it shows the
                    // restart prompt on return.
                    openPermission = true;
                    // The two branches together cover every API level: 9 and above use the
                    // app-details settings action, and 8 and below open the installed-app screen
                    // by class name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        settingsIntent.setAction(Intent.ACTION_VIEW);
                        settingsIntent.setClassName("com.android.settings",
                                "com.android.settings.InstalledAppDetails");
                        settingsIntent.putExtra("com.android.settings.ApplicationPkgName",
                                getPackageName());
                    }
                    startActivity(settingsIntent);
                } else {
                    ActivityCompat.requestPermissions(InitActivity.this,
                            new String[]{permission}, requestCode);
                }
            }
        });

        Button cancel = (Button)window.findViewById(R.id.btn_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                onDestroy();
                System.exit(0);
            }
        });
    }


    /**
     * After a denial, a false rationale flag means the user chose not to be asked again, so the
     * QUIT_TYPE path leads to settings. A true flag explains the reason and asks again.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_ASK_PERMISSIONS:
                boolean showWriteRationale=ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // grantResults can be empty when the request is interrupted, hence the length
                // check before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same steps as the granted branch of checkConnectState.
                    ObbHelper.getInstance().onCreate(this);
                    DBHelper.getInstance().onCreate(this);
                    sendRequestWithHttpClient();

                } else if(!showWriteRationale) {
                    showMsg(QUIT_TYPE,READ_WRITE_PERMISSION_DENIED,null,0);
                } else {
                    showMsg(PERMISSION_TYPE,PERMISSION_TIPS.get(requestCode),Manifest.permission.WRITE_EXTERNAL_STORAGE,requestCode);
                }
                break;
            case REQUEST_READ_ASK_PERMISSIONS:
                boolean showReadRationale=ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CheckMd5();
                } else if(!showReadRationale) {
                    showMsg(QUIT_TYPE, READ_WRITE_PERMISSION_DENIED,null,0);

                } else {
                    showMsg(PERMISSION_TYPE, PERMISSION_TIPS.get(requestCode),Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Reapplies immersive mode whenever the window gets focus back, for example after a
            // dialog closes.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i(TAG, "uncaughtException   " + ex);
    }

    /**
     * Reports whether the Wi-Fi network is connected, regardless of which network is active.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    public static boolean checkNetWorkStatus(Context context) {
        boolean netStatus = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network of any kind.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            netStatus = true;
            Log.i(TAG, "The net was connected");
        } else {
            Log.i(TAG, "The net was bad!");
        }
        return netStatus;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the screen directly. It shows a dialog whose OK exits the process, and
        // returning true stops the default Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //当KEYCODE为BACK时，摁下back键才会触发事件
            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            if (!isFinishing()){dlg.show();}
            Window window = dlg.getWindow();
            window.setContentView(R.layout.alert_style);
            Button ok = (Button)window.findViewById(R.id.btn_ok);


            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onDestroy();
                    System.exit(0);
                }
            });

            Button cancel = (Button)window.findViewById(R.id.btn_cancel);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // True only after showMsg opened the settings screen. The flag is cleared first so the
        // restart prompt appears once per visit.
        if(openPermission) {
            openPermission = false;

            final AlertDialog dlg = new AlertDialog.Builder(this).create();
            if (!isFinishing()){dlg.show();}
            Window window = dlg.getWindow();
            window.setContentView(R.layout.alert_style);
            Button ok = (Button)window.findViewById(R.id.btn_ok);

            TextView title = (TextView)window.findViewById(R.id.textView1);
            title.setText("情 報");

            TextView message = (TextView)window.findViewById(R.id.textView2);
            message.setText("ゲームを再起動してください");


            // OK shuts down the service and ends the process, so the next launch runs the whole
            // start-up chain again.
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onDestroy();
                    System.exit(0);
                }
            });

            Button cancel = (Button)window.findViewById(R.id.btn_cancel);

            cancel.setVisibility(View.GONE);
        }
    }
}
