/*
 * Keeps a download's resume record as a 12-byte file of three big-endian ints (version, progress
 * and length) in the app's folder under Android/obb. onCreate builds the path into static fields
 * and seeds a missing file with zeros. It must run before the other methods, because upgrade and
 * getFileInfo open dbFileStr and DownloadService builds its download path from getPackageName.
 * upgrade rewrites the whole record each time, and getFileInfo reads it back into a FileInfo.
 */
package com.elmerio.apk_download;

import android.content.Context;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

//准备在手机路径Android/obb/包名下新建download.db文件
//打算在这个文件中存v 当前进度 总进度
public class DBHelper {

	private static final String DB_NAME = "/download.db";
	private static final String DB_PATH = "/Android/obb/";
	/**
	 * Created lazily on the first getInstance call; the class holds no per-instance state, since
	 * every path lives in static fields.
	 */
	private static DBHelper instance = null;
	private static String packageName = null;
	private static String dbFileStr = null;
	
	public static String getDbPath(){
		return dbFileStr;
	}
	
	public static String getPackageName(){
		return packageName;
	}

	public static DBHelper getInstance() {
		if(instance == null)
			instance = new DBHelper();
		return instance;
	}	

	public void onCreate(Context context) {
		//创建文件  路劲为/Android/obb/packagename/download.db
		packageName = context.getPackageName();
		File folder = Environment.getExternalStorageDirectory();
		// The folder is made only when storage is mounted, but the path below is built either way.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Build the full path to the app's expansion files
			File expPath = new File(folder.toString() + DB_PATH + packageName);
			if (!expPath.exists())
				expPath.mkdirs();
		}
		dbFileStr = folder.toString() + DB_PATH + packageName+ DB_NAME;
		File dbFile = new File(dbFileStr);
		
		if(!dbFile.exists()){
			try{
				dbFile.createNewFile();
				DataOutputStream dos = 
						new DataOutputStream( new FileOutputStream(dbFile.getAbsolutePath()));
				dos.writeInt(0);
				dos.writeInt(0);
				dos.writeInt(0);
				dos.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		
	}
	
	
	public static boolean CheckInfo(FileInfo info,int version, String url){
		// True when nothing has been saved yet or the saved record has the given version. For
		// example, progress 500 saved under version 3 gives false when asked about version 4.
		if(info.getProgress() == 0 || info.getVersion() == version)
			return true;
		else 
			return false;
	}

	//更新数据
	public void upgrade(int version , int progress, int length ){

		File dbFile = new File(dbFileStr);
		try{
			if(!dbFile.exists()){
				dbFile.createNewFile();
			}
			DataOutputStream dos = 
					new DataOutputStream( new FileOutputStream(dbFile.getAbsolutePath()));
			try {
				dos.writeInt(version);
				dos.writeInt(progress);
				dos.writeInt(length);
			} finally {
				dos.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		
	}
	
	//获取数据
	public FileInfo getFileInfo() {

		// Stays null when reading fails, so callers can receive null; a record shorter than 12
		// bytes, for example, ends in an EOFException.
		FileInfo data = null;
		File dbFile = new File(dbFileStr);
		try{
			if(!dbFile.exists()){
				dbFile.createNewFile();
				data = new FileInfo(0,0,0);
			}else{
				DataInputStream dis = 
						new DataInputStream( new FileInputStream(dbFile.getAbsolutePath()));
				int ver = dis.readInt();
				int prog = dis.readInt();
				int len = dis.readInt();
				dis.close();
				data = new FileInfo(ver, prog, len);
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		
		return data;
	}

}
