/*
 * Gathers static helpers for stored user state, unit conversion, device identification,
 * installed-package checks, floating voice panels and sharing. User state lives in SpHelper:
 * getAccountType and isLoggedIn parse the user_info JSON with Gson, and clearUserData blanks those
 * keys. getDeviceHash hashes getDeviceInfo together with getWifiMac and caches the hex result, so
 * later calls skip the work. The floating panels tagged "one" and "two" toggle each other through
 * EasyFloat. shareVoiceToApp starts PlayService with a chosen delay before launching another app.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.vallelor.voicechanger.MyApplication;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.adapter.FloatVoiceAdapter;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.bean.MyVoiceBean;
import com.vallelor.voicechanger.bean.UserBean;
import com.vallelor.voicechanger.service.PlayService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import app.core.SpHelper;
import app.core.StringUtils;
import app.core.ToastUtils;
import app.util.data.VoiceDataManager;
import com.google.gson.Gson;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class AppUtils {

    public static final String emptyConstantD = "";
    public static final String emptyConstantE = "";
    public static final String emptyConstantF = "";

    /**
     * The three directory paths are built once, when AppUtils is first loaded, so
     * MyApplication.getInstance() must already return the application at that moment. Each path
     * sits under the external storage root, in a folder named after the package.
     */
    public static final String tuningCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            MyApplication.getInstance().getPackageName() + "/tuning_cache";

    public static final String voiceDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            MyApplication.getInstance().getPackageName() + "/voice";

    public static final String reverbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            MyApplication.getInstance().getPackageName() + "/reverberation";


    /**
     * Blanks the stored user and ad-card keys and sets is_float_show to false. is_vip is left as
     * it is.
     */
    public static void clearUserData() {
        SpHelper.putString("user_uid", "");
        SpHelper.putString("user_info", "");
        SpHelper.putString("user_account", "");
        SpHelper.putString(emptyConstantF, "");
        SpHelper.putString("user_cat_right", "");

        SpHelper.putString("ad_card_items", "");
        SpHelper.putString("ad_card_package", "");
        SpHelper.putBoolean("is_float_show", false);
    }


    /**
     * Uses the system-wide metrics from Resources.getSystem(), not an Activity's, and the int cast
     * truncates toward zero. For example, 14 sp at a scale of 2.5 gives 35.
     */
    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }



    /**
     * Searches all network interfaces for one named wlan0, ignoring case, and appends one
     * formatted piece per hardware-address byte. It then removes the last character of the built
     * string. The method returns emptyConstantF when no such interface exists, when it has no
     * hardware address, or when a SocketException is thrown.
     */
    public static String getWlanMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return emptyConstantF;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (byte b : hardwareAddress) {
                        stringBuffer.append(String.format("", b));
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    return stringBuffer.toString();
                }
            }
        } catch (SocketException e) {
            Log.d("", "getAndroidHighVersionMac4: " + e.getMessage());
            e.printStackTrace();
        }
        return emptyConstantF;
    }



    /**
     * When nothing parsable is stored under user_info, Gson yields null and emptyConstantF is
     * returned instead of an account type.
     */
    public static String getAccountType() {
        UserBean userBean = new Gson().fromJson(SpHelper.getString("user_info"), UserBean.class);
        if (userBean != null) {
            return userBean.getAccountType();
        }
        return emptyConstantF;
    }

    /**
     * The result is "35" followed by thirteen digits, each being the length of one Build field
     * modulo 10. For example, a BRAND of 7 characters adds 7 and a MODEL of 12 characters adds 2.
     * Because only lengths are used, different devices can produce the same code.
     */
    public static String getDeviceInfo() {
        return "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }

    /**
     * A user counts as logged in when user_info parses to a UserBean whose uid is not empty
     * according to StringUtils.isEmpty.
     */
    public static boolean isLoggedIn() {
        UserBean userBean = new Gson().fromJson(SpHelper.getString("user_info"), UserBean.class);
        return userBean != null && !StringUtils.isEmpty(userBean.getUid());
    }

    /**
     * The stored is_vip flag counts only while isLoggedIn holds, and clearUserData does not reset
     * it.
     */
    public static boolean isVip() {
        return isLoggedIn() && SpHelper.getBoolean("is_vip");
    }


    /**
     * Switches Wi-Fi on if it is off before reading the address. On Android M (API 23) and later
     * it reads through getWlanMacFromSys instead of WifiInfo.getMacAddress.
     */
    public static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getWlanMacFromSys();
        }
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static void startLoginActivity(Activity context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("jumrType", 1);
        context.startActivity(intent);
    }


    /**
     * Scans the whole installed-package list for one exact package name; a null list counts as not
     * installed.
     */
    public static boolean isQqInstalled(Context context) {
        List<PackageInfo> list;
        PackageManager packageManager = context.getPackageManager();
        list = packageManager.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses system display metrics and truncates the result. For example, 10 dp at density 2.75
     * gives 27.5, which is cast to 27.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * First runs cat on the wlan0 sysfs address file and keeps the first line of output, trimmed;
     * the loop stops after that line or at end of output. If the value is still equal to
     * emptyConstantF, it reads the eth0 address file, upper-cases it and keeps its first 17
     * characters. An IOException there falls back to getWlanMac. Any other exception, such as a
     * string shorter than 17 characters, lets the method return the value from the first step.
     */
    public static String getWlanMacFromSys() {
        String macAddress=emptyConstantF;
        InputStreamReader inputStreamReader = null;
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"cat", "/sys/class/net/wlan0/address"});
            inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
            String str = "";
            while (true) {
                if (str != null) {
                    str = lineNumberReader.readLine();
                    if (str != null) {
                        macAddress = str.trim();
                        break;
                    }
                } else {
                    break;
                }
            }
            process.destroy();
        } catch (IOException e) {
            Log.d("", "getAndroidHighVersionMac1: " + e.getMessage());
            e.printStackTrace();
        }
        if (macAddress == null || emptyConstantF.equals(macAddress)) {
            try {
                return readFileToString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("", "getAndroidHighVersionMac2: " + e.getMessage());
                return getWlanMac();
            } catch (Exception e2) {
                Log.d("", "getAndroidHighVersionMac3: " + e2.getMessage());
                e2.printStackTrace();
            }
        }
        return macAddress;
    }


    /**
     * Splits milliseconds into whole hours, minutes within the hour and seconds within the minute
     * before formatting. For example, 3,725,000 ms is 3725 s, which gives 1 hour, 2 minutes and 5
     * seconds.
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        return String.format(emptyConstantF,
                (int) (seconds / 3600),
                (int) (seconds / 60 % 60),
                (int) (seconds % 60));
    }

    /**
     * Returns false when there is no active network; otherwise it returns whatever
     * NetworkInfo.isAvailable reports.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * Performs the same scan as isQqInstalled but for a different package name. shareVoiceToApp
     * uses it when shareType is 1.
     */
    public static boolean isWeChatInstalled(Context context) {
        List<PackageInfo> list;
        PackageManager packageManager = context.getPackageManager();
        list = packageManager.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A non-blank cached value is returned directly, so the identifier stays stable even if the
     * MAC or Build fields later read differently. Only the first call computes it, and that call
     * may switch Wi-Fi on through getWifiMac.
     */
    public static String getDeviceHash(Context context) {
        String md5Key = SpHelper.getString("");
        if (StringUtils.isNotBlank(md5Key)) {
            return md5Key;
        } else {
            int i;
            String wifiMac = getWifiMac(context);
            String deviceInfoCode = getDeviceInfo();

            String sourceText = deviceInfoCode + wifiMac;
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance(emptyConstantD);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // The length passed to update is sourceText.length(). This equals the byte count only
            // when every character encodes to a single byte.
            byte[] sourceBuffer = sourceText.getBytes();
            int length = sourceText.length();
            messageDigest.update(sourceBuffer, 0, length);
            byte[] md = messageDigest.digest();
            String md5Hex = new String();
            // Each digest byte is masked to 0..255 and written as two hex digits, with a leading 0
            // added for values up to 15. For example, byte -6 becomes 250, giving "fa", and 10
            // gives "0a"; the whole string is then upper-cased and cached.
            for (i = 0; i < md.length; i++) {
                int tmp = md[i] & 255;
                if (tmp <= 15) {
                    md5Hex = md5Hex + "0";
                }
                md5Hex = md5Hex + Integer.toHexString(tmp);
            }
            String result = md5Hex.toUpperCase();
            SpHelper.putString("", result);
            return result;
        }
    }


    /**
     * Shows the small panel tagged "one" on the right edge, set to show at all times. Tapping its
     * button hides it and then either re-shows an existing panel "two" or creates one through
     * showFloatVoiceDialog, so an existing list panel is reused rather than built again.
     */
    public static void showVoiceFloatDialog(Activity activity) {
        if (activity == null) return;
        EasyFloat.with(activity)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL)
                .setTag("one")
                .setLayout(R.layout.layout_voice, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        view.findViewById(R.id.iv_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EasyFloat.hide("one");
                                if (EasyFloat.getFloatView("two") != null) {
                                    EasyFloat.show("two");
                                } else {
                                    showFloatVoiceDialog(activity);
                                }

                            }
                        });
                    }
                }).show();
    }

    /**
     * Builds the centered list panel tagged "two". Its tv_hide button swaps back to panel "one",
     * and tv_exit dismisses both panels and clears is_float_show. The list is filled from
     * VoiceDataManager's voices when the layout is inflated.
     */
    public static void showFloatVoiceDialog(Activity activity) {
        if (activity == null) return;
        EasyFloat.with(activity)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setGravity(Gravity.CENTER)
                .c(false)
                .setTag("two")
                .setLayout(R.layout.layout_dialog_float_voice, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        RecyclerView rv_voice = view.findViewById(R.id.rv_voice);
                        final FloatVoiceAdapter floatVoiceAdapter = new FloatVoiceAdapter(R.layout.item_float_voice);
                        rv_voice.setLayoutManager(new LinearLayoutManager(activity));
                        rv_voice.setAdapter(floatVoiceAdapter);
                        floatVoiceAdapter.setNewData(VoiceDataManager.getInstance().getVoices());
                        floatVoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tapped item plays only if its file exists. Any sound already
                                // playing through AudioPlayer is stopped first, and both player
                                // listeners do nothing.
                                List<MyVoiceBean> list = adapter.getData();
                                if (list.get(position) != null) {
                                    if (FileUtils.isFileExists(list.get(position).getPath())) {
                                        AudioPlayer.stop();
                                        AudioPlayer.play(list.get(position).getPath(), new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {

                                            }
                                        }, new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {

                                            }
                                        });
                                    }
                                }

                            }
                        });


                        TextView tv_hide = view.findViewById(R.id.tv_hide);
                        tv_hide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EasyFloat.hide("two");
                                EasyFloat.show("one");
                            }
                        });

                        view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EasyFloat.dismiss("one");
                                EasyFloat.dismiss("two");
                                SpHelper.putBoolean("is_float_show", false);
                            }
                        });


                    }
                }).show();
    }


    /**
     * Reads the whole file into a buffer in chunks of up to 1024 characters until read returns -1.
     * An IOException thrown while reading propagates to the caller.
     */
    public static String readFileToString(String filePath) throws IOException {
        int len;
        StringBuffer buffer = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        while (true) {
            len = reader.read(buf);
            if (len == -1) {
                break;
            }
            buffer.append(String.valueOf(buf, 0, len));
        }
        reader.close();
        return buffer.toString();
    }


    public static boolean isEmptyText(CharSequence charSequence) {
        return matchesRegex(emptyConstantD, charSequence);
    }

    public static boolean isEmptyValue(CharSequence charSequence) {
        return matchesRegex(emptyConstantE, charSequence);
    }

    /**
     * Null or zero-length input returns false before the pattern is tried, so isEmptyText and
     * isEmptyValue are false for such input whatever regex they use.
     */
    public static boolean matchesRegex(String regex, CharSequence charSequence) {
        return charSequence != null && charSequence.length() > 0 && Pattern.matches(regex, charSequence);
    }


    /**
     * The StringUtils.isEmpty check duplicates what matchesRegex already rejects, so the result
     * equals isEmptyText for every input.
     */
    public static boolean isNonEmptyText(String str) {
        if (!StringUtils.isEmpty(str) && isEmptyText(str)) {
            return true;
        }
        return false;
    }


    public static DisplayMetrics getScreenMetrics(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }


    /**
     * Copies every installed package name into a list and then checks membership with equals. A
     * null package list gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> list;
        PackageManager packageManager = context.getPackageManager();
        list = packageManager.getInstalledPackages(0);
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(list.get(i).packageName);
            }
        }
        return arrayList.contains(packageName);
    }








    /**
     * Opens DialogUtils' delay picker and acts only once a delay is chosen. shareType 0 targets
     * the package checked by isQqInstalled, shareType 1 the one checked by isWeChatInstalled, and
     * any other value does nothing. For an installed target, PlayService is started with the delay
     * before that app is launched; otherwise a toast is shown.
     */
    public static void shareVoiceToApp(final Activity activity, final int shareType, final FreeVoicesBean bean) {
        DialogUtils.showDelayDialog(activity, new DialogUtils.DelayCallback() {
            @Override
            public void onDelaySelected(int time) {
                if (shareType != 0) {
                    if (shareType == 1) {
                        if (isWeChatInstalled(activity)) {
                            startPlayService(activity, time, bean);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            // This branch opens the target at an explicit launcher activity with
                            // FLAG_ACTIVITY_NEW_TASK, while the other branch uses
                            // getLaunchIntentForPackage.
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.showCompactToastOnUi("");
                        }
                    }
                } else if (isQqInstalled(activity)) {
                    startPlayService(activity, time, bean);
                    Intent launcher = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                    activity.startActivity(launcher);
                } else {
                    ToastUtils.showCompactToastOnUi("");
                }
            }
        });

    }

    /**
     * Passes the delay and the voice bean to PlayService as the extras delayTime and bean. For
     * putExtra to accept the bean, FreeVoicesBean must be Serializable or Parcelable.
     */
    public static void startPlayService(Activity activity, int time, FreeVoicesBean bean) {
        Intent intent = new Intent(activity, PlayService.class);
        intent.putExtra("delayTime", time);
        intent.putExtra("bean", bean);
        activity.startService(intent);
    }


}
