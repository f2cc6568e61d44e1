/*
 * Shows a font's detail dialog and drives its single button through download, apply or restore.
 * setDialogView picks a layout by whether the font is a system font, previews it, and sets
 * fontExist and the button label. onClick reads fontExist to choose an action. A click first asks
 * FontChangeFactory for a changer. With one, it backs up the current font once, then either
 * downloads the file through EmoClient or, after a confirming TextDialog, applies it via
 * FontUtils. Without one, it shows a TextDialog whose OK opens a web page.
 */
package com.dralanix.emoword.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralanix.emoword.R;
import com.dralanix.emoword.comm.EmoClient;
import com.dralanix.emoword.comm.FileDownloadHandler;
import com.dralanix.emoword.model.Emofont;
import com.dralanix.emoword.widget.FontUtils;
import com.dralanix.emoword.widget.LogUtil;

import pelnovex.font.fontchanger.FontChangeFactory;
import pelnovex.font.fontchanger.IFontChanger;
import pelnovex.system.FileUtils;

import java.io.File;

import org.apache.http.Header;

public class FontDetailDialog extends EmoDialog implements View.OnClickListener{
	
	private static final String BAK_FILE_NAME = "sys_bak.ttf";
	
	private Emofont mFont;
	
	private IFontChanger mChanger;
	
	/**
	 * True once the font file is on hand: a system font, a file already present, or a finished
	 * download. onClick uses it to choose applying over downloading.
	 */
	private boolean fontExist = false;
	
	private Button btn;
	
	public FontDetailDialog(Context context,Emofont font) {
		super(context);
		mFont = font;
	}
	
	@Override
	void setDialogView(LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(mFont.isSystem() ? R.layout.emodialog_detail_system : R.layout.emodialog_detail, parent, true);
		
		btn = (Button) v.findViewById(R.id.emodialog_detail_btn);
		btn.setOnClickListener(this);
		
		if(mFont.isSystem()){
			// A system font is loaded straight from the path in getFont so the four sample views
			// preview it, and its button restores rather than downloads.
			Typeface tf = Typeface.createFromFile(mFont.getFont());
			
			((TextView)v.findViewById(R.id.emodialog_system_1)).setTypeface(tf);
			((TextView)v.findViewById(R.id.emodialog_system_2)).setTypeface(tf);
			((TextView)v.findViewById(R.id.emodialog_system_3)).setTypeface(tf);
			((TextView)v.findViewById(R.id.emodialog_system_4)).setTypeface(tf);
			
			fontExist = true;
			btn.setText(getContext().getString(R.string.Restore));
		}else{
			
			((TextView)v.findViewById(R.id.emodialog_detail_size)).setText(mFont.getSize());
			((TextView)v.findViewById(R.id.emodialog_detail_uploader)).setText(mFont.getUploader());
			
			ImageLoader.getInstance().displayImage(mFont.getDetail(), (ImageView) v.findViewById(R.id.emodialog_detail_img));
			
			if(FontUtils.isFontFileExist(mFont)){
				btn.setText(getContext().getString(R.string.Apply));
				fontExist = true;
			}else{
				btn.setText(getContext().getString(R.string.Download));
			}
		}
		
	}

	@Override
	public void onClick(View view) {
		
		mChanger = FontChangeFactory.getChanger();
		// The backup folder is the app's own data directory; the trailing slash lets it be joined
		// with the file name.
		String bkPath = "/data/data/"+getContext().getPackageName()+"/";
		if(mChanger != null){
			// keep a one-time backup of the current system font
			if(!FileUtils.isFileExist(bkPath, BAK_FILE_NAME)){
				mChanger.backupCurrentFont(getContext(), bkPath, BAK_FILE_NAME);
			}
			
			if(!fontExist){
				Toast.makeText(getContext(), "字体下载中", Toast.LENGTH_SHORT).show();
				btn.setText(getContext().getString(R.string.Downloading));
				// Disabling the button stops a second download from starting while this one runs;
				// both onSuccess and onFailure enable it again.
				btn.setEnabled(false);
				
				FileDownloadHandler handler = new FileDownloadHandler(FontUtils.getDownloadPath(mFont),mFont.getFont()) {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, File file) {
						btn.setText(FontDetailDialog.this.getContext().getString(R.string.Apply));
						fontExist = true;
						btn.setEnabled(true);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
						// On failure the target file is dropped and the button goes back to its
						// download label, so the user can retry.
						deleteTargetFile();
						Toast.makeText(FontDetailDialog.this.getContext(), "字体下载失败", Toast.LENGTH_SHORT).show();
						btn.setText(FontDetailDialog.this.getContext().getString(R.string.Download));
						btn.setEnabled(true);
					}
					
					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						// Example: 512 of 2048 bytes gives 51200 / 2048 = 25%. Multiplying by 100L
						// widens to long first, so bytesWritten * 100 cannot overflow int on large
						// files.
						LogUtil.logYang("Progress: "+((bytesWritten*100L)/totalSize)+"%");
					}
				};
				EmoClient.get(getContext(), handler);
			}else{
				new TextDialog(getContext(),"注意!!","应用字体后手机将会重启",false) {
					
					@Override
					public void onOkClicked() {
						// The button stays disabled once applying starts; only onCancleClicked
						// enables it again.
						btn.setEnabled(false);
						if(mFont.isSystem()){
							FontUtils.changeFont(getContext(), mFont);
						}else{
							FontUtils.unzipFont(getContext(), mFont,new FontUtils.ZipFinishListener() {
								
								@Override
								public void onUnzipFinished() {
									Emofont f = new Emofont();
									// Example: a getFont of "/sdcard/fonts/a.zip" yields
									// "/sdcard/fonts/_temp.ttf", the path the unzipped font is
									// applied from. A path with no slash yields just "_temp.ttf".
									f.setFont(mFont.getFont().substring(0, mFont.getFont().lastIndexOf("/")+1)+"_temp.ttf");
									FontUtils.changeFont(getContext(), f);
								}
							});
						}
					}
					
					@Override
					public void onCancleClicked() {
						btn.setEnabled(true);
					}
				}.show();
			}
		}else{
			// With no changer, fonts cannot be installed, so the dialog offers a web page instead
			// of an action.
			new TextDialog(getContext(),"","您的手机未Root，无法安装字体，系统为您推荐360超级ROOT",false) {
				
				@Override
				public void onOkClicked() {
					Uri uri = Uri.parse("http://sj.zol.com.cn/360root/");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(it);
				}
				
				@Override
				public void onCancleClicked() {
				}
			}.show();
		}
	}
}
