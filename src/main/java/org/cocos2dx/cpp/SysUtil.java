package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SysUtil
{
    private static String SignInfoStr_;
    private static String TAG;
    protected static GLSurfaceView sGLSurfaceView_;
    protected static Handler sMainThreadHandler_;
    
    static {
        SysUtil.TAG = "SYSUTIL";
        SysUtil.SignInfoStr_ = null;
        SysUtil.sGLSurfaceView_ = null;
        SysUtil.sMainThreadHandler_ = null;
    }
    
    public static void getContentFromClipboard() {
        try {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService("clipboard");
                    String s;
                    if (clipboardManager.getText() != null) {
                        s = new StringBuffer(clipboardManager.getText()).toString();
                    }
                    else {
                        s = "";
                    }
                    final String text = s;
                    // The clipboard text is handed to native code on the GL thread
                    SysUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            MySdkAdp.nativeOnGetContentFromClipboardResult(text);
                        }
                    });
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static Context getContext() {
        return AppActivity.getContext();
    }
    
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
    
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
    
    public static String getDevInfo() {
        final HashMap hashMap = new HashMap();
        hashMap.put("model", Build.MODEL);
        hashMap.put("manufacturer", Build.MANUFACTURER);
        final String string = new JSONObject(hashMap).toString();
        Log.v(SysUtil.TAG, "devinfo: " + string);
        return string;
    }
    
    public static String getDevicesId() {
        String macAddress = null;
        try {
            macAddress = ((WifiManager)getContext().getSystemService("wifi")).getConnectionInfo().getMacAddress();
            if ("02:00:00:00:00:00".equals(macAddress)) {
                macAddress = Settings.Secure.getString(getContext().getContentResolver(), "android_id");
            }
            return macAddress;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            try {
                macAddress = Settings.Secure.getString(getContext().getContentResolver(), "android_id");
                return macAddress;
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                return "";
            }
        }
    }
    
    public static String getMetaData(final String s) {
        final Context context = getContext();
        String result = "";
        if (context == null) {
            return result;
        }
        try {
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo == null) {
                return "";
            }
            final String string = applicationInfo.metaData.getString(s);
            result = string;
            if (string == null) {
                result = "";
                return result;
            }
        }
        catch (Exception ex) {
            return "";
        }
        return result;
    }
    
    public static String getPackageResourcePath() {
        return getContext().getPackageResourcePath();
    }
    
    public static String getSignInfoStr() {
        final Context context = AppActivity.getContext();
        final String s = "";
        if (context == null) {
            return s;
        }
        try {
            return new String(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toChars());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    // Part 0 is the whole signature string, part n > 0 its n-th chunk of 500 characters
    public static String getSignInfoStrSplit(final int n) {
        if (SysUtil.SignInfoStr_ == null) {
            SysUtil.SignInfoStr_ = getSignInfoStr();
        }
        String substring = "";
        if (SysUtil.SignInfoStr_ == null) {
            return substring;
        }
        if (n == 0) {
            return SysUtil.SignInfoStr_;
        }
        final int n2 = (n - 1) * 500;
        final int n3 = 500 + n2;
        if (n2 > SysUtil.SignInfoStr_.length()) {
            return substring;
        }
        int n4;
        if (n3 > SysUtil.SignInfoStr_.length()) {
            n4 = SysUtil.SignInfoStr_.length();
        }
        else {
            n4 = n3;
        }
        substring = SysUtil.SignInfoStr_.substring(n2, n4);
        return substring;
    }
    
    public static String getUniqueDeviceID() {
        return "";
    }
    
    // Hex hash code of the first signing certificate
    public static String getsnx() {
        final Context context = AppActivity.getContext();
        final String s = "";
        if (context == null) {
            return s;
        }
        try {
            return Integer.toHexString(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].hashCode());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    public static void hyperLink(final String s) {
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
        getContext().startActivity(intent);
    }
    
    public static void init_with_view(final Context context, final GLSurfaceView sGLSurfaceView_) {
        SysUtil.sGLSurfaceView_ = sGLSurfaceView_;
        if (SysUtil.sMainThreadHandler_ == null) {
            SysUtil.sMainThreadHandler_ = new Handler();
        }
    }
    
    public static void parseSignature(final byte[] array) {
        try {
            final X509Certificate x509Certificate = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(array));
            final String string = x509Certificate.getPublicKey().toString();
            final String string2 = x509Certificate.getSerialNumber().toString();
            Log.v(SysUtil.TAG, "signName:" + x509Certificate.getSigAlgName());
            Log.v(SysUtil.TAG, "pubKey:" + string);
            Log.v(SysUtil.TAG, "signNumber:" + string2);
            Log.v(SysUtil.TAG, "subjectDN:" + x509Certificate.getSubjectDN().toString());
        }
        catch (CertificateException ex) {
            ex.printStackTrace();
        }
    }
    
    // Hex hash code of the first signing certificate
    public static String py() {
        final Context context = AppActivity.getContext();
        final String s = "";
        if (context == null) {
            return s;
        }
        try {
            return Integer.toHexString(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].hashCode());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    public static void runOnGLThread(final Runnable runnable) {
        if (SysUtil.sGLSurfaceView_ != null) {
            SysUtil.sGLSurfaceView_.queueEvent(runnable);
            return;
        }
        Log.i("SysUtil", "runOnGLThread: call back invoked on main thread");
        runnable.run();
    }
    
    public static void runOnMainThread(final Runnable runnable) {
        if (SysUtil.sMainThreadHandler_ != null) {
            SysUtil.sMainThreadHandler_.post(runnable);
        }
        else {
            if (getContext() == null || !(getContext() instanceof Activity)) {
                return;
            }
            ((Activity)getContext()).runOnUiThread(runnable);
        }
    }
    
    public static void transContentToClipboard(final String s) {
        try {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((ClipboardManager)getContext().getSystemService("clipboard")).setText(s);
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
