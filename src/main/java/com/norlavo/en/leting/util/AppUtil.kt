/*
 * Static helpers, callable from Java through @JvmStatic, for working with apps and outside
 * activities. They check whether a package is installed, launch the installer for an APK file,
 * scan running tasks for an activity class, launch or uninstall a package, and open a link in a
 * browser chooser. Methods without a Context parameter use App.instance. installApk and
 * toOutsideWeb catch every exception, so failures there surface only as logs, a toast or nothing.
 */
package com.norlavo.en.leting.util

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import com.norlavo.en.leting.App
import com.orhanobut.logger.Logger
import java.io.File

class AppUtil {
    companion object {


        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
        /**
         * Appended to the package name to form the FileProvider authority, which must equal the
         * provider declared in the manifest or getUriForFile throws.
         */
        private const val fileProvider = ".fileProvider"     //provider值


        /**
         * 检查指定包名的程序是否安装
         */

        @JvmStatic    fun checkAppInstalled(context: Context, pkgName: String?): Boolean {
            // Null or empty names return false without querying the package manager.
            if (pkgName == null || pkgName.isEmpty()) {
                return false
            }
            var packageInfo: PackageInfo?
            try {
                // Throws NameNotFoundException when the package is absent, which the catch turns
                // into false.
                packageInfo = context.packageManager.getPackageInfo(pkgName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                packageInfo = null
                e.printStackTrace()
            }

            return packageInfo != null
        }

        @JvmStatic        fun installApk(path: String, context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val authority = "com.norlavo.en.leting"
                    Logger.d(authority)
                    // setFlags must come before addFlags because it replaces all flags; reversed,
                    // the new-task flag would be lost.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val apkUri = FileProvider.getUriForFile(context, authority + fileProvider, File(path))//在AndroidManifest中的android:authorities值
                    intent.setDataAndType(apkUri, APK_MIME_TYPE)
                } else {
                    intent.setDataAndType(Uri.fromFile(File(path)), APK_MIME_TYPE)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("安装失败$e")
                e.printStackTrace()
            }

        }

        @JvmStatic        fun isMainActivityAlive(context: Context, activityName: String): Boolean {
            var result = false
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // Examines at most 100 tasks and returns true at the first whose top or base activity
            // class name equals activityName.
            val list = am.getRunningTasks(100)
            for (info in list) {
                Logger.i(activityName + "====" + info.topActivity.className)
                if (info.topActivity.className == activityName || info.baseActivity.className == activityName) {
                    Logger.i(info.topActivity.packageName + " info.baseActivity.getPackageName()=" + info.baseActivity.packageName)
                    result = true
                    break
                }
            }
            return result
        }


        /**
         * 启动app
         * @param pkgName    要启动app的报名
         * @return true :启动成功
         */

        @JvmStatic        fun startApp(pkgName: String): Boolean {
            var flag = false
            // Null when the package is not installed or has no launcher entry, giving false
            // without starting anything.
            val intent = App.instance.packageManager.getLaunchIntentForPackage(pkgName)//返回报名对应的intent
            if (intent != null) {
                flag = true
                App.instance.startActivity(intent)
            }
            return flag

        }

        @JvmStatic        fun uninstallAppIntent(packageName: String) {//卸载应用
            val intent = Intent(Intent.ACTION_DELETE)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The package: URI names the app whose removal the system asks to confirm; NEW_TASK is
            // needed because App.instance is not an Activity context.
            intent.data = Uri.parse("package:" + packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.instance.startActivity(intent)
        }

        @JvmStatic        fun toOutsideWeb(context: Context, link: String) {
            var link = link
            try {
                if (!link.toLowerCase().startsWith("https") && !link.toLowerCase().startsWith("http")) {
                    link = "http://" + link
                }
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(link)
                val componentName: ComponentName
                // A null result means no app handles the link, so a toast is shown instead of the
                // chooser.
                if (intent.resolveActivity(context.packageManager) != null) {
                    componentName = intent.resolveActivity(context.packageManager)
                    Logger.d("componentName = " + componentName.className)
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } else {
                    Ts.showShort("未发现浏览器")

                }
            } catch (e: Exception) {

            }

        }
    }
}
