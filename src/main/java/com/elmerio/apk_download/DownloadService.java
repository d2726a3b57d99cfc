/*
 * Runs a resumable download as a started service. A DOWNLOAD intent starts InitThread, which asks
 * the server for the file size, pre-sizes the target file and posts MSG_INIT; the handler then
 * builds a DownloadTask and starts it. A STOP intent sets the running task's pause flag. Failures
 * from either worker arrive as MSG_RETRY, and DOWNLOAD_PATH is computed from DBHelper's static
 * package name when the class loads, so DBHelper.onCreate must run first.
 */
package com.elmerio.apk_download;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
	/** 下载路径*/
	public static final String DOWNLOAD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + DBHelper.getPackageName();

	public final static int MSG_INIT = 0;
	public final static int MSG_RETRY = 1;
	public final static String ACTION_DOWNLOAD = "DOWNLOAD";
	public final static String ACTION_STOP = "STOP";
	public final static String ACTION_UPDATE = "UPDATE";
	public final static String ACTION_RETRY = "RETRY";
	public final static String ACTION_STATE = "STATE";	
	/**
	 * Reset to 2 after each successful size request and lowered on each MSG_RETRY; it can drop
	 * below zero, and only broadcast receivers act on it.
	 */
	private int retryCnt = 2;

	private DownloadTask mTask = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart of the sticky service brings no intent; it waits for the next download.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		if (ACTION_DOWNLOAD.equals(intent.getAction())) {
			// A new setup starts only when no task is running, so a repeated DOWNLOAD during an
			// active transfer has no effect.
			if(mTask == null || mTask.isPause || mTask.isFinished){
				FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
				new InitThread(fileInfo).start();
			}

		} else if (ACTION_STOP.equals(intent.getAction())) {
			if(!(mTask == null || mTask.isPause || mTask.isFinished)){ //start and not finished
				FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
				Log.d("\ufffd\ufffd\ufffd\ufffd", "ACTION_STOP:"+fileInfo.toString());
				if (mTask != null) {
					mTask.isPause = true;
				}
			}
		} 
		return super.onStartCommand(intent, flags, startId);
	}
	
	//初始化下载文件
	private class InitThread extends Thread {

		private FileInfo mFileInfo = null;

		public InitThread(FileInfo fileInfo) {
			mFileInfo = fileInfo;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			try {
				URL url = new URL(ObbHelper.getInstance().getURL());
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(3000);
				conn.setRequestMethod("GET");
				int length = -1;
				// A reply other than 200, or one without a Content-Length (-1), leaves length
				// non-positive, and the thread ends without posting a message.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					length = conn.getContentLength();
				}
				if (length <= 0) {//没有响应，下载失败
					return;
				}
				retryCnt = 2;
				File dir = new File(DOWNLOAD_PATH);
				if(!dir.exists()){
					dir.mkdir();
				}
				File file = new File(ObbHelper.getInstance().getObbPath());
				if(!file.exists()){
					file.createNewFile();
				}
				
				raf = new RandomAccessFile(file, "rwd");
				// Pre-allocates the whole file so DownloadTask can seek to the saved progress and
				// write from there.
				raf.setLength(length);
				mFileInfo.setLength(length);
				mHandler.obtainMessage(MSG_INIT, mFileInfo).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_RETRY,null).sendToTarget();
			} finally {
				try {
					// raf is still null after a reply without a length.
					if (raf != null) raf.close();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Created on the service's main thread, so both messages are handled there and mTask is
	 * assigned only on that thread.
	 */
	public Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_INIT:
				FileInfo fileInfo = (FileInfo) msg.obj; //此处只包含   网络请求的size 即要下载文件的大小 在init中填充了 length
				Intent intent = new Intent(ACTION_STATE);
				sendBroadcast(intent);
				mTask = new DownloadTask(DownloadService.this, fileInfo);
				mTask.download();
				break;
			case MSG_RETRY:
				retryCnt--;
				mTask = null;
				intent = new Intent(ACTION_RETRY);
				intent.putExtra("count",retryCnt);
				sendBroadcast(intent);
				break;
			}
		};
	};
	
}
