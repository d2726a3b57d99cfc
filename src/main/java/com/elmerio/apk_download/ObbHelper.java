/*
 * Holds the app version, the expected obb file name and path, and the download URL in one
 * process-wide instance. onCreate must run first to fill the version, name and path, while the URL
 * is set only through setURL.
 */
package com.elmerio.apk_download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

//准备在手机路径Android/obb/包名下新建obb文件
public class ObbHelper {

	private static final String EXP_PATH = "/Android/obb/"; 
	private String obbFileName = null;		//obb文件名
	private String obbFilePath = null;		//文件路径
	private String requireURL = null;		//文件下载路径
	private int version = 0;			//当前app版本
	private boolean obbExist = true;	//false 表示没有obb文件
	private static ObbHelper instance = null;
	
	public void setObbExist(boolean flag){
		this.obbExist = flag;
	}
	
	public boolean getObbExist(){
		return this.obbExist;
	}
	
	public void onCreate(Context context) {
		//创建文件  路劲为/Android/obb/packagename/下
		String packageName = context.getPackageName();
		try {
			// Stays 0 when the package lookup fails, and that 0 then appears in the file name.
			version = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File folder = Environment.getExternalStorageDirectory();
			File expPath = new File(folder.toString() + EXP_PATH + packageName);
			if (!expPath.exists())
				expPath.mkdirs();
			// For example, version 12 and package com.example.game give
			// main.12.com.example.game.obb. When storage is not mounted, the name and path stay
			// null.
			obbFileName = "main." + version + "." + packageName + ".obb";
			obbFilePath = expPath + File.separator + obbFileName;
		}
	}
	
	public static ObbHelper getInstance() {
		if(instance == null)
			instance = new ObbHelper();
		return instance;
	}
	
	public String getObbName(){
		return this.obbFileName;
	}
	
	public String getObbPath(){
		return this.obbFilePath;
	}
	
	public int getVersion(){
		return this.version;
	}

	public void setURL(String url){
		this.requireURL = url;
	}
	
	public String getURL(){
		return this.requireURL;
	}
}
