/*
 * Shows the blocking loading dialog during a download. startProgress creates a new ProgressDialog,
 * stores it in the static VsOption.dialog shared with the click listeners and DownloadCallback,
 * and adds an inflated layout. It also starts a Timer whose ProgressTimerTask animates
 * progressText; dismissProgress closes and clears that dialog.
 */
package obtarel.update.version.tools;

import acore.tools.ToolsDevice;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.Timer;

public class VsLoadManager {
	private VsOption vsOption;
	/**
	 * Read by ProgressTimerTask and ProgressTextUpdater. It is set before the timer is scheduled,
	 * so the first tick at delay 0 finds it.
	 */
	TextView progressText;

	public VsLoadManager(VsOption vsOption) {
		this.vsOption = vsOption;
	}

	public void startProgress(String title) {
		vsOption.dialog = new ProgressDialog(vsOption.activity);
		vsOption.dialog.show();
		
		View progressView = LayoutInflater.from(vsOption.activity).inflate(R.layout.cU, null);
		ImageView progressLoad = (ImageView) progressView.findViewById(R.id.tp);
		progressText = (TextView) progressView.findViewById(R.id.cs);
		
		// 这里定义定时器
		final Timer t = new Timer();
		// 每隔800ms来绘制下一个画面
		t.schedule(new ProgressTimerTask(this), 0, 800);						
		vsOption.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Stops the animation timer so it no longer posts text updates after the dialog is
				// gone.
				t.cancel();
			}
		});
		int width = ToolsDevice.getWindowPx(vsOption.activity).widthPixels;
		int height = ToolsDevice.getWindowPx(vsOption.activity).heightPixels;
		// The layout takes 71% of screen width and 23% of height; on 1080 by 1920 pixels that is
		// 766 by 441 after truncation.
		ViewGroup.LayoutParams progressParams = new ViewGroup.LayoutParams((int)(width*0.71),(int)(height*0.23));
		vsOption.dialog.getWindow().addContentView(progressView, progressParams);
	}

	public void dismissProgress() {
		if (vsOption != null && vsOption.dialog != null) {
			vsOption.dialog.dismiss();
			// Cleared so that dimiseDialog, which checks for null, skips later calls.
			vsOption.dialog = null;
		}
	}
}
