/*
 * Fetches the rest of the file on a worker thread, resuming from the progress stored in the
 * FileInfo it is given. DownloadThread requests a byte range, writes each chunk at the matching
 * offset of the obb file, and about twice a second broadcasts ACTION_UPDATE and saves version,
 * progress and length through DBHelper. The service stops it through isPause, and isFinished marks
 * a complete read. Errors and non-206 replies go back as MSG_RETRY, so the context must be a
 * DownloadService.
 */
package com.elmerio.apk_download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {

	private Context mContext = null;
	private FileInfo mFileInfo = null;
	/**
	 * Counts bytes present in the file from offset zero, so it starts at the saved progress rather
	 * than at zero.
	 */
	private int mFinished = 0;
	/**
	 * Set from the service thread and read in the loop, so both flags are volatile.
	 */
	public volatile boolean isPause = false;
	public volatile boolean isFinished = false;
	private DBHelper mHelper = null;

	public DownloadTask(Context context, FileInfo mFileInfo) {
		this.mContext = context;
		this.mFileInfo = mFileInfo;
		this.mHelper = DBHelper.getInstance();
		isPause = false;
		isFinished = false;
	}
	
	public void download() {
		Log.d("\ufffd\ufffd\ufffd\ufffd", "download");
			new DownloadThread(mFileInfo).start();
	}
	
	//下载线程
	class DownloadThread extends Thread {
		private FileInfo data;
		
		public DownloadThread(FileInfo data) {
			this.data = data;
		}
		
		/**
		 * 下载开始的时候调用
		 */

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream is = null;
			try {//开始下载  requireURL = url
				URL url = new URL(ObbHelper.getInstance().getURL());
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(3000);
				conn.setRequestMethod("GET");
				//设置下载范围,从progress到length
				int start = data.getProgress();	//从进度开始
				// The range ends at the file length itself; for example, progress 1000 and length
				// 5000 give bytes=1000-5000.
				conn.setRequestProperty("Range", "bytes=" + start + "-" + data.getLength());
				
				File file = new File(ObbHelper.getInstance().getObbPath());
				//准备写文件，从指定progress开始
				raf = new RandomAccessFile(file, "rwd");
				// The "rwd" mode makes each write reach storage before it returns, so progress
				// saved after a write never points past the written bytes.
				raf.seek(start);

				Intent intent = new Intent(DownloadService.ACTION_UPDATE);
				mFinished = start;
				// Only 206 Partial Content is used; any other reply, such as 200 or 416, is a failed
				// download and is retried like an error.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {

					is = conn.getInputStream();
					// A 4 MiB buffer; a read may fill only part of it, and only len bytes are
					// written.
					byte[] buffer = new byte[1024 * 1024 * 4];
					int len = -1;
					long time = System.currentTimeMillis();
					while ((len = is.read(buffer)) != -1) {
						raf.write(buffer, 0, len);
						mFinished += len;
						if (System.currentTimeMillis() - time > 500) {
							time = System.currentTimeMillis();
							// Float math gives fractional values; for example, 2,621,440 of
							// 10,485,760 bytes gives 25.0 percent, a current of 2.5 MB and a total
							// of 10.0 MB.
							intent.putExtra("finished", mFinished * 100.0F / mFileInfo.getLength());
							intent.putExtra("current", mFinished / 1024f / 1024f);
							intent.putExtra("total", mFileInfo.getLength() / 1024f / 1024f);
							mContext.sendBroadcast(intent);
							// The long multiply avoids int overflow; at 30,000,000 bytes,
							// mFinished * 100 would exceed 2,147,483,647.
							Log.d("\ufffd\ufffd\ufffd\ufffd", ""+(mFinished * 100L / mFileInfo.getLength()));
							mHelper.upgrade(ObbHelper.getInstance().getVersion(), mFinished , mFileInfo.getLength());
						}
						// Checked after every chunk, so a pause takes effect within one read.
						// Progress is saved before closing and isFinished stays false, which lets
						// a later DOWNLOAD start again.
						if (isPause) {
							mHelper.upgrade(ObbHelper.getInstance().getVersion(), mFinished , mFileInfo.getLength());
							{
								intent.putExtra("finished", mFinished * 100.0F / mFileInfo.getLength());
								intent.putExtra("current", mFinished / 1024f / 1024f);
								intent.putExtra("total", mFileInfo.getLength() / 1024f / 1024f);
								mContext.sendBroadcast(intent);
								raf.close();
								is.close();
								conn.disconnect();
								return;
							}
						}
					}
					{
						intent.putExtra("finished", mFinished * 100.0F / mFileInfo.getLength());
						intent.putExtra("current", mFinished / 1024f / 1024f);
						intent.putExtra("total", mFileInfo.getLength() / 1024f / 1024f);
						mHelper.upgrade(ObbHelper.getInstance().getVersion(), mFinished , mFileInfo.getLength());
						mContext.sendBroadcast(intent);
						isFinished = true;
						return;
					}
				} else {
					((DownloadService)mContext).mHandler.obtainMessage(DownloadService.MSG_RETRY, null).sendToTarget();
					return;
				}
			} catch (Exception e) {
				//重新下载
				((DownloadService)mContext).mHandler.obtainMessage(DownloadService.MSG_RETRY, null).sendToTarget();
				return;
			} finally {
				try {
					if (raf != null) raf.close();
					if (is != null) is.close();
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}
	};

}
