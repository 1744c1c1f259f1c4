/*
 * Static helpers that the native game layer uses to reach Android services: clipboard access,
 * locale and device details, manifest metadata, package signature data and opening links. Every
 * context lookup goes through AppActivity. init_with_view should run first, on the UI thread, to
 * record the GL view and a main-thread Handler. runOnMainThread and runOnGLThread use those two
 * fields to switch threads, so a clipboard read moves from the UI thread to the GL thread before
 * the native callback fires. The signature string is fetched once and cached for chunked reads.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
    /**
     * Cache for getSignInfoStrSplit, filled on its first call and never cleared, so an empty
     * result from a missing context stays cached.
     */
    private static String SignInfoStr_;
    private static final String TAG = "SYSUTIL";
    /**
     * Set by init_with_view; when it is null, runOnGLThread runs work directly on the calling
     * thread.
     */
    protected static GLSurfaceView sGLSurfaceView_;
    /**
     * Created once by init_with_view and bound to the Looper of the thread that first calls it.
     */
    protected static Handler sMainThreadHandler_;
    
    public static void getContentFromClipboard() {
        try {
            // ClipboardManager is read on the UI thread; the outer catch covers only the posting,
            // not failures inside run.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    String s;
                    // An empty clipboard yields an empty string, so native code never receives
                    // null.
                    if (clipboardManager.getText() != null) {
                        s = clipboardManager.getText().toString();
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
        // Serialised to a JSON object with the keys model and manufacturer; key order follows the
        // HashMap and is not fixed.
        final HashMap info = new HashMap();
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        final String json = new JSONObject(info).toString();
        Log.v(SysUtil.TAG, "devinfo: " + json);
        return json;
    }
    
    public static String getDevicesId() {
        String macAddress = null;
        try {
            macAddress = ((WifiManager)getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            // Recent Android versions report this fixed placeholder instead of the real MAC, so
            // the ANDROID_ID setting is used in its place.
            if ("02:00:00:00:00:00".equals(macAddress)) {
                macAddress = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return macAddress;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure in the Wi-Fi path falls back to ANDROID_ID, and to an empty string if
            // that also throws.
            try {
                macAddress = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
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
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return "";
            }
            // A missing metaData bundle throws here and ends in the catch; a missing key returns
            // null and maps to an empty string.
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
        if (context == null) {
            return "";
        }
        try {
            // Signature.toChars hex-encodes the first signature's bytes, two characters per byte;
            // any lookup failure yields an empty string.
            return new String(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toChars());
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
        // For a 1200-character string, n = 2 gives start 500 and chunkEnd 1000, so characters 500
        // to 999; n = 3 gives start 1000 with end clamped to 1200; n = 4 gives start 1500 and
        // returns empty.
        final int start = (n - 1) * 500;
        final int chunkEnd = 500 + start;
        // A start equal to the length passes this check, and substring(start, start) then returns
        // an empty string.
        if (start > SysUtil.SignInfoStr_.length()) {
            return substring;
        }
        int end;
        if (chunkEnd > SysUtil.SignInfoStr_.length()) {
            end = SysUtil.SignInfoStr_.length();
        }
        else {
            end = chunkEnd;
        }
        substring = SysUtil.SignInfoStr_.substring(start, end);
        return substring;
    }
    
    public static String getUniqueDeviceID() {
        // Always returns an empty string.
        return "";
    }
    
    // Hex hash code of the first signing certificate
    public static String getsnx() {
        final Context context = AppActivity.getContext();
        if (context == null) {
            return "";
        }
        try {
            // toHexString treats the int as unsigned, so a negative hash such as -1 prints as
            // ffffffff, and positive values drop leading zeros.
            return Integer.toHexString(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    public static void hyperLink(final String url) {
        // ACTION_VIEW lets the system choose an app for the URI scheme, such as a browser for http
        // links.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(intent);
    }
    
    public static void init_with_view(final Context context, final GLSurfaceView glSurfaceView) {
        // Replaced on every call, while the Handler below is created only once.
        SysUtil.sGLSurfaceView_ = glSurfaceView;
        if (SysUtil.sMainThreadHandler_ == null) {
            // new Handler() binds to the current thread's Looper, so this call must come from the
            // UI thread for runOnMainThread to reach it.
            SysUtil.sMainThreadHandler_ = new Handler();
        }
    }
    
    public static void parseSignature(final byte[] array) {
        try {
            // The bytes must be a DER or PEM encoded X.509 certificate; on a parse failure the
            // stack trace is printed and no fields are logged.
            final X509Certificate x509Certificate = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(array));
            Log.v(SysUtil.TAG, "signName:" + x509Certificate.getSigAlgName());
            Log.v(SysUtil.TAG, "pubKey:" + x509Certificate.getPublicKey());
            Log.v(SysUtil.TAG, "signNumber:" + x509Certificate.getSerialNumber());
            Log.v(SysUtil.TAG, "subjectDN:" + x509Certificate.getSubjectDN().toString());
        }
        catch (CertificateException ex) {
            ex.printStackTrace();
        }
    }
    
    // Hex hash code of the first signing certificate
    public static String py() {
        final Context context = AppActivity.getContext();
        if (context == null) {
            return "";
        }
        try {
            // Returns the same value as getsnx, computed the same way.
            return Integer.toHexString(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    public static void runOnGLThread(final Runnable runnable) {
        if (SysUtil.sGLSurfaceView_ != null) {
            // queueEvent hands the runnable to the GL render thread and returns at once.
            SysUtil.sGLSurfaceView_.queueEvent(runnable);
            return;
        }
        Log.i("SysUtil", "runOnGLThread: call back invoked on main thread");
        // Without a GL view, the runnable runs synchronously on the caller's thread.
        runnable.run();
    }
    
    public static void runOnMainThread(final Runnable runnable) {
        if (SysUtil.sMainThreadHandler_ != null) {
            SysUtil.sMainThreadHandler_.post(runnable);
        }
        else {
            // With no Handler and no Activity context, the runnable is dropped silently.
            if (getContext() == null || !(getContext() instanceof Activity)) {
                return;
            }
            ((Activity)getContext()).runOnUiThread(runnable);
        }
    }
    
    public static void transContentToClipboard(final String s) {
        try {
            // The clipboard is written on the UI thread; as in the read path, the catch covers
            // only the posting.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(s);
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
