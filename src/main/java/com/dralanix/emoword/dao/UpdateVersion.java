/*
 * Checks for a newer app build and installs it. getVersion fetches version data through EmoClient,
 * stores it in mVersion_bean, then compareVersion checks it against the installed versionCode and
 * shows an optional, forced or "already latest" dialog. Accepting a dialog starts downLoad, which
 * writes the APK to savePath while a progress dialog shared through a field shows progress.
 * installApk then checks that the package name and signatures match the running app before it
 * opens the installer.
 */
package com.dralanix.emoword.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.Toast;

import com.dralanix.emoword.AppInit;
import com.dralanix.emoword.R;
import com.dralanix.emoword.comm.EmoClient;
import com.dralanix.emoword.comm.FileDownloadHandler;
import com.dralanix.emoword.comm.VersionUpdateHandler;
import com.dralanix.emoword.dialog.ProgressBarDialog;
import com.dralanix.emoword.dialog.TextDialog;
import com.dralanix.emoword.model.Version_bean;
import com.dralanix.emoword.widget.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.Header;

public class UpdateVersion {


  private Context mContext;

  /**
   * One fixed file is reused: downLoad deletes and recreates it, and installApk reads it back.
   */
  private String savePath = AppInit.getStorageFolder() + "/" + "eomword.apk";

  /** 是否是主动检测更新 */
  private boolean isCheck;


  /**
   * Created in downLoad and closed by the download handler's success or failure callback.
   */
  private ProgressBarDialog dialog;

  /**
   * Set only by getVersion's success callback, and it must be set before compareVersion runs.
   */
  private Version_bean mVersion_bean;

  public UpdateVersion(Context mContext) {
    this.mContext = mContext;

  }

  public void setManualCheck(boolean isCheck) {
    this.isCheck = isCheck;
  }


  public void getVersion() {

    // On success the parsed bean is stored and then compared. A parse error is silently dropped,
    // so no dialog appears.
    EmoClient.get(mContext, new VersionUpdateHandler() {

      @Override
      public void onParseSuccess(Version_bean mVersion) {
        mVersion_bean = mVersion;
        compareVersion();
      }

      @Override
      public void onParseError() {

      }
    });
  }

  /**
   * Returns 0 if the package cannot be found.
   */
  public int getVersionCode() {
    // 获取packagemanager的实例
    PackageManager packageManager = mContext.getPackageManager();
    PackageInfo packInfo;
    int version = 0;
    try {
      packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
      version = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return version;
  }

  /** a version the back end sent, or 0 when it sent none */
  private static int versionNumber(String version) {
    // Integer.parseInt throws on non-numeric text. A null or empty value gives 0, and a force
    // value of 0 never forces an update.
    if (version != null && !version.equals("")) {
      return Integer.parseInt(version);
    }
    return 0;
  }

  /** 比较是否有新版本 */
  public void compareVersion() {

    // Worked cases: old=5, new=7, force=3 takes the optional branch. With old=5, new=7, force=6
    // the update is forced, through the current_force "1" branch or else through old < force.
    // old=7, new=7 is up to date. old=8, new=7 falls to the last branch.
    int oldVersion = getVersionCode();
    int newVersion = versionNumber(mVersion_bean.getCurrent_version());
    int forceVersion = versionNumber(mVersion_bean.getLasted_version());

    LogUtil.logYang("[S00]oldVersion---" + oldVersion
        + "---newVersion----" + newVersion + "----forceVersion-----" + forceVersion
        + "----version_bean.getCurrentVersion().getForce()----" + mVersion_bean.getCurrent_force());

    if (oldVersion < newVersion && oldVersion >= forceVersion) {
      LogUtil.logYang("[S00]不强制更新");
      TextDialog dialog = new TextDialog(mContext, "软件版本更新", "发现新版本了亲，更新之后会更好用哦!",
          false) {

        @Override
        public void onOkClicked() {
          downLoad(mVersion_bean.getCurrent_download_link());
        }

        @Override
        public void onCancleClicked() {
        }

      };
      dialog.show();
    } else if (oldVersion < newVersion && mVersion_bean.getCurrent_force().equals("1")) {
      LogUtil.logYang("[S00]强制更新");
      TextDialog dialog = new TextDialog(mContext, "软件版本更新", "发现新版本了亲，更新之后会更好用哦!",
          true) {

        @Override
        public void onOkClicked() {
          LogUtil.logYang(
              "url111---" + mVersion_bean.getCurrent_download_link());
          downLoad(mVersion_bean.getCurrent_download_link());
        }

        @Override
        public void onCancleClicked() {
        }

      };
      dialog.setCancelable(false);
      dialog.show();
    } else if (oldVersion < forceVersion) {
      LogUtil.logYang("[S00]强制更新");
      TextDialog dialog = new TextDialog(mContext, "软件版本更新", "发现新版本了亲，更新之后会更好用哦!",
          true) {

        @Override
        public void onOkClicked() {
          LogUtil.logYang("url---" + mVersion_bean.getCurrent_download_link());

          downLoad(mVersion_bean.getCurrent_download_link());
        }

        @Override
        public void onCancleClicked() {
        }

      };
      dialog.setCancelable(false);
      dialog.show();
    } else if (oldVersion == newVersion) {
      LogUtil.logYang("[S00]不更新");
      // Equal or newer builds show a message only on a manual check.
      if (isCheck) {
        new TextDialog(mContext, "版本检测", "已经是最新版", true) {
          @Override
          public void onOkClicked() {
          }

          @Override
          public void onCancleClicked() {
          }
        }.show();
      }
    } else {
      LogUtil.logYang("[S00]不更新");
      if (isCheck) {
        new TextDialog(mContext, "版本检测", "已经是最新版", true) {
          @Override
          public void onOkClicked() {
          }

          @Override
          public void onCancleClicked() {
          }
        }.show();
      }
    }
  }
  
  @SuppressLint("SdCardPath")
  private void downLoad(String url) {
    // 开始下载
    File file = new File(savePath);
    // Any earlier APK is removed first. If createNewFile fails, the error is only logged and the
    // download still goes ahead.
    if (file.isFile() && file.exists()) {
      file.delete();

    }
    try {
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    dialog = new ProgressBarDialog(mContext);
    dialog.setCancelable(false);
    dialog.show();
    // The handler writes into the file. Success installs and then closes the progress dialog, and
    // failure closes it and shows a toast.
    FileDownloadHandler mDownloadHandler = new FileDownloadHandler(file, url) {

      public void onSuccess(int statusCode, Header[] headers, File response) {
        installApk();
        dialog.cancel();

      };

      public void onFailure(int statusCode, Header[] headers, Throwable throwable,
          File errorResponse) {
        dialog.cancel();
        Toast.makeText(mContext, R.string.UpdateFailed, Toast.LENGTH_SHORT).show();
      }


      public void onProgress(int written, int totalSize) {
        super.onProgress(written, totalSize);
        // 100L makes the product a long so large downloads don't overflow int. For example, 500 of
        // 2000 bytes gives 25.
        LogUtil.logYang(written * 100L / totalSize + "%");
        dialog.setProgress((int) (written * 100L / totalSize));
      };
    };
    // The download URL travels inside the handler, which was built with it.
    EmoClient.get(mContext, mDownloadHandler);

  }

  private void installApk() {
    File apkfile = new File(savePath);
    if (!apkfile.exists()) {
      return;

    }
    // An APK that does not match is deleted, so it is never offered for install.
    if (!isSameAppAndSigner(apkfile)) {
      LogUtil.logYang("[S00]apk package or signature mismatch");
      apkfile.delete();
      return;
    }
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
        "application/vnd.android.package-archive");
    mContext.startActivity(i);

  }

  /** 检查下载的安装包与当前应用的包名和签名是否一致 */
  private boolean isSameAppAndSigner(File apk) {
    PackageManager pm = mContext.getPackageManager();
    PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
        PackageManager.GET_SIGNATURES);
    // Rejects an archive that can't be read, has no signatures, or has a different package name.
    if (archive == null || archive.signatures == null || archive.signatures.length == 0
        || !mContext.getPackageName().equals(archive.packageName)) {
      return false;
    }
    try {
      PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
          PackageManager.GET_SIGNATURES);
      // Signatures are compared as sets, so their order doesn't matter. Both sides must be
      // non-empty and hold exactly the same signatures.
      return installed.signatures != null && installed.signatures.length > 0
          && new HashSet<Signature>(Arrays.asList(installed.signatures))
              .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return false;
    }
  }


}
