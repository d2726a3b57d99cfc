/*
 * Compares the app's own manifest, read through PackageManager, with lists of expected names and
 * reports each problem as the name mapped to a negative code; names that pass are left out.
 * checkAllConfig runs the categories in a fixed order and merges their maps, so a name listed in
 * two categories keeps the later category's code. Before dispatching, checkConfig stores the
 * package manager and a fresh result map in fields, and each per-category check writes into and
 * returns that map, so the fields hold only the category being checked. An optional listener
 * receives the same map when a category finishes.
 */
package com.talnora.sdkdata.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.tools.EfunScreenUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AndroidManifestCheckUtil {


    /**
     * The negative values are the result codes stored in the returned map; the positive constants
     * from FLAG_ACTIVITY on only select the category in checkConfig.
     */
    public static final int FLAG_COMPONENT_NOT_FOUND = -1;
    /*屏幕未对应*/
    public static final int FLAG_ORIENTATION_INCORRECT = -2;
    /*uses-feature识别*/
    public static final int FLAG_REQUIRED_INCORRECT = -3;
    public static final int FLAG_ACTIVITY = 1;
    public static final int FLAG_SERVICE = 2;
    public static final int FLAG_RECEIVER = 3;
    public static final int FLAG_METADATA = 4;
    public static final int FLAG_USES_PERMISSION = 5;
    public static final int FLAG_USES_FEATURE = 6;
    public static final int FLAG_PROVIDER = 7;
    /**
     * Plain lazy singleton without locking; the two fields below are overwritten by every
     * checkConfig call.
     */
    private static AndroidManifestCheckUtil instance;
    private LinkedHashMap<String, Integer> checkResult;
    private PackageManager packageManager;


    public static AndroidManifestCheckUtil getInstance() {
        if (null == instance) {
            instance = new AndroidManifestCheckUtil();
        }
        return instance;
    }

    /**
     * 全部的Android Manifest配置检查
     *
     * @param context
     * @param activity
     * @param receiver
     * @param service
     * @param usesPermission
     * @param usesFeature
     * @param metadata
     * @param provider
     * @return
     */
    public LinkedHashMap<String, Integer> checkAllConfig(final Context context,
                                                         String[] activity, String[] receiver, String[] service,
                                                         String[] usesPermission, String[] usesFeature, String[] metadata, String[] provider) {
        // Null or empty arrays skip their category, so an empty result means every requested check
        // passed or nothing was requested.
        LinkedHashMap<String, Integer> result = new LinkedHashMap<String, Integer>();
        if (null != activity && activity.length > 0) {
            result.putAll(checkConfig(context, FLAG_ACTIVITY, activity));
        }
        if (null != receiver && receiver.length > 0) {
            result.putAll(checkConfig(context, FLAG_RECEIVER, receiver));
        }
        if (null != service && service.length > 0) {
            result.putAll(checkConfig(context, FLAG_SERVICE, service));
        }
        if (null != usesPermission && usesPermission.length > 0) {
            result.putAll(checkConfig(context, FLAG_USES_PERMISSION, usesPermission));
        }
        if (null != usesFeature && usesFeature.length > 0) {
            result.putAll(checkConfig(context, FLAG_USES_FEATURE, usesFeature));
        }
        if (null != metadata && metadata.length > 0) {
            result.putAll(checkConfig(context, FLAG_METADATA, metadata));
        }
        if (null != provider && provider.length > 0) {
            result.putAll(checkConfig(context, FLAG_PROVIDER, provider));
        }
        return result;
    }


    /**
     * Passes no listener, so checkAllConfig gets results only through the return value.
     */
    private Map<String, Integer> checkConfig(final Context context, int flag, String[] componentArray) {
        return checkConfig(context, flag, componentArray, null);
    }

    /**
     * 检查各项配置
     *
     * @param context
     * @param flag
     * @param componentArray
     * @param
     */
    private LinkedHashMap<String, Integer> checkConfig(final Context context, int flag, String[] componentArray, final CheckConfigListener listener) {
        // Reset before each category; without a fresh map, entries from the previous category
        // would carry over into this category's result.
        packageManager = context.getPackageManager();
        checkResult = new LinkedHashMap<String, Integer>();
        switch (flag) {
            case FLAG_ACTIVITY:
                // 检查屏幕方向
                checkActivity(context, componentArray, listener);
                break;
            case FLAG_SERVICE:
                // 是否添加
                checkService(context, componentArray, listener);
                break;
            case FLAG_RECEIVER:
                checkReceiver(context, componentArray, listener);
                break;
            case FLAG_METADATA:
                // 是否有配置
                checkMetaData(context, componentArray, listener);
                break;
            case FLAG_USES_PERMISSION:
                checkUsesPermission(context, componentArray, listener);
                break;
            case FLAG_USES_FEATURE:
                // required 必须是false
                checkUsesFeature(context, componentArray, listener);
                break;
            case FLAG_PROVIDER:
                checkProvider(context, componentArray, listener);
                break;
            // An unknown flag returns the empty map.
            default:
                break;
        }
        return checkResult;
    }

    /**
     * 权限检查
     *
     * @param context
     * @param componentArray
     * @param
     * @return
     */
    private LinkedHashMap<String, Integer> checkUsesPermission(final Context context, String[] componentArray, final CheckConfigListener listener) {

        // Package info is read for each component. The name must match a requested permission
        // string exactly, and a missing or empty permission list marks every component as not
        // found.
        for (String component : componentArray) {

            try {
                PackageInfo pack = packageManager.getPackageInfo(
                        context.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] permissionStrings = pack.requestedPermissions;
                if (null != permissionStrings && permissionStrings.length > 0) {
                    boolean isFound = false;
                    for (String permission : permissionStrings) {
                        if (component.equals(permission)) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
                    }
                } else {
                    checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package cannot be found, the component is only logged and
                // counts as passing.
                Log.e("EfunCheckUtil", "Permission not found");
            }

        }
        if (null != listener) {
            listener.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * uses-feature检查，required必须是false
     *
     * @param context
     * @param componentArray
     * @param
     * @return
     */
    private LinkedHashMap<String, Integer> checkUsesFeature(final Context context, String[] componentArray, final CheckConfigListener listener) {
        FeatureInfo[] featureInfos = null;
        Map<String, Boolean> items = new HashMap<String, Boolean>();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            // reqFeatures lists the app's uses-feature entries; if the lookup fails it stays null
            // and every expected feature is reported as not found.
            featureInfos = packageInfo.reqFeatures;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("EfunCheckUtil", "UsesFeature not found");
        }
        if (null != featureInfos && featureInfos.length > 0) {
            for (FeatureInfo featureInfo : featureInfos) {
                String name = featureInfo.name;
                // 根据flags判断此项是否为必需
                boolean required = featureInfo.flags == FeatureInfo.FLAG_REQUIRED;
                items.put(name, required);
            }
        } else {
            Log.e("efun checkUsesFeature", "没有获取到UsesFeature");
        }
        // Each expected feature must be declared and optional: absent gives -1, required gives -3
        // and optional adds no entry. A feature name repeated in the manifest keeps the last flag
        // read.
        for (String component : componentArray) {
            if (!items.containsKey(component)) {
                // 不包含关键的UsesFeature信息
                checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
            } else if (items.get(component)) {
                // 此项被强制要求
                checkResult.put(component, FLAG_REQUIRED_INCORRECT);
            }
        }
        if (null != listener) {
            listener.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 配置信息检查
     *
     * @param context
     * @param componentArray
     * @param
     * @return
     */
    private LinkedHashMap<String, Integer> checkMetaData(final Context context, String[] componentArray, final CheckConfigListener listener) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A null bundle means the app declares no meta-data, so every key is reported missing; a
        // key that is present with a null value also counts as missing.
        Bundle metaData = applicationInfo.metaData;
        for (String component : componentArray) {
            if (null == metaData) {
                checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
            } else {
                if (null == metaData.get(component)) {
                    checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
                }
            }
        }
        if (null != listener) {
            listener.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 检查接收者
     *
     * @param context
     * @param componentArray
     * @param
     * @return
     */
    private LinkedHashMap<String, Integer> checkReceiver(final Context context, String[] componentArray, final CheckConfigListener listener) {

        for (String component : componentArray) {
            // ComponentName pairs the app's package with the given class name, so the string must
            // match the declared name in full; a lookup that throws means no such receiver is
            // declared.
            ComponentName componentName = new ComponentName(context, component);
            try {
                packageManager.getReceiverInfo(componentName,
                        PackageManager.GET_RECEIVERS);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("EfunCheckUtil", "Receiver not found");
                checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
            }

        }

        if (null != listener) {
            listener.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 对activity指定方向进行检查
     *
     * @param context
     * @param componentArray
     * @param
     * @return
     */
    private LinkedHashMap<String, Integer> checkActivity(final Context context, String[] componentArray, final CheckConfigListener listener) {
        // Activities are judged against the current orientation. When portrait, those fixed to
        // landscape or sensorLandscape are flagged; otherwise those fixed to portrait or
        // sensorPortrait are. Other values, such as unspecified or sensor, pass.
        EfunScreenUtil util = EfunScreenUtil.getInStance(context);
        boolean isPortrait = util.isPortrait(context);
        for (String component : componentArray) {
            ComponentName componentName = new ComponentName(context, component);
            try {
                // Flags of 0 are enough because only screenOrientation is read; an undeclared
                // activity is reported as not found instead.
                ActivityInfo info = packageManager.getActivityInfo(componentName, 0);
                int orientation = info.screenOrientation;
                if (isPortrait) {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        checkResult.put(component, FLAG_ORIENTATION_INCORRECT);
                    }
                } else {
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                        checkResult.put(component, FLAG_ORIENTATION_INCORRECT);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("EfunCheckUtil", "Activity not found");
                checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if (null != listener) {
            listener.onCheckComplete(checkResult);
        }
        return checkResult;

    }

    /**
     * 检查服务是否注册
     *
     * @param context
     * @param componentArray
     * @param
     * @return
     */
    private LinkedHashMap<String, Integer> checkService(final Context context, String[] componentArray, final CheckConfigListener listener) {
        // Same pattern as receivers: only whether the service is declared is checked, not any of
        // its attributes.
        for (String component : componentArray) {
            ComponentName componentName = new ComponentName(context, component);
            try {
                packageManager.getServiceInfo(componentName,
                        PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("EfunCheckUtil", "Service not found");
                checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if (null != listener) {
            listener.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * 检查provider是否注册
     *
     * @param context
     * @param componentArray
     * @param
     * @return
     */
    private LinkedHashMap<String, Integer> checkProvider(final Context context,
                                                         String[] componentArray, final CheckConfigListener listener) {
        // Only whether a provider is declared under this class name is checked.
        for (String component : componentArray) {
            ComponentName componentName = new ComponentName(context, component);
            try {
                packageManager.getProviderInfo(componentName,
                        PackageManager.GET_PROVIDERS);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("EfunCheckUtil", "Provider not found");
                checkResult.put(component, FLAG_COMPONENT_NOT_FOUND);
            }
        }
        if (null != listener) {
            listener.onCheckComplete(checkResult);
        }
        return checkResult;
    }

    /**
     * Called with one category's map, the same object that checkConfig returns.
     */
    public interface CheckConfigListener {
        void onCheckComplete(Map<String, Integer> result);
    }


}
