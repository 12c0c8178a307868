/*
 * Shows a text label for one app's download or install state, matched to a download ticket taken
 * from appModel or else downloadInfo. onStateChanged drops notices for other tickets and posts an
 * AppStateRunnable to the main handler. That runnable checks the ticket again and calls
 * refreshState. refreshState resolves a null or ILLEGAL state from the model or download info,
 * then hands off to applyState. In applyState the join-beta and release checks win first, then
 * progress is read from DownloadProxy, and last a switch maps the state to a string resource.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;

public class AppStateView extends RelativeLayout implements AppStateListener {

	private boolean hasDownloadFlag = false;
	/**
	 * Passed as the third argument to AppDataProcessor.resolveState, and only when refreshState
	 * has no app model.
	 */
	private boolean showPauseState = false;
	/**
	 * These two fields supply the ticket, and appModel takes precedence over downloadInfo both in
	 * getCurrentTicket and in refreshState.
	 */
	private DownloadInfo downloadInfo;
	private SimpleAppModel appModel;

	private TextView stateText;
	private Context context;
	private LayoutInflater inflater;

	public AppStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// stateText is found here, so it is set before any notice can reach applyState.
		initView();

	}

	private void initView() {
		View v = inflater.inflate(R.layout.component_app_download_btn_view,
				this);
		stateText = (TextView) v.findViewById(R.id.app_floating_txt);
	}

	@Override
	public int getType() {
		return 1001;
	}

	/**
	 * 只响应downloadTicket相同的通知
	 */
	@Override
	public void onStateChanged(String downloadTicket, AppConst.AppState state) {
		XLog.v("AppStateView", "downloadTickt:" + downloadTicket);
		// Null or empty tickets are dropped before any lookup, so only a concrete ticket can reach
		// the view.
		if (TextUtils.isEmpty(downloadTicket))
			return;
		String cdownloadTicket = getCurrentTicket();
		// With neither appModel nor downloadInfo bound, the current ticket is null and every
		// notice is ignored.
		if (cdownloadTicket == null || !cdownloadTicket.equals(downloadTicket))
			return;

		// The refresh runs on the main looper, where the TextView may be changed, and the runnable
		// checks the ticket a second time when it runs.
		HandlerUtils.getMainHandler().post(
				new AppStateRunnable(this, downloadTicket, state));
	}

	/**
	 * Returns true when the real percent is below progress.percentThreshold and quick feedback is
	 * wanted. That holds for DOWNLOADING always, and for PAUSED or FAIL only once some bytes are
	 * downloaded. For example, DOWNLOADING with threshold 5 and a real 2% gives true. Callers must
	 * ensure progress is non-null.
	 */
	private boolean shouldShowFakeProgress(DownloadInfo downloadInfo,
			AppConst.AppState state) {
		// 需要更快看到进度的情况
		boolean fastFlag = false;
		if (state == AppConst.AppState.DOWNLOADING) {
			fastFlag = true;
		} else if (downloadInfo.progress.downloadedBytes > 0
				&& (state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL)) {
			fastFlag = true;
		}

		if (fastFlag
				&& downloadInfo.progress.percentThreshold > SimpleDownloadInfo
						.progressPercent(downloadInfo))
			return true;

		return false;
	}

	final void refreshState(String downloadTicket, AppConst.AppState appState) {
		// A missing or ILLEGAL state is replaced with one derived from the bound model if present,
		// else from downloadInfo.
		if (appState == null || appState == AppConst.AppState.ILLEGAL) {
			if (appModel != null) {
				appState = AppDataProcessor.getAppState(appModel);
			} else {
				appState = AppDataProcessor
						.resolveState(downloadInfo, false,
								showPauseState);
			}
		}
		applyState(downloadTicket, appState);
	}

	// 根据状态设置
	private void applyState(String downloadTicket, AppConst.AppState appState) {
		// If resolution still yields null, the label is left unchanged.
		if (appState == null) {
			return;
		}

		// Join-beta is checked before pre-release and join-release, and any of them replaces the
		// whole state label. Each returns false without an app model.
		if (isJoinBetaState()) {
			stateText.setText(R.string.jionbeta);
			return;
		} else if (isPreReleaseState() || isJoinReleaseState()) {
			stateText.setText(R.string.jionfirstrelease);
			return;
		}

		// Stays 0 when DownloadProxy has no task or no progress for the ticket, and then shows as
		// "0%" in the DOWNLOADING case.
		int downloadPercent = 0;
		DownloadInfo response = DownloadProxy.getInstance().getTask(
				downloadTicket);
		XLog.v("AppStateView", "info:" + response + ", appState:" + appState);
		if (response != null && response.progress != null) {
			// When showFake is true, the threshold replaces a lower real percent. For example, a
			// threshold of 5 with a real 2% shows 5.
			boolean showFake = shouldShowFakeProgress(response, appState);
			if (!showFake) {
				XLog.v("AppStateView", "response:" + response.progress);
				downloadPercent = SimpleDownloadInfo.progressPercent(response);
			} else {
				downloadPercent = response.progress.percentThreshold;
			}

			XLog.v("AppStateView", "downloadPercent:" + downloadPercent
					+ ", showFake:" + showFake);
			updateProgress(downloadPercent, 0);
		}
		switch (appState) {
		case DOWNLOAD:
			stateText.setText(R.string.appbutton_install);
			break;
		case UPDATE:
			stateText.setText(R.string.appbutton_update);
			break;
		case DOWNLOADING:
			// With downloadInfo bound, the label is the pause prompt. Otherwise it is the percent,
			// so 42 becomes "42%".
			if (downloadInfo != null) {
				stateText.setText(context
						.getResources()
						.getString(R.string.downloading_display_pause));
			} else {
				stateText.setText(downloadPercent + "%");
			}

			break;
		case QUEUING:
			stateText.setText(R.string.queuing);
			break;
		// PAUSED and FAIL share the continue label.
		case PAUSED:
		case FAIL:
			stateText.setText(R.string.appbutton_continuing);

			break;
		case DOWNLOADED:
			stateText.setText(R.string.appbutton_install);
			break;
		case INSTALLED:
			stateText.setText(R.string.appbutton_open);
			break;
		case SDKUNSUPORT:
			stateText.setText(R.string.not_support);
			break;
		// ILLEGAL leaves the text as it was.
		case ILLEGAL:
			break;
		case INSTALLING:
			stateText.setText(R.string.installing);
			break;
		case UNINSTALLING:
			stateText.setText(R.string.uninstalling);
			break;
		default:
			stateText.setText(R.string.appbutton_unknown);
			break;
		}
	}

	private void updateProgress(int progress, int oldState) {
	}

	/**
	 * appModel's download key wins. Otherwise downloadInfo.appName serves as the ticket, and the
	 * result is null when neither is bound.
	 */
	final String getCurrentTicket() {
		String cdownloadTicket = null;
		if (appModel != null)
			cdownloadTicket = appModel.getDownloadKey();
		else if (downloadInfo != null)
			cdownloadTicket = downloadInfo.appName;
		return cdownloadTicket;
	}

	// 是否可以内测
	private boolean isJoinBetaState() {
		if (appModel == null)
			return false;
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(
				appModel.getDownloadKey());
		if (downloadInfo != null && downloadInfo.versionCode == appModel.apkType) {
			return false;
		}
		boolean result = (appModel.isGiftAvailable())
				&& ((appModel.permission & 3) > 0)
				&& !ApkUtil.isAppInstalled(appModel.packageName,
						appModel.apkType, appModel.position);
		return result;
	}

	/**
	 * Same guard and install check as isJoinBetaState, but the condition is hasFlagTen and there
	 * is no permission test.
	 */
	private boolean isJoinReleaseState() {
		if (appModel == null)
			return false;
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(
				appModel.getDownloadKey());
		if (downloadInfo != null && downloadInfo.versionCode == appModel.apkType) {
			return false;
		}

		boolean result = appModel.hasFlagTen()
				&& !ApkUtil.isAppInstalled(appModel.packageName,
						appModel.apkType, appModel.position);
		return result;
	}

	/**
	 * Same as isJoinBetaState except that isCouponAvailable takes the place of isGiftAvailable.
	 */
	private boolean isPreReleaseState() {
		if (appModel == null)
			return false;
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(
				appModel.getDownloadKey());
		if (downloadInfo != null && downloadInfo.versionCode == appModel.apkType) {
			return false;
		}

		boolean result = (appModel.isCouponAvailable())
				&& ((appModel.permission & 3) > 0)
				&& !ApkUtil.isAppInstalled(appModel.packageName,
						appModel.apkType, appModel.position);
		return result;
	}

}
